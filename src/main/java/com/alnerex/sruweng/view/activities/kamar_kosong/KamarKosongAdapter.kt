/*
 * Holds the room list for the RecyclerView and binds each item to its row, colouring availability
 * green or red. The activity fills it with setData for a first page and addData for later pages,
 * and each of these rebinds the whole list. Taps on a row are pushed through a PublishSubject and
 * exposed as clickEvent.
 */
package com.alnerex.sruweng.view.activities.kamar_kosong

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alnerex.sruweng.R
import com.alnerex.sruweng.model.response.DataItemKamarKosong
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class KamarKosongAdapter :
    RecyclerView.Adapter<KamarKosongAdapter.IViewHolder>() {

    /**
     * Sends the tapped item to subscribers of clickEvent. A PublishSubject replays nothing, so
     * taps made before subscribing are not delivered.
     */
    private val onClick = PublishSubject.create<DataItemKamarKosong>()
    private var models: MutableList<DataItemKamarKosong> = mutableListOf()
    /**
     * modelList is given the same list object as models, so changes made by setData, addData and
     * clear show up in getItemCount and in binding.
     */
    var modelList: List<DataItemKamarKosong> = models
    val clickEvent: Observable<DataItemKamarKosong> = onClick

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IViewHolder =
        IViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_kamar_kosong,
                parent,
                false
            )
        )

    override fun getItemCount(): Int = modelList.size


    override fun onBindViewHolder(holder: IViewHolder, position: Int) {
        // Guards the index access when the list is empty.
        if (modelList.size > 0) {
            holder.bindModel(modelList[position])
        }
    }

    inner class IViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // layoutPosition is read at tap time, so the item matches the row's current place
                // in the list.
                onClick.onNext(modelList[layoutPosition])
            }
        }

        fun bindModel(model: DataItemKamarKosong) {

            // Any BEDKOSONG other than exactly "0" counts as free. For example, "5" shows Tersedia
            // in green, while "0" or null shows Penuh in red; a null value is also displayed as 0
            // below.
            if (model.BEDKOSONG != null) {
                if (model.BEDKOSONG != "0") {
                    itemView.findViewById<TextView>(R.id.textKetersediaanKamar).text = "Tersedia"
                    itemView.findViewById<TextView>(R.id.textKetersediaanKamar).setTextColor(ContextCompat.getColor(itemView.context, R.color.greenText))
                    itemView.findViewById<TextView>(R.id.textKamarTersedia).setTextColor(ContextCompat.getColor(itemView.context, R.color.greenText))
                } else {
                    itemView.findViewById<TextView>(R.id.textKetersediaanKamar).text = "Penuh"
                    itemView.findViewById<TextView>(R.id.textKetersediaanKamar).setTextColor(ContextCompat.getColor(itemView.context, R.color.red))
                    itemView.findViewById<TextView>(R.id.textKamarTersedia).setTextColor(ContextCompat.getColor(itemView.context, R.color.red))
                }
            } else {
                itemView.findViewById<TextView>(R.id.textKetersediaanKamar).text = "Penuh"
                itemView.findViewById<TextView>(R.id.textKetersediaanKamar).setTextColor(ContextCompat.getColor(itemView.context, R.color.red))
                itemView.findViewById<TextView>(R.id.textKamarTersedia).setTextColor(ContextCompat.getColor(itemView.context, R.color.red))
            }

            itemView.findViewById<TextView>(R.id.textNamaKamar).text = model.NAMAUNIT ?: "-"
            itemView.findViewById<TextView>(R.id.textKamarTersedia).text = model.BEDKOSONG ?: "0"
            itemView.findViewById<TextView>(R.id.textTotalKamar).text = model.TOTALBED ?: "0"
        }
    }

    fun setData(data: List<DataItemKamarKosong>) {
        // Replaces all current items with the given list.
        if (models.size >= 0) {
            models.clear()
        }
        models.addAll(data)
        notifyDataSetChanged()
    }

    fun addData(data: List<DataItemKamarKosong>) {
        // Appends after the items already held, as each later page arrives.
        models.addAll(data)
        notifyDataSetChanged()
    }

    fun clear()  {
        // The activity calls this before reloading from page 1, so itemCount becomes 0 and the
        // next data goes through setData.
        models.clear()
    }
}
