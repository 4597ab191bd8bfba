/*
 * Shows doctor schedule entries in a RecyclerView, narrows them by doctor name, and reports taps
 * through Rx subjects. setData fills a master list. The filter makes modelList point at either
 * that master list or a new matching subset. Counting and binding read only modelList. Each bound
 * card pushes its item into clickEvent when tapped.
 */
package com.alnerex.sruweng.view.activities.konsultasi_online

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.alnerex.sruweng.R
import com.alnerex.sruweng.data.remote.baseImage
import com.alnerex.sruweng.model.response.JadwalDokterItem

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.Locale

class JadwalDokterKosultasiAdapter
    : RecyclerView.Adapter<JadwalDokterKosultasiAdapter.IViewHolder>(), Filterable {

    // Each card tap pushes the bound item here, and subscribers see it through clickEvent.
    private val onClick = PublishSubject.create<JadwalDokterItem>()
    private val testClickSalah = PublishSubject.create<JadwalDokterItem>()
    private val testClickBelumBayar = PublishSubject.create<JadwalDokterItem>()
    // Master list, always changed in place by setData. modelList starts as this same instance, so
    // it sees those changes until a filter replaces it.
    private val models = mutableListOf<JadwalDokterItem>()
    var modelList = models
    val clickEvent : Observable<JadwalDokterItem> = onClick
    val salah : Observable<JadwalDokterItem> = testClickSalah
    val belumBayar : Observable<JadwalDokterItem> = testClickBelumBayar

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JadwalDokterKosultasiAdapter.IViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dokter_konsultasi,parent,false)
        return IViewHolder(view)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                // performFiltering always stores a MutableList in values, so this cast holds for
                // results it produced.
                modelList = filterResults!!.values as MutableList<JadwalDokterItem>
                notifyDataSetChanged()
            }

            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val charString = charSequence.toString()
                // An empty query hands back the master list itself rather than a copy, so
                // modelList again follows later setData calls.
                val filtered = if (charString.isEmpty()) {
                    models
                } else {
                    val filteredList: MutableList<JadwalDokterItem> = ArrayList()
                    for (item in models) {
                        // Case-insensitive substring match in the default locale. For example, the
                        // query "ANI" matches a dokter value of "Ania". A null dokter makes !!
                        // throw.
                        if (item.dokter!!
                                .lowercase(Locale.getDefault())
                                .contains(charString.lowercase(Locale.getDefault()))) {
                            filteredList.add(item)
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

    override fun getItemCount(): Int = modelList.size

    override fun onBindViewHolder(holder: IViewHolder, position: Int) {
        if (modelList.size > 0) {
            holder.bindModel(modelList[position])
        }
    }

    // Only the master list is refilled. If a non-empty filter has already replaced modelList, the
    // shown rows stay as they are until filtering runs again.
    fun setData(data: List<JadwalDokterItem>) {
        if (models.size >= 0)
            models.clear()
        this.models.addAll(data)
        notifyDataSetChanged()
    }

    inner class IViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindModel(model: JadwalDokterItem) {
            itemView.findViewById<TextView>(R.id.textNamaDokter)
                .text = model.dokter.toString()
            itemView.findViewById<TextView>(R.id.textPoli)
                .text = model.poli.toString()
            itemView.findViewById<TextView>(R.id.textJamDokter)
                .text = model.jadwalPraktek.toString()
            Glide.with(itemView.context)
                .asBitmap()
                .load(baseImage + model.dokter)
                .centerCrop()
                .placeholder(R.drawable.ic_dokter_praktik)
                .into(itemView.findViewById<ImageView>(R.id.imgFotoDokter))
            // The listener is set again on every bind, so a recycled card emits its current item,
            // not an earlier one.
            itemView.findViewById<CardView>(R.id.itemDokter)
                .setOnClickListener {
                    onClick.onNext(model)
                }
        }
    }
}
