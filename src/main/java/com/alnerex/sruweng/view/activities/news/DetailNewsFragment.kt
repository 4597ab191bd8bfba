/*
 * Shows one news item in a full-screen dialog. setData stores the item and a JSON copy in the
 * arguments, and onCreate rebuilds the item from that copy when the field is unset. onViewCreated
 * then fills the title, image, date and HTML body. Each risky view step catches its own exception,
 * so one failure does not stop the remaining fields from loading.
 */
package com.alnerex.sruweng.view.activities.news

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.alnerex.sruweng.R
import com.alnerex.sruweng.data.remote.getBaseImage
import com.alnerex.sruweng.model.response.NewsItem
import com.alnerex.sruweng.utils.getDateTimeAppointment

class DetailNewsFragment : DialogFragment() {

    /**
     * Set through setData before the dialog is shown; a dialog the system recreates reads it back
     * from its arguments.
     */
    private lateinit var data : NewsItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is built, to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_full)
        // requireArguments throws when setData was never called and no arguments exist.
        if (!::data.isInitialized) data = Gson().fromJson(requireArguments().getString("data"), NewsItem::class.java)

        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        val eventBundle = Bundle()
        // Logs only the event name, with an empty parameter bundle.
        mFirebaseAnalytics.logEvent("sruweng_detail_news", eventBundle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.dialog_detail_informasi, container, false)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.textTitleActionbar).text = "Edukasi"

        val btnBack = requireView().findViewById<ImageButton>(R.id.btnBack)
        btnBack.setOnClickListener {
            dismiss()
        }

        try {
            // The URL is getBaseImage() followed by FOTO. With no disk cache, the image is fetched
            // again on each open, and the placeholder shows until it loads.
            Glide.with(requireContext())
                .load(getBaseImage() + data.FOTO)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.sample_detail_news_image)
                .into(requireView().findViewById<ImageView>(R.id.imageInformation))
        } catch (e: Exception) {

            Log.i("autolog", "e: ${e.message}")
        }
        // A null title is shown as "-".
        requireView().findViewById<TextView>(R.id.titleInformation).text = data.JUDUL?: "-"
        try {
            requireView().findViewById<TextView>(R.id.dateInformation).text = (if (data.CREATEDAT != null) {
                // Keeps the first 18 characters before formatting. A shorter string throws
                // StringIndexOutOfBoundsException, which is handled below.
                data.CREATEDAT!!.substring(0,18).getDateTimeAppointment()
            } else {
                ""
            })
        } catch (e: Exception) {

            Log.i("autolog", "e: ${e.message}")
            // Falls back to the raw CREATEDAT text.
            requireView().findViewById<TextView>(R.id.dateInformation).text = data.CREATEDAT
        }

        // A null body loads an empty page.
        requireView().findViewById<WebView>(R.id.contentInformation).loadData(data.BERITA ?: "","text/html", null)
        requireView().findViewById<WebView>(R.id.contentInformation).settings.domStorageEnabled = false
        requireView().findViewById<WebView>(R.id.contentInformation).settings.javaScriptEnabled = false
    }

    fun setData(news : NewsItem?){
        // A null argument throws NullPointerException here.
        data = news!!
        // Saving the JSON copy lets a recreated dialog restore data in onCreate.
        arguments = Bundle().apply { putString("data", Gson().toJson(data)) }
    }
}
