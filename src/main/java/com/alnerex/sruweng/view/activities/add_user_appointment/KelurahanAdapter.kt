/*
 * Lists DataItemKelurahan names for selection, filters them by a case-insensitive substring of
 * NAMA, and emits the tapped item on clickEvent. The source list datas is filled by setData or
 * emptied by clear, while getFilter decides which list dataList, the displayed one, points to.
 * Binding, item count and click lookup all use dataList, so a click index matches what is on
 * screen. Taps go to current subscribers of the PublishSubject only and are not replayed.
 */
package com.alnerex.sruweng.view.activities.add_user_appointment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnerex.sruweng.R
import com.alnerex.sruweng.model.response.DataItemKelurahan
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class KelurahanAdapter : RecyclerView.Adapter<KelurahanAdapter.IViewHolder>(), Filterable{
    private val onClick = PublishSubject.create<DataItemKelurahan>()
    private var datas : MutableList<DataItemKelurahan> = mutableListOf()
    /**
     * This begins as an alias of datas. A non-empty filter replaces it with a new list, and an
     * empty filter points it back at datas.
     */
    var dataList : MutableList<DataItemKelurahan> = datas
    inner class IViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView){
        init {
            itemView.setOnClickListener {
                // The tapped row's layoutPosition is looked up in dataList, so after filtering it
                // picks the filtered item and not the item at that index in datas.
                onClick.onNext(dataList[layoutPosition])
            }
        }
        fun bindModel(model : DataItemKelurahan){
            itemView.findViewById<TextView>(R.id.textItemUnit).text = model.NAMA
        }
    }
    val clickEvent : Observable<DataItemKelurahan> = onClick
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_list_unit,  parent, false)
        return IViewHolder(v)
    }

    override fun getFilter(): Filter {
        return object : Filter(){
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val charString = charSequence.toString()
                // Built on the filter's worker thread. publishResults assigns it to dataList on the
                // main thread before notifying.
                val filtered =
                    if (charString.isEmpty()) datas
                    else {
                        // For example, "sari" matches "Kebonsari" after lowercasing. Items whose
                        // NAMA is null cannot pass the !! here.
                        val filteredList = mutableListOf<DataItemKelurahan>()
                        datas.forEach { kelurahan ->
                            if (kelurahan.NAMA!!.toLowerCase().contains(charString.toLowerCase())){
                                filteredList.add(kelurahan)
                            }
                        }
                        filteredList
                    }

                val filterResults = FilterResults()
                filterResults.values = filtered
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                // The cast holds because performFiltering only ever stores datas or a new
                // MutableList of the same element type.
                dataList = filterResults!!.values as MutableList<DataItemKelurahan>
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: IViewHolder, position: Int) {
        if (dataList.size>0){
            holder.bindModel(dataList[position])
        }
    }

    fun setData(data : List<DataItemKelurahan>){
        if(datas.size>=0){
            datas.clear()
        }

        // datas is refilled in place rather than replaced, which keeps the alias with dataList
        // intact when no non-empty filter is active.
        datas.addAll(data)
        notifyDataSetChanged()
    }

    fun clear(){
       // This empties datas in place, and so also dataList while they share one list. It does not
       // call notifyDataSetChanged.
       datas.clear()
    }

}
