/*
 * Binds NewsItem entries to rows in one of two modes chosen by place. With "Home" it inflates
 * item_informasi_home and keeps only the last three items it is given; with any other value it
 * inflates item_informasi and keeps every item. Row taps are pushed into a PublishSubject and
 * exposed as clickEvent, which NewsActivity subscribes to. Each row loads its image from
 * getBaseImage() plus FOTO with Glide, renders BERITA as HTML, and shows the title and a formatted
 * creation time.
 */
package com.alnerex.sruweng.view.activities.news

import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.alnerex.sruweng.R
import com.alnerex.sruweng.data.remote.getBaseImage
import com.alnerex.sruweng.model.response.NewsItem
import com.alnerex.sruweng.utils.getDateTimeAppointment
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.item_informasi.view.*

class NewsAdapter(val place: String) : RecyclerView.Adapter<NewsAdapter.IViewHolder>() {

    private val models: MutableList<NewsItem> = mutableListOf()
    private val onClick = PublishSubject.create<NewsItem>()
    // Starts as the same list object as models. Counting and binding read modelList while the
    // write methods change models, so the two stay in step only while modelList is not reassigned.
    var modelList = models
    val clickEvent: Observable<NewsItem> = onClick

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IViewHolder {
        return if (place == "Home") {
            IViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_informasi_home, parent, false))
        } else {
            IViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_informasi, parent, false))
        }
    }

    override fun getItemCount(): Int = modelList.size

    override fun onBindViewHolder(holder: IViewHolder, position: Int) {

        // Guards against binding when the list is empty.
        if (modelList.size > 0) {
            holder.bindModel(modelList[position])
        }
    }

    fun setData(data: List<NewsItem>) {
        if (place == "Home") {
            models.apply {
                if (models.size >= 0) {
                    clear()
                }
                // Given 10 items, only those at indices 7, 8 and 9 are kept.
                addAll(data.takeLast(3))
                notifyDataSetChanged()
            }
        } else {

            models.apply {
                if (models.size >= 0) {
                    this.clear()
                }
                this.addAll(data)
                this@NewsAdapter.notifyDataSetChanged()
            }
        }
    }

    // Appends to the existing items and redraws the whole list.
    fun addData(data: List<NewsItem>) {
        models.apply {
            this.addAll(data)
            this@NewsAdapter.notifyDataSetChanged()
        }
    }

    // Empties the list without notifying the RecyclerView; the rows are redrawn by the next
    // notifyDataSetChanged from setData or addData.
    fun clear() {
        models.clear()
    }

    inner class IViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener {
                // The tapped item is looked up by its layout position at the time of the click.
                onClick.onNext(modelList[layoutPosition])
            }
        }

        fun bindModel(model: NewsItem) {
            if (place == "Home") {

                Log.i("autolog", getBaseImage() + model.FOTO)

                // Exceptions while setting up the image load are logged, so the text fields below
                // are still bound.
                try {
                    Glide.with(itemView.context)
                        .load(getBaseImage() + model.FOTO)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.sample_detail_news_image)
                        .into(itemView.imgNews)
                } catch (e: Exception) {
                    Log.i("autolog", "e: ${e.message}")
                }
                // On API 24 and above fromHtml takes an explicit mode; older versions use the
                // single-argument form.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    itemView.textIsi.text = Html.fromHtml(model.BERITA ?: "", Html.FROM_HTML_MODE_LEGACY)
                } else {
                    itemView.textIsi.text = Html.fromHtml(model.BERITA ?: "")
                }
                itemView.textJudulNews.text = model.JUDUL ?: ""
                try {
                    // The first 18 characters of CREATEDAT are formatted, and a null value shows
                    // an empty string. A shorter string, for example 10 characters, makes
                    // substring throw, and the catch then shows the raw value.
                    itemView.textTgl.text = model.CREATEDAT?.let {
                        getDateTimeAppointment(it.substring(0, 18))
                    }
                            ?: ""

                } catch (e: Exception) {
                    itemView.textTgl.text = model.CREATEDAT
                }

            } else {

                // Same binding as the Home branch; the two modes differ only in the layout
                // inflated for the row.
                Log.i("autolog", getBaseImage() + model.FOTO)

                try {
                    Glide.with(itemView.context)
                        .load(getBaseImage() + model.FOTO)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.sample_detail_news_image)
                        .into(itemView.imgNews)
                } catch (e: Exception) {
                    Log.i("autolog", "e: ${e.message}")
                }
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    itemView.textIsi.text = Html.fromHtml(model.BERITA ?: "", Html.FROM_HTML_MODE_LEGACY)
                } else {
                    itemView.textIsi.text = Html.fromHtml(model.BERITA ?: "")

                }
                itemView.textJudulNews.text = model.JUDUL ?: ""
                try {
                    itemView.textTgl.text =
                            model.CREATEDAT?.let {
                                getDateTimeAppointment(it.substring(0, 18))
                            } ?: ""
                } catch (e: Exception) {
                    itemView.textTgl.text = model.CREATEDAT
                }
            }

        }
    }
}
