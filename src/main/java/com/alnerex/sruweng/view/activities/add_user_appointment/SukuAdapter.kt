/*
 * Shows a filterable list of DataItemSuku names in a RecyclerView and reports row taps through
 * clickEvent. setData refills the master list datas, and getFilter narrows it by a
 * case-insensitive substring match on NAMA_SUKU. publishResults then swaps the result into
 * dataList, which item count, binding and clicks all read. dataList starts as the same object as
 * datas, so setData's in-place changes show through until a filter result replaces it.
 */
package com.alnerex.sruweng.view.activities.add_user_appointment

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alnerex.sruweng.R
import com.alnerex.sruweng.model.response.DataItemSuku

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.ArrayList
import java.util.Locale

class SukuAdapter : RecyclerView.Adapter<SukuAdapter.IViewHolder>(), Filterable {

    /**
     * A PublishSubject passes each tap only to subscribers present at that moment, and it is
     * exposed read-only as clickEvent.
     */
    private val onClick = PublishSubject.create<DataItemSuku>()
    private var datas: MutableList<DataItemSuku> = ArrayList()
    var dataList: List<DataItemSuku> = datas
    val clickEvent: Observable<DataItemSuku> = onClick

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_unit, parent, false)

        return IViewHolder(view)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // For an empty query this assigns datas itself, so later setData calls become
                // visible again without another filter pass.
                dataList = results!!.values as MutableList<DataItemSuku>
                notifyDataSetChanged()
            }

            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val charString = constraint.toString()
                // Example: with "Jawa" and "Sunda" loaded, the query "JA" is lowercased to "ja"
                // and keeps only "Jawa".
                val filtered = if (charString.isEmpty()) {
                    datas
                } else {
                    val filteredList = ArrayList<DataItemSuku>()
                    for (suku in datas) {
                        if (suku.NAMA_SUKU!!.lowercase(Locale.getDefault())
                                .contains(charString.lowercase(Locale.getDefault()))
                        ) {
                            filteredList.add(suku)
                        }
                    }
                    filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = filtered
                return filterResults
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: IViewHolder, position: Int) {
        // With an empty dataList getItemCount is zero, so this guard only matters if binding is
        // requested anyway.
        if (dataList.size > 0) {
            holder.bindModel(dataList[position])
        }
    }

    fun setData(data: List<DataItemSuku>) {
        if (datas.size >= 0) {
            datas.clear()
        }
        datas.addAll(data)
        Log.d("TAG", "clickEditText: $data")
        notifyDataSetChanged()
    }

    /**
     * Inner, so each holder reads the adapter's current dataList and onClick when tapped.
     */
    inner class IViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                onClick.onNext(dataList[layoutPosition])
            }
        }

        fun bindModel(model: DataItemSuku) {
            val name = itemView.findViewById<TextView>(R.id.textItemUnit)
            name.text = model.NAMA_SUKU
        }
    }
}
