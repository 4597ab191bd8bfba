/*
 * Converts unit response items into appointment units, one per item, keeping input order; an empty
 * list gives an empty list.
 */
package com.alnerex.sruweng.utils.mapper

import com.alnerex.sruweng.model.response.unit.UnitItem
import com.alnerex.sruweng.view.activities.appointment.model.Unit

fun getUnit(unit: UnitItem): Unit {
    // Throws NullPointerException if either field is null.
    return Unit(unit.ID_UNIT!!, unit.NAMAUNIT!!)
}

fun getUnits(listItem: List<UnitItem>): List<Unit> {
    val list = arrayListOf<Unit>()
    listItem.forEach {
        list.add(getUnit(it))
    }

    return list
}
