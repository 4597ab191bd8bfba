/*
 * Shows a medicine delivery history list in a RecyclerView, filters it by doctor name and
 * publishes row taps as an Rx stream. setData fills the full list `models`, and the Filter decides
 * which list `modelList` shows. getItemCount and onBindViewHolder read only `modelList`. Each view
 * holder binds doctor, cost, order date and delivery status, and sends taps on the row or its card
 * to the same subject.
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
import com.alnerex.sruweng.model.response.DataItemHistoryPengantaranObat

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.Locale

class HistoryPengantaranObatAdapter :
    RecyclerView.Adapter<HistoryPengantaranObatAdapter.IViewHolder>(), Filterable {
    /**
     * Receives taps from both the row (init) and the card (bindModel), and clickEvent exposes it
     * read-only.
     */
    private val onClick = PublishSubject.create<DataItemHistoryPengantaranObat>()
    val clickEvent: Observable<DataItemHistoryPengantaranObat> = onClick
    private var models: MutableList<DataItemHistoryPengantaranObat> = mutableListOf()
    /**
     * Shares the list object with `models` until publishResults assigns the filter's result list.
     */
    var modelList: List<DataItemHistoryPengantaranObat> = models

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_history_pengantaran_obat, parent, false)
        return IViewHolder(view)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): Filter.FilterResults {
                // A null query becomes the text "null" through Kotlin's toString, so it is
                // filtered like a typed query rather than treated as empty.
                val charString = charSequence.toString()
                return if (charString.isEmpty()) {
                    val filterResults = Filter.FilterResults()
                    // Returning `models` itself means an empty query makes `modelList` refer to
                    // the full list again.
                    filterResults.values = models
                    filterResults
                } else {
                    val filteredList = arrayListOf<DataItemHistoryPengantaranObat>()
                    for (item in models) {
                        // Matches a case-insensitive substring in the default locale. An item
                        // without NAMADOKTER matches no query.
                        if (item.NAMADOKTER?.lowercase(Locale.getDefault())?.contains(
                                charString.lowercase(
                                    Locale.getDefault()
                                )
                            ) == true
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
                // Runs on the UI thread with the list built in performFiltering, followed by a
                // full redraw.
                modelList = filterResults!!.values as MutableList<DataItemHistoryPengantaranObat>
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
     * Refills `models` in place; the displayed rows change only while `modelList` still refers to
     * that same list.
     */
    fun setData(data: List<DataItemHistoryPengantaranObat>) {
        if (models.size >= 0) {
            models.clear()
        }
        models.addAll(data)
        notifyDataSetChanged()
    }

    inner class IViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // Looks up by layoutPosition in the currently displayed list, so the emitted item
                // matches the filtered row.
                onClick.onNext(modelList[layoutPosition])
            }
        }

        fun bindModel(model: DataItemHistoryPengantaranObat) {
            with(itemView) {
                this.findViewById<TextView>(R.id.textNamaDokter).text = model.NAMADOKTER.toString()
                // A null TOTALBAYAR shows "-", while the other fields use toString and show "null"
                // when missing.
                this.findViewById<TextView>(R.id.textItemBiaya).text =
                    model.TOTALBAYAR ?: "-"
                this.findViewById<TextView>(R.id.textItemTgl).text =
                    " " + model.TANGGALPEMESANAN.toString()
                this.findViewById<TextView>(R.id.textItemStatus).text =
                    model.STATUSPENGANTARAN.toString()

                with(itemView) {
                    // Reassigned on each bind so a recycled card emits the model it now displays.
                    findViewById<CardView>(R.id.cardItemDokter).setOnClickListener {
                        onClick.onNext(model)
                    }
                }
            }
        }
    }
}
