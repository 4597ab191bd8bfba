/*
 * Backs a filterable RecyclerView of DataItemPendidikan items, drawing each item's NAMA into the
 * shared item_list_unit row. setData replaces the contents of the master list datas. The Filter
 * narrows datas to items whose NAMA contains the query, ignoring case. publishResults then makes
 * that subset the displayed dataList and refreshes every row. Row taps emit the shown item through
 * onClick, exposed read-only as clickEvent; being a PublishSubject, it replays nothing to late
 * subscribers.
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
import com.alnerex.sruweng.model.response.DataItemPendidikan

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.ArrayList
import java.util.Locale

class PendidikanAdapter : RecyclerView.Adapter<PendidikanAdapter.IViewHolder>(), Filterable {
    private val onClick: PublishSubject<DataItemPendidikan> = PublishSubject.create()
    /**
     * Master list holding every item from the last setData call; filtering reads it but never
     * changes it.
     */
    private var datas: MutableList<DataItemPendidikan> = ArrayList()
    /**
     * Initially aliases datas, so both names refer to one list until a non-empty query publishes a
     * new filtered list. An empty query returns datas itself, not a copy.
     */
    var dataList: MutableList<DataItemPendidikan>  = datas

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Called on a worker thread by Android's Filter machinery. Any item with a null NAMA
             * throws at the !! below.
             */
            override fun performFiltering(charSequence: CharSequence?): Filter.FilterResults {
                val charString = charSequence.toString()
                val filters: MutableList<DataItemPendidikan> = if (charString.isEmpty()) {
                    datas
                } else {
                    val filteredList: MutableList<DataItemPendidikan> = ArrayList()
                    for (pendidikan in datas) {
                        // Case is folded on both sides, so a query of "SMA" keeps an item named
                        // "sma negeri" and drops "SMP".
                        if (pendidikan.NAMA!!.lowercase(Locale.getDefault()).contains(
                                charString.lowercase(
                                    Locale.getDefault()
                                )
                            )
                        ) {
                            filteredList.add(pendidikan)
                        }
                    }
                    filteredList
                }
                val filterResults = Filter.FilterResults()
                filterResults.values = filters
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: Filter.FilterResults) {
                // publishResults is delivered on the main thread, so replacing dataList here is
                // ordered with the adapter's own reads of it.
                dataList = filterResults.values as MutableList<DataItemPendidikan>
                notifyDataSetChanged()
            }
        }
    }

    val clickEvent: Observable<DataItemPendidikan> = onClick

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IViewHolder {
        return IViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_list_unit, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: IViewHolder, position: Int) {
        if (dataList.size > 0) {
            holder.bindModel(dataList[position])
        }
    }

    fun setData(data: List<DataItemPendidikan>) {
        if (datas.size >= 0) {
            datas.clear()
        }
        datas.addAll(data)
        notifyDataSetChanged()
    }

   inner class IViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // The click resolves layoutPosition against dataList at tap time, so after
                // filtering it emits the visible item.
                onClick.onNext(
                    dataList[layoutPosition]
                )
            }
        }

        fun bindModel(model: DataItemPendidikan) {
            itemView.findViewById<TextView>(R.id.textItemUnit).text = model.NAMA
        }
    }
}
