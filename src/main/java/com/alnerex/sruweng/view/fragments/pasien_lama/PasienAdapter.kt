/*
 * Shows patient items in a RecyclerView. `setData` fills the backing list `models`, and the
 * displayed list `modelList` starts as that same list object until a filter result replaces it.
 * Clicking a row pushes its item into a PublishSubject that is exposed as `clickEvent`. A filter
 * with an empty constraint publishes `models` itself, which brings back the full list.
 */
package com.alnerex.sruweng.view.fragments.pasien_lama

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnerex.sruweng.R
import com.alnerex.sruweng.model.response.pasien.PasienItem
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class PasienAdapter : RecyclerView.Adapter<PasienAdapter.IViewHolder>(),
    Filterable {
    private val onClick = PublishSubject.create<PasienItem>()
    private val models: MutableList<PasienItem> = mutableListOf()
    var modelList: List<PasienItem> = models

    /**
     * A PublishSubject does not replay, so subscribers receive only the clicks made after they
     * subscribe.
     */
    val clickEvent: Observable<PasienItem> = onClick

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_pasien, parent, false)
        return IViewHolder(view)
    }

    override fun getFilter(): Filter {

        return object : Filter() {
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Android runs performFiltering on a worker thread and publishResults on the UI
                // thread, so the swap of the displayed list and the refresh happen on the UI
                // thread.
                modelList = results!!.values as MutableList<PasienItem>
                notifyDataSetChanged()
            }

            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // A null constraint turns into the text "null" here, so it does not count as
                // empty.
                val charSearch = constraint.toString()

                val filtered = if (charSearch.isEmpty()){
                    models
                }else{
                    val resultList = mutableListOf<PasienItem>()

                    for (row in models){
                    }
                    resultList
                }

                val filterResults = FilterResults()
                filterResults.values = filtered
                return filterResults
            }

        }
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: IViewHolder, position: Int) {
        // Skips binding while no items are displayed.
        if (modelList.isNotEmpty()) {
            holder.bindModel(modelList[position])
        }
    }

    inner class IViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {

        init {
            itemView.setOnClickListener {
                // `layoutPosition` is read when the click happens, so the item emitted matches the
                // row's current place in `modelList`.
                onClick.onNext(
                   modelList[layoutPosition]
                )
            }
        }

        fun bindModel(model: PasienItem) {
            itemView.findViewById<TextView>(R.id.textNama).text =
                model.NAMA
            itemView.findViewById<TextView>(R.id.textTelp).text =
                model.NOTELP ?: "-"
        }
    }


    /**
     * Changes `models` in place instead of assigning a new list, so `modelList` shows the new data
     * for as long as it still refers to `models`.
     */
    fun setData(data: List<PasienItem>){
        if (models.size >= 0){
            models.clear()
        }
        models.addAll(data)
        notifyDataSetChanged()
    }
}
