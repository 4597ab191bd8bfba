package com.alnerex.sruweng.view.activities.appointment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alnerex.sruweng.R
import com.alnerex.sruweng.model.response.DataItemAsuransi

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.ArrayList
import java.util.Locale

/**
 * Row taps are published on clickEvent as the DataItemAsuransi shown in that row, taken from the
 * visible (possibly filtered) list.
 */
class AsuransiAdapter : RecyclerView.Adapter<AsuransiAdapter.IViewHolder>(), Filterable {

    private val onClick = PublishSubject.create<DataItemAsuransi>()
    private var models: MutableList<DataItemAsuransi> = ArrayList()
    /**
     * Starts as the same object as models, so setData's in-place changes appear here until a filter
     * result replaces it.
     */
    var modelList: List<DataItemAsuransi> = models
    val clickEvent: Observable<DataItemAsuransi> = onClick

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_unit, parent, false)

        return IViewHolder(view)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // results comes from performFiltering below, which always returns a FilterResults
                // with values set.
                modelList = results!!.values as MutableList<DataItemAsuransi>
                notifyDataSetChanged()
            }

            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val charString = constraint.toString()
                // An empty query shows the full models list itself, not a copy.
                val filtered = if (charString.isEmpty()) {
                    models
                } else {
                    val filteredList = ArrayList<DataItemAsuransi>()
                    for (asuransi in models) {
                        // Case-insensitive substring match on NAMA in the default locale, e.g.
                        // "ab" matches "Abc". Each item needs a non-null NAMA or the !! throws.
                        if (asuransi.NAMA!!.lowercase(Locale.getDefault()).contains(charString.lowercase(Locale.getDefault()))) {
                            filteredList.add(asuransi)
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
        return modelList.size
    }

    override fun onBindViewHolder(holder: IViewHolder, position: Int) {
        if (modelList.size > 0) {
            holder.bindModel(modelList[position])
        }
    }

    /**
     * Clears and refills models in place, so modelList reflects the new data while it is still the
     * same object.
     */
    fun setData(data: List<DataItemAsuransi>) {
        if (models.size >= 0) {
            models.clear()
        }
        models.addAll(data)
        notifyDataSetChanged()
    }

    inner class IViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // layoutPosition indexes modelList, so the emitted item is the one in the row as
                // currently filtered.
                onClick.onNext(modelList[layoutPosition])
            }
        }

        fun bindModel(model: DataItemAsuransi) {
            val name = itemView.findViewById<TextView>(R.id.textItemUnit)
            name.text = model.NAMA
        }
    }
}
