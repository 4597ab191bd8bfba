/*
 * Lists appointment history items in a RecyclerView, with a text filter on the appointment number
 * and taps published as a stream. models holds the full data and modelList the rows shown, and
 * both start as the same list. setData refills models in place, and the filter points modelList
 * either back at models or at a new filtered list. Each tap emits the tapped item on clickEvent,
 * which callers subscribe to.
 */
package com.alnerex.sruweng.view.fragments.order_proccess

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.alnerex.sruweng.R
import com.alnerex.sruweng.model.response.list_appointment.ListAppointmentItem
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.item_history.view.*

class HistoryAdapter : RecyclerView.Adapter<HistoryAdapter.IViewHolder>(), Filterable {

    // As a PublishSubject, it only delivers a tap to subscribers that are present when the tap
    // happens.
    private val onClick: PublishSubject<ListAppointmentItem> = PublishSubject.create()
    private var models: MutableList<ListAppointmentItem> = mutableListOf()
    var modelList: MutableList<ListAppointmentItem> = models
    val clickEvent: Observable<ListAppointmentItem> = onClick

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_history, parent, false)
        return IViewHolder(view)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val query = constraint.toString()
                // An empty query gives back the full list, which undoes any earlier filter.
                val filtered = if (query.isEmpty()) {
                    models
                } else {
                    models.filter {
                        // This is a case-insensitive substring match, so a query of ab keeps an
                        // item numbered APT-AB12.
                        it.NOAPPOINTMENT!!.toLowerCase().contains(query.toLowerCase())
                    }.toMutableList()
                }
                return FilterResults().apply {
                    values = filtered
                }
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Swaps the shown rows for the filter result, and models itself is left untouched.
                modelList = results!!.values as MutableList<ListAppointmentItem>
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    override fun onBindViewHolder(holder: IViewHolder, position: Int) {
        if (modelList.size > 0) {
            val model = modelList[position]
            holder.bindModel(model)
        }
    }

    fun setData(data: List<ListAppointmentItem>) {
        if (models.size >= 0) models.clear()
        models.addAll(data)
        notifyDataSetChanged()
    }

    inner class IViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // layoutPosition indexes modelList, so the emitted item is the one shown in that
                // row even after filtering.
                onClick.onNext(modelList[layoutPosition])
            }
        }

        fun bindModel(model: ListAppointmentItem) {
            itemView.textIdOrder.text = model.NOAPPOINTMENT
            itemView.textTanggalOrder.text = model.TGLAPPOINTMENT
            itemView.textNamaOrder.text = model.NAMA_PENGGUNA
        }
    }

}
