/*
 * Shows a consultation history list in a RecyclerView, filters it by doctor name and publishes row
 * taps as an Rx stream. setData fills the full list `models`, and the Filter swaps the displayed
 * `modelList` between that list and a filtered copy. getItemCount and onBindViewHolder read only
 * `modelList`, so both follow the last published filter. Each view holder binds doctor, time, date
 * and a status label, and sends taps on the row or its card to the same subject.
 */
package com.alnerex.sruweng.view.activities.konsultasi_online.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.alnerex.sruweng.R
import com.alnerex.sruweng.model.response.DataItemAllHistoryKonsultasi

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.Locale

class HistoryKosultasiAdapter :
    RecyclerView.Adapter<HistoryKosultasiAdapter.IViewHolder>(), Filterable {
    /**
     * Both the row click in IViewHolder.init and the card click in bindModel emit here, so a
     * subscriber to clickEvent cannot tell which view was tapped.
     */
    private val onClick = PublishSubject.create<DataItemAllHistoryKonsultasi>()
    /**
     * Exposed as Observable so callers can subscribe but cannot push items.
     */
    val clickEvent: Observable<DataItemAllHistoryKonsultasi> = onClick
    private val testClickSalah = PublishSubject.create<DataItemAllHistoryKonsultasi>()
    private val testClickBelumBayar = PublishSubject.create<DataItemAllHistoryKonsultasi>()
    /**
     * Holds the full data from setData; performFiltering always searches this list, never the
     * filtered one.
     */
    private var models: MutableList<DataItemAllHistoryKonsultasi> = mutableListOf()
    /**
     * Starts as the same list object as `models`; publishResults later replaces it with whatever
     * list the filter returns.
     */
    var modelList: List<DataItemAllHistoryKonsultasi> = models

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_history_konsultasi, parent, false)
        return IViewHolder(view)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): Filter.FilterResults {
                // Kotlin's toString on a null CharSequence gives "null", so a null query is
                // treated as that text rather than as empty.
                val charString = charSequence.toString()
                // An empty query returns `models` itself, not a copy, so after publishing,
                // `modelList` again refers to the full list.
                return if (charString.isEmpty()) {
                    val filterResults = Filter.FilterResults()
                    filterResults.values = models
                    filterResults
                } else {
                    val filteredList = arrayListOf<DataItemAllHistoryKonsultasi>()
                    for (item in models) {
                        // Case-insensitive substring match in the default locale, e.g. query "An"
                        // becomes "an" and keeps a doctor named "Dr. Hana" ("dr. hana").
                        if (item.NAMADOKTER!!.lowercase(Locale.getDefault()).contains(
                                charString.lowercase(
                                    Locale.getDefault()
                                )
                            )
                        ) {
                            filteredList.add(item)
                        }
                    }
                    val filterResults = Filter.FilterResults()
                    filterResults.values = filteredList
                    filterResults
                }
            }

            override fun publishResults(
                charSequence: CharSequence?,
                filterResults: Filter.FilterResults?
            ) {
                // Called on the UI thread after performFiltering; the whole list is redrawn
                // because no per-item change is computed.
                modelList = filterResults!!.values as MutableList<DataItemAllHistoryKonsultasi>
                notifyDataSetChanged()
            }

        }
    }


    override fun getItemCount(): Int {
        return modelList.size
    }

    override fun onBindViewHolder(holder: IViewHolder, position: Int) {
        when (modelList.isNullOrEmpty()) {
            false -> holder.bindModel(modelList[position])
            else -> {}
        }
    }

    /**
     * Clears and refills `models` in place, keeping the same list object, so the change shows only
     * while `modelList` still refers to `models` (before any non-empty query is published, or
     * after an empty one).
     */
    fun setData(data: List<DataItemAllHistoryKonsultasi>) {
        if (models.size >= 0) {
            models.clear()
        }
        models.addAll(data)
        notifyDataSetChanged()
    }

    inner class IViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // layoutPosition indexes the displayed `modelList`, so the emitted item is the one
                // shown in that row under the current filter.
                onClick.onNext(modelList[layoutPosition])
            }
        }

        fun bindModel(model: DataItemAllHistoryKonsultasi) {
            with(itemView) {
                this.findViewById<TextView>(R.id.textNamaDokter).text = model.NAMADOKTER.toString()
                this.findViewById<TextView>(R.id.textItemJam).text =
                    " " + model.JADWALPRAKTEK.toString()
                this.findViewById<TextView>(R.id.textItemTgl).text =
                    " " + model.TANGGALPRAKTEK.toString()
                when {
                    // "expire" shows "Kadaluarsa" and "pending" shows "Ditunda"; any other
                    // transaction status falls through to the call status below.
                    model.TRANSACTIONSTATUS!! == "expire" || model.TRANSACTIONSTATUS!! == "pending" -> {
                        if (model.TRANSACTIONSTATUS!! == "expire") {
                            this.findViewById<TextView>(R.id.textItemStatus).text = "Kadaluarsa"
                        } else if (model.TRANSACTIONSTATUS!! == "pending") {
                            this.findViewById<TextView>(R.id.textItemStatus).text = "Ditunda"
                        }
                    }
                    else -> {
                        // CALLSTATUS null gives "Belum Mulai", "1" gives "Aktif", "0" gives
                        // "Selesai", and any other value gives "-".
                        this.findViewById<TextView>(R.id.textItemStatus).text =
                            when (model.CALLSTATUS) {
                                null -> "Belum Mulai"
                                "1" -> {
                                    "Aktif"
                                }
                                "0" -> {
                                    "Selesai"
                                }
                                else -> {
                                    "-"
                                }
                            }
                    }
                }

                with(itemView) {
                    // Set again on every bind so a recycled card reports the model it currently
                    // shows.
                    findViewById<CardView>(R.id.cardItemDokter).setOnClickListener {
                        onClick.onNext(model)
                    }
                }
            }
        }
    }
}
