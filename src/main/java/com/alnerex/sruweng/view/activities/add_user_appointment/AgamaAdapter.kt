/*
 * Shows DataItemPekerjaan names in a RecyclerView, narrows them by a case-insensitive substring
 * match on NAMA, and publishes the item the user taps. setData fills the source list datas, the
 * filter builds the shown list dataList, and the view holders read dataList both to bind and to
 * resolve clicks. Positions therefore always refer to the currently filtered list. clickEvent is
 * backed by a PublishSubject, so subscribers get only the taps that happen after they subscribe.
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
import com.alnerex.sruweng.model.response.DataItemPekerjaan
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class AgamaAdapter : RecyclerView.Adapter<AgamaAdapter.IViewHolder>(), Filterable{
    private val onClick = PublishSubject.create<DataItemPekerjaan>()
    private var datas : MutableList<DataItemPekerjaan> = mutableListOf()
    /**
     * This starts as the same list object as datas, so filling datas also fills the display until
     * a non-empty filter swaps in a separate list.
     */
    var dataList : MutableList<DataItemPekerjaan> = datas
    inner class IViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView){
        init {
            itemView.setOnClickListener {
                // layoutPosition indexes the current layout, which matches dataList once
                // publishResults has notified.
                onClick.onNext(dataList[layoutPosition])
            }
        }
        fun bindModel(model : DataItemPekerjaan){
            itemView.findViewById<TextView>(R.id.textItemUnit).text = model.NAMA
        }
    }
    val clickEvent : Observable<DataItemPekerjaan> = onClick
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_list_unit,  parent, false)
        return IViewHolder(v)
    }

    override fun getFilter(): Filter {
        return object : Filter(){
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val charString = charSequence.toString()
                // Filter runs this off the main thread, so only publishResults assigns dataList, on
                // the main thread, and refreshes.
                val filtered =
                    if (charString.isEmpty()) datas
                    else {
                        // For example, the query "AW" keeps an item named "Jawa" because both
                        // sides are lowercased before contains. Every NAMA must be non-null here.
                        val filteredList = mutableListOf<DataItemPekerjaan>()
                        datas.forEach { pekerjaan ->
                            if (pekerjaan.NAMA!!.toLowerCase().contains(charString.toLowerCase())){
                                filteredList.add(pekerjaan)
                            }
                        }
                        filteredList
                    }

                val filterResults = FilterResults()
                filterResults.values = filtered
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                // An empty query passes back datas itself, so the alias is restored and later
                // setData calls show up directly.
                dataList = filterResults!!.values as MutableList<DataItemPekerjaan>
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

    fun setData(data : List<DataItemPekerjaan>){
        if(datas.size>=0){
            datas.clear()
        }

        // This refills datas in place, so dataList reflects the new items only while it still
        // aliases datas.
        datas.addAll(data)
        notifyDataSetChanged()
    }

}
