/*
 * Binds checkup items to rows and keeps two lists. `models` holds the full set from setData, and
 * `modelList` is what gets displayed and clicked. The filter matches NAMA against the typed text
 * ignoring case and swaps `modelList` for the result. Row clicks are pushed into a PublishSubject
 * that is exposed as `clickEvent`.
 */
package com.alnerex.sruweng.view.activities.jadwal_checkup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnerex.sruweng.R
import com.alnerex.sruweng.model.response.DataCheckup
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class JadwalCheckupAdapter: RecyclerView.Adapter<JadwalCheckupAdapter.IViewHolder>(), Filterable {
    private val onClick = PublishSubject.create<DataCheckup>()
    private var models: MutableList<DataCheckup> = mutableListOf()
    /**
     * modelList starts as the same object as models, so setData's in-place edits appear directly
     * until a filter result replaces it.
     */
    var modelList: MutableList<DataCheckup> = models

    val clickEvent: Observable<DataCheckup> = onClick

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IViewHolder {
        return IViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_checkup, parent, false))
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val charString = constraint.toString()
            // An empty constraint returns `models` itself, which makes the two lists share one
            // object again.
            val filtered = if (charString.isEmpty()) { models } else {
                val filteredList: MutableList<DataCheckup> = mutableListOf()
                models.forEach {
                    // This is a case-insensitive substring match: the constraint "GIGI" matches
                    // NAMA "Poli Gigi".
                    if (it.NAMA!!.toLowerCase().contains(charString.toLowerCase()))
                        filteredList.add(it)
                }
                filteredList
            }
            return FilterResults().apply {
                values = filtered
            }
        }
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            modelList = results!!.values as MutableList<DataCheckup>
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = modelList.size

    override fun onBindViewHolder(holder: IViewHolder, position: Int) {
        if (modelList.size > 0) { holder.bindModel(modelList.get(position)) }
    }

    fun setData(data: MutableList<DataCheckup>) {
        // setData clears and refills the list in place instead of assigning a new one, so the list
        // object stays shared with modelList.
        if (this.models.size >= 0) this.models.clear()
        this.models.addAll(data)
        notifyDataSetChanged()
    }

    inner class IViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener{
                // layoutPosition indexes the displayed list, so a click on a filtered row emits
                // the filtered item.
                onClick.onNext(modelList[layoutPosition])
            }
        }

        fun bindModel(model: DataCheckup){
            itemView.findViewById<TextView>(R.id.textNamaCheckup).text = model.NAMA
            itemView.findViewById<TextView>(R.id.textJamCheckup).text = "Jam ${model.waktu_checkup}"
            itemView.findViewById<TextView>(R.id.textTanggalCheckup).text = model.tanggal_checkup
            itemView.findViewById<TextView>(R.id.textPoliCheckup).text = model.UNIT
        }

    }
}
