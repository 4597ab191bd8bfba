/*
 * Presents DataItemKelurahanIndonesia names in a RecyclerView, supports case-insensitive substring
 * search on NAMA, and streams taps through clickEvent. Data enters through setData into datas, and
 * the Filter sets dataList to either datas or a freshly built subset. Every adapter callback and
 * the click handler read dataList, so indexes always match the visible rows. Because the stream is
 * a PublishSubject, a subscriber added late misses earlier taps.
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
import com.alnerex.sruweng.model.response.DataItemKelurahanIndonesia
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class KelurahanIndonesiaAdapter : RecyclerView.Adapter<KelurahanIndonesiaAdapter.IViewHolder>(), Filterable{
    private val onClick = PublishSubject.create<DataItemKelurahanIndonesia>()
    private var datas : MutableList<DataItemKelurahanIndonesia> = mutableListOf()
    /**
     * The shared reference means rows added to datas appear without filtering, as long as no
     * non-empty query has since given dataList its own list.
     */
    var dataList : MutableList<DataItemKelurahanIndonesia> = datas
    inner class IViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView){
        init {
            itemView.setOnClickListener {
                // The tapped row's layoutPosition is resolved against dataList, the filtered view,
                // so the emitted item is the one the user sees.
                onClick.onNext(dataList[layoutPosition])
            }
        }
        fun bindModel(model : DataItemKelurahanIndonesia){
            itemView.findViewById<TextView>(R.id.textItemUnit).text = model.NAMA
        }
    }
    val clickEvent : Observable<DataItemKelurahanIndonesia> = onClick
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_list_unit,  parent, false)
        return IViewHolder(v)
    }

    override fun getFilter(): Filter {
        return object : Filter(){
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val charString = charSequence.toString()
                // This runs on Filter's background thread. The result is applied and rendered in
                // publishResults on the main thread.
                val filtered =
                    if (charString.isEmpty()) datas
                    else {
                        // For example, "ng" matches both "Sumberngaji" and "NGAGEL" because the
                        // query and the name are compared in lowercase. A null NAMA fails the !!
                        // check.
                        val filteredList = mutableListOf<DataItemKelurahanIndonesia>()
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
                // Only the main thread assigns dataList, here. An empty query returns datas
                // unchanged, which reattaches the display to the source list.
                dataList = filterResults!!.values as MutableList<DataItemKelurahanIndonesia>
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

    fun setData(data : List<DataItemKelurahanIndonesia>){
        if(datas.size>=0){
            datas.clear()
        }

        // This clears and refills datas in place, so the displayed list changes too only when
        // dataList still refers to datas.
        datas.addAll(data)
        notifyDataSetChanged()
    }

}
