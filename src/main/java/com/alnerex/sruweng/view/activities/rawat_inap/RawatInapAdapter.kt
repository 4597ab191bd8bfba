/*
 * Binds facility items to item_informasi_home rows and reports row taps as a stream. The activity
 * fills it with setData for a first page and addData for later ones, and subscribes to clickEvent.
 * Each row shows a Glide-loaded photo from baseImage plus the item's photo path, the name and an
 * HTML-rendered description, with the date view hidden.
 */
package com.alnerex.sruweng.view.activities.rawat_inap

import android.os.Build
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.alnerex.sruweng.R
import com.alnerex.sruweng.data.remote.baseImage
import com.alnerex.sruweng.model.response.fasilitas.DataItemFasilitas
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.item_informasi_home.view.*

class RawatInapAdapter : RecyclerView.Adapter<RawatInapAdapter.IViewHolder>() {

    private val onClick = PublishSubject.create<DataItemFasilitas>()

    private var models: MutableList<DataItemFasilitas> = mutableListOf()

    // The same list object as models, so changes made by setData, addData and clear are seen
    // through it by getItemCount and the tap handler.
    var modelList: List<DataItemFasilitas> = models

    // Typed as Observable so subscribers can listen but cannot emit.
    val clickEvent: Observable<DataItemFasilitas> = onClick

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IViewHolder {
        return IViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_informasi_home, parent, false)
        )
    }

    override fun getItemCount() = modelList.size

    override fun onBindViewHolder(holder: IViewHolder, position: Int) {
        if (modelList.isNotEmpty()) {
            holder.bindModel(modelList[position])
        }
    }

    fun setData(data: List<DataItemFasilitas>) {
        if (models.size > -1) {
            models.clear()
        }
        // Elements are copied into models, so later changes to the caller's list do not alter the
        // rows.
        models.addAll(data)
        notifyDataSetChanged()
    }

    fun addData(data: List<DataItemFasilitas>) {
        models.addAll(data)
        notifyDataSetChanged()
    }

    fun clear() {
        // Rows on screen update at the next notifyDataSetChanged from setData or addData.
        models.clear()
    }


    inner class IViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener {
                // layoutPosition is read at tap time, so the emitted item matches the row's
                // current place in the list.
                onClick.onNext(modelList[layoutPosition])
            }
        }

        fun bindModel(model: DataItemFasilitas) {
            try {
                // Disk caching is off, so images are fetched again unless held in memory; ic_igd
                // shows until one arrives.
                Glide.with(itemView.context)
                    .load(baseImage + model.fOTO)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.ic_igd)
                    .into(itemView.imgNews)
            }catch (e : Exception){
                Log.i("autolog", "e: ${e.message}")
            }

            itemView.textTgl.visibility = View.GONE
            itemView.textJudulNews.text = model.nAMAFASILITAS

            //mengatasi html tag khusus utk android >= api 24
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // FROM_HTML_MODE_LEGACY keeps the older block spacing, and toString turns a null
                // description into the text null.
                itemView.textIsi.text =
                    Html.fromHtml(model.kETERANGAN.toString(), Html.FROM_HTML_MODE_LEGACY)
            } else {
                itemView.textIsi.text = Html.fromHtml(model.kETERANGAN.toString())
            }
        }
    }
}
