/*
 * Plain holder pairing an id string with a nama string.
 */
package com.alnerex.sruweng.view.activities.appointment.model

class Unit(
    val id:String,
    val nama:String
)
