/*
 * Binds doctor schedule entries into RecyclerView rows and lets callers search them by doctor
 * name. models holds every entry loaded through setData or addData, and modelList holds what the
 * rows show, which is either models itself or a filtered copy made by getFilter. A tap on a row
 * pushes that row's entry through clickEvent. Each row shows the name, hours, clinic, attendance
 * and photo, drawn in colour for present doctors and in grey otherwise.
 */
package com.alnerex.sruweng.view.activities.jadwal_dokter

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.alnerex.sruweng.R
import com.alnerex.sruweng.data.remote.getBaseImage
import com.alnerex.sruweng.model.response.JadwalDokterItem
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.item_dokter.view.*
import java.util.ArrayList
import java.util.Locale

class JadwalDokterAdapter: RecyclerView.Adapter<JadwalDokterAdapter.IViewHolder>(), Filterable {
    /**
     * As a PublishSubject it delivers a tap only to subscribers that are present when the tap
     * happens.
     */
    private val onClick = PublishSubject.create<JadwalDokterItem>()
    private var models: MutableList<JadwalDokterItem> = ArrayList()
    /**
     * Starts as the same list object as models, so changes to models show up here until a
     * non-empty search puts a separate copy in its place.
     */
    var modelList = models
    val clickEvent: Observable<JadwalDokterItem>
        get() = onClick

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JadwalDokterAdapter.IViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dokter, parent, false)
        return IViewHolder(view)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val charString = charSequence.toString()

                // An empty query returns models itself, not a copy, so the full list is shown
                // again and later loads stay visible.
                val filtered = if (charString.isEmpty()) {
                    models
                } else {
                    val filteredList: MutableList<JadwalDokterItem> = ArrayList()
                    for (row in models) {
                        // Both sides are lower-cased in the default locale, so "AND" matches "Dr.
                        // Andi"; every row's dokter must be non-null while a non-empty query runs.
                        if (row.dokter!!.lowercase(Locale.getDefault()).contains(charString.lowercase(Locale.getDefault()))) {
                            filteredList.add(row)
                        }
                    }
                    filteredList
                }

                val filterResults = FilterResults()
                filterResults.values = filtered
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                // From here on, getItemCount, binding and tap lookups read this result.
                modelList = filterResults!!.values as MutableList<JadwalDokterItem>
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    override fun onBindViewHolder(holder: IViewHolder, position: Int) {
        if (modelList.isNotEmpty()) {
            holder.bindModel(modelList[position])
        }
    }

    /**
     * Replaces every loaded entry with data and keeps the same models list object.
     */
    fun setData(data: List<JadwalDokterItem>) {
        if (models.size >= 0) {
            models.clear()
        }
        models.addAll(data)
        // New data is shown whole, not through the copy an earlier search left.
        modelList = models
        notifyDataSetChanged()
    }
    /**
     * Appends data after the entries already loaded.
     */
    fun addData(data: List<JadwalDokterItem>) {
        models.addAll(data)
        // New data is shown whole, not through the copy an earlier search left.
        modelList = models
        notifyDataSetChanged()
    }

    /**
     * Empties models and points modelList back at it; unlike setData and addData, it calls no
     * notify method.
     */
    fun clear(){
        models.clear()
        modelList = models
    }

    inner class IViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // layoutPosition indexes modelList, so a tap reports the entry that row currently
            // shows, including while a filter is applied.
            itemView.setOnClickListener { onClick.onNext(modelList[layoutPosition]) }
        }
        fun bindModel(model: JadwalDokterItem) {

            // The photo's saturation is set below: 1 for full colour, 0 for greyscale.
            val matrix = ColorMatrix()

            itemView.textNamaDokter.text = model.dokter ?: "-"
            itemView.textJamDokter.text = model.jadwalPraktek ?: "-"
            Glide.with(itemView.context)
                .asBitmap()
                .load(getBaseImage()+model.foto)
                .centerCrop()
                .placeholder(R.drawable.ic_dokter_praktik)
                .into(itemView.imgFotoDokter)
            // Only the exact text "Hadir" counts as present; null or any other value, including a
            // different letter case, takes the grey branch.
            if (model.kehadiran.equals("Hadir")){
                itemView.textNamaDokter.setTextColor(ContextCompat.getColor(itemView.context, R.color.black444))
                itemView.textPoli.setTextColor(ContextCompat.getColor(itemView.context, R.color.black444))
                itemView.textKehadiranDokter.setTextColor(ContextCompat.getColor(itemView.context, R.color.greenText))
                itemView.textJamDokter.setTextColor(ContextCompat.getColor(itemView.context, R.color.black444))
                itemView.imgJamDokter.setImageResource(R.drawable.ic_jadwal_dokter_jam_red)
                itemView.imgHadirDokter.setImageResource(R.drawable.ic_jadwal_dokter_hadir_green)

                matrix.setSaturation(1f)

                val filter = ColorMatrixColorFilter(matrix)
                itemView.imgFotoDokter.colorFilter = filter
            }else{
                // Absent doctors are shown greyed out
                itemView.textNamaDokter.setTextColor(ContextCompat.getColor(itemView.context, R.color.item_disabled))
                itemView.textPoli.setTextColor(ContextCompat.getColor(itemView.context, R.color.item_disabled))
                itemView.textKehadiranDokter.setTextColor(ContextCompat.getColor(itemView.context, R.color.item_disabled))
                itemView.textJamDokter.setTextColor(ContextCompat.getColor(itemView.context, R.color.item_disabled))
                itemView.imgJamDokter.setImageResource(R.drawable.ic_jadwal_dokter_jam_grey)
                itemView.imgHadirDokter.setImageResource(R.drawable.ic_jadwal_dokter_hadir_grey)

                matrix.setSaturation(0f)

                val filter = ColorMatrixColorFilter(matrix)
                itemView.imgFotoDokter.colorFilter = filter
            }
            // These are set on every bind, with "-" for null, so a recycled row never keeps the
            // previous entry's attendance or clinic.
            itemView.textKehadiranDokter.text = model.kehadiran ?: "-"
            itemView.textPoli.text = model.poli ?: "-"
        }
    }
}
