/*
 * Lists units in a RecyclerView, filters them by nama and publishes taps as an Rx stream. setData
 * refills the private units list, and the filter points unitList at a matching subset. Binding,
 * item count and clicks all index unitList, so they follow the list currently shown.
 */
package com.alnerex.sruweng.view.activities.appointment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnerex.sruweng.R
import com.alnerex.sruweng.view.activities.appointment.model.Unit
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Unit here is the imported model class, not kotlin.Unit, so every Unit in this file is an item
 * with a nama.
 */
class UnitAdapter: RecyclerView.Adapter<UnitAdapter.IViewHolder>(), Filterable{
    private val onClick: PublishSubject<Unit> = PublishSubject.create()
    private val units = mutableListOf<Unit>()
    /**
     * Aliases units until a non-empty search assigns a filtered copy.
     */
    var unitList: List<Unit> = units

    val clickEvent: Observable<Unit> = onClick



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_unit, parent, false)
        return IViewHolder(view)
    }

    override fun getItemCount(): Int = unitList.size

    override fun onBindViewHolder(holder: IViewHolder, position: Int) {
        if (unitList.isNotEmpty()) holder.bindModel(unitList.get(position))
    }

    fun setData(data: List<Unit>) {
        if (units.size>=0){
            units.clear()
        }
        units.addAll(data)
        // New data is shown whole, not through the copy an earlier search left.
        unitList = units
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return object : Filter(){
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Called on the UI thread; values is units or the list from filter, both mutable,
                // so the cast holds.
                unitList = results!!.values as MutableList<Unit>
                notifyDataSetChanged()
            }

            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // An empty query returns units itself, so the full list comes back.
                val filtered: List<Unit> = if (constraint.toString().isEmpty()) {
                    units
                }else {
                    units.filter {
                        // Both sides are lowercased, so "AB" matches a nama of "xabc"; a null nama
                        // throws.
                        it.nama!!.toLowerCase().contains(constraint.toString().toLowerCase())
                    }
                }
                return FilterResults().apply { values = filtered }
            }
        }
    }
    inner class IViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        init {
            itemView.setOnClickListener {
                // layoutPosition indexes unitList, so a tap during a search emits the matching
                // unit in that row.
                onClick.onNext(unitList.get(layoutPosition))
            }
        }
        fun bindModel(model: Unit){
            itemView.findViewById<TextView>(R.id.textItemUnit).text = model.nama
        }
    }
}
