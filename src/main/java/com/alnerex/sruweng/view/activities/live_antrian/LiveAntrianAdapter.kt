/*
 * Holds the live queue rows and filters them by their UNIT text. models stores every loaded row,
 * while modelList is what getItemCount and binding use, either models itself or a filtered copy
 * set in publishResults. setData, addData and clear change models and point modelList back to it,
 * so an active search no longer applies until the text changes again. Row clicks are pushed into a
 * subject and exposed as clickEvent.
 */
package com.alnerex.sruweng.view.activities.live_antrian

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.alnerex.sruweng.R
import com.alnerex.sruweng.model.response.AntrianItem
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.item_antrian.view.*
import java.util.Locale

class LiveAntrianAdapter : RecyclerView.Adapter<LiveAntrianAdapter.IViewHolder>(), Filterable {
    private val onClick = PublishSubject.create<AntrianItem>()
    private var models = mutableListOf<AntrianItem>()

    /**
     * modelList is the displayed list and is the same object as models whenever no search narrows
     * it.
     */
    var modelList = models

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IViewHolder {
        return IViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_antrian, parent, false))
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(
                    constraint: CharSequence?
            ): FilterResults {
                var layananFilter: MutableList<AntrianItem>
                val query = constraint.toString()
                if (query.isEmpty()) {
                    // An empty query shows every row by reusing models itself instead of making a
                    // copy.
                    layananFilter = models
                } else {
                    val filtered: MutableList<AntrianItem> = mutableListOf()

                    // For example, the query "GI" matches the UNIT "Poli Gigi", because both sides
                    // are lowercased.
                    for (antrian in models) {
                        // Matching is case-insensitive on UNIT only; a null UNIT throws here.
                        if (antrian.UNIT!!.lowercase(Locale.ROOT)
                                .contains(query.lowercase(Locale.ROOT))
                        ) {
                            filtered.add(antrian)
                        }
                    }

                    layananFilter = filtered
                }

                // modelList is assigned only in publishResults, on the main thread.

                val filterResults = FilterResults()
                filterResults.values = layananFilter
                return filterResults
            }

            override fun publishResults(
                    constraint: CharSequence?,
                    results: FilterResults?
            ) {
                // This runs on the main thread and swaps the displayed list before every row is
                // redrawn.
                modelList = results!!.values as MutableList<AntrianItem>
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int = modelList.size

    override fun onBindViewHolder(holder: IViewHolder, position: Int) {
        if (modelList.size > 0){
            holder.bindModel(modelList[position])
        }
    }

    /**
     * Replaces all rows with the first page of data.
     */
    fun setData(data: List<AntrianItem>) {
        if (models.size >= 0) {
            models.clear()
        }

        models.addAll(data)
        // New data is shown whole, not through the copy an earlier search left.
        modelList = models
        notifyDataSetChanged()
    }

    fun addData(data: List<AntrianItem>) {
        models.addAll(data)
        // New data is shown whole, not through the copy an earlier search left.
        modelList = models
        notifyDataSetChanged()
    }

    fun clear() {
        // The view is not notified here, but getItemCount drops to 0 at once, and getList reads
        // this to choose the shimmer.
        models.clear()
        modelList = models
    }

    inner class IViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindModel(model: AntrianItem) {
            itemView.textNamaDokterAntrian.text = model.DOKTER.toString()
            itemView.textNamaPoliAntrian.text = model.UNIT.toString()
            // A null current number shows the waiting text, and a null count shows "0".
            itemView.textAntrianSekarang.text = model.ANTRIAN_SEKARANG ?: "Menunggu registrasi petugas"
            itemView.textJumlahAntrian.text = model.JUMLAH_ANTRIAN ?: "0"
        }

        init {
            itemView.setOnClickListener {
                onClick.apply {
                    // layoutPosition indexes modelList, so a click during a search emits the
                    // filtered row.
                    onNext(modelList[layoutPosition])
                }
            }
        }
    }

    /**
     * The subject is exposed as an Observable, so callers can only subscribe to it.
     */
    val clickEvent: Observable<AntrianItem> = onClick
}
