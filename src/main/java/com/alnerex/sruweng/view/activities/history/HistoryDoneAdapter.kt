/*
 * RecyclerView adapter for finished appointments that shows each item's number, date and a
 * cancelled-or-done status. setData replaces the list and addData appends to it, for example for
 * later pages. Both refresh the whole view. Row taps are emitted through an RxJava subject that
 * screens subscribe to via clickEvent.
 */
package com.alnerex.sruweng.view.activities.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alnerex.sruweng.R
import com.alnerex.sruweng.model.response.list_appointment.ListAppointmentItem

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import kotlinx.android.synthetic.main.item_history_done.view.*

class HistoryDoneAdapter():RecyclerView.Adapter<HistoryDoneAdapter.IViewHolder>() {
    // A PublishSubject delivers only the clicks that happen after a subscriber attaches. Exposing
    // it as Observable lets callers listen without emitting.
    private val onClick = PublishSubject.create<ListAppointmentItem>()
    val clickEvent:Observable<ListAppointmentItem> = onClick
    private var models = mutableListOf<ListAppointmentItem>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IViewHolder {
        return IViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_history_done, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return models.size
    }

    override fun onBindViewHolder(holder: IViewHolder, position: Int) {
        if (models.size > 0)
            holder.bindModel(models[position])
    }

    fun setData(data:List<ListAppointmentItem>){
        if (models.size >= 0)
            models.clear()
        models.addAll(data)
        notifyDataSetChanged()
    }

    fun addData(data:List<ListAppointmentItem>){
        models.addAll(data)
        notifyDataSetChanged()
    }

    fun clear(){
        models.clear()
    }

    inner class IViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        init {
            itemView.setOnClickListener{
                // layoutPosition picks the item the row shows at tap time, not the position it was
                // first bound with.
                onClick.onNext(models[layoutPosition])
            }
        }

        fun bindModel(model: ListAppointmentItem){
            itemView.textIdOrder.text = model.NOAPPOINTMENT
            itemView.textTanggalOrder.text = model.TGLAPPOINTMENT
            // Only FLAG_BATAL equal to "Y" counts as cancelled and is shown in red. Any other
            // value, null included, reads "Selesai" in green.
            itemView.textStatuslOrder.text = if (model.FLAG_BATAL == "Y") "Batal" else "Selesai"

            if (model.FLAG_BATAL == "Y")
                itemView.textStatuslOrder.setTextColor(ContextCompat.getColor(itemView.context,R.color.red))
            else
                itemView.textStatuslOrder.setTextColor(ContextCompat.getColor(itemView.context,R.color.greenText))
        }
    }
}
