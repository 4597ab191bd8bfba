package com.alnerex.sruweng.view.activities.appointment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnerex.sruweng.R
import com.alnerex.sruweng.model.response.dokter_by_unit.DataItemDokterUnit
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class DokterUnitAdapter: RecyclerView.Adapter<DokterUnitAdapter.IViewHolder>(), Filterable{
    private val onClick: PublishSubject<DataItemDokterUnit> = PublishSubject.create()
    private val units = mutableListOf<DataItemDokterUnit>()
    var unitList: List<DataItemDokterUnit> = units

    val clickEvent: Observable<DataItemDokterUnit> = onClick



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IViewHolder {
        val itemUnitDokter = LayoutInflater.from(parent.context).inflate(R.layout.item_list_unit, parent, false)
        return IViewHolder(itemUnitDokter)
    }

    override fun getItemCount(): Int = unitList.size

    override fun onBindViewHolder(holder: IViewHolder, position: Int) {
        if (unitList.isNotEmpty()) holder.bindModel(unitList.get(position))
    }

    fun setData(data: List<DataItemDokterUnit>) {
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
                unitList = results!!.values as MutableList<DataItemDokterUnit>
                notifyDataSetChanged()
            }

            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filtered: List<DataItemDokterUnit> = if (constraint.toString().isEmpty()) {
                    units
                }else {
                    units.filter {
                        it.NAMADOKTER!!.toLowerCase().contains(constraint.toString().toLowerCase())
                    }
                }
                return FilterResults().apply { values = filtered }
            }
        }
    }
    inner class IViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        init {
            itemView.setOnClickListener {
                onClick.onNext(unitList.get(layoutPosition))
            }
        }
        fun bindModel(model: DataItemDokterUnit){
            itemView.findViewById<TextView>(R.id.textItemUnit).text = model.NAMADOKTER
        }
    }
}
