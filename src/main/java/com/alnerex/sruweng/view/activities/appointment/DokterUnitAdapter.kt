/*
 * Lists doctors in a RecyclerView, narrows them by name and publishes taps as an Rx stream.
 * setData fills the private backing list, and the filter swaps modelList for a matching subset.
 * Binding, counting and clicks all read modelList, so they follow whatever list is on screen.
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
import com.alnerex.sruweng.model.response.dokter_by_unit.DataItemDokterUnit
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class DokterUnitAdapter: RecyclerView.Adapter<DokterUnitAdapter.IViewHolder>(), Filterable{
    private val onClick: PublishSubject<DataItemDokterUnit> = PublishSubject.create()
    private val models = mutableListOf<DataItemDokterUnit>()
    /**
     * Same list as models until a non-empty search assigns a filtered copy.
     */
    var modelList: List<DataItemDokterUnit> = models

    val clickEvent: Observable<DataItemDokterUnit> = onClick



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IViewHolder {
        val itemUnitDokter = LayoutInflater.from(parent.context).inflate(R.layout.item_list_unit, parent, false)
        return IViewHolder(itemUnitDokter)
    }

    override fun getItemCount(): Int = modelList.size

    override fun onBindViewHolder(holder: IViewHolder, position: Int) {
        if (modelList.isNotEmpty()) holder.bindModel(modelList.get(position))
    }

    fun setData(data: List<DataItemDokterUnit>) {
        if (models.size>=0){
            models.clear()
        }
        models.addAll(data)
        // New data is shown whole, not through the copy an earlier search left.
        modelList = models
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return object : Filter(){
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Called on the UI thread after performFiltering. values is either models itself
                // or the list built by filter, so the cast to MutableList holds.
                modelList = results!!.values as MutableList<DataItemDokterUnit>
                notifyDataSetChanged()
            }

            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // An empty query hands back models itself, restoring the full list.
                val filtered: List<DataItemDokterUnit> = if (constraint.toString().isEmpty()) {
                    models
                }else {
                    models.filter {
                        // Both sides are lowercased, so the query "AB" matches a NAMADOKTER of
                        // "xabc"; a null NAMADOKTER throws.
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
                // layoutPosition indexes modelList, so during a search a tap on row 0 emits the
                // first match.
                onClick.onNext(modelList.get(layoutPosition))
            }
        }
        fun bindModel(model: DataItemDokterUnit){
            itemView.findViewById<TextView>(R.id.textItemUnit).text = model.NAMADOKTER
        }
    }
}
