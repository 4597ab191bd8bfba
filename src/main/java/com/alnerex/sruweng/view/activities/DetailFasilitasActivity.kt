/*
 * Shows one facility entry built from intent extras. A Glide-loaded photo comes from baseImage
 * joined with the "foto" extra, the title from "nama", and the body from the "keterangan" HTML in
 * a WebView. The layout's date row is hidden.
 */
package com.alnerex.sruweng.view.activities

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseActivity
import com.alnerex.sruweng.data.remote.baseImage

class DetailFasilitasActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_detail_informasi)
        setToolbar("Fasilitas Rawat Inap")

        val foto = intent.getStringExtra("foto")
        try {
            // Disk caching is off, so each visit fetches the image again. Any exception thrown
            // while setting up the load is only logged.
            Glide.with(this)
                .load(baseImage + foto)
                .placeholder(R.drawable.sample_detail_news_image)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(findViewById<ImageView>(R.id.imageInformation))
        } catch (e: Exception) {
            Log.i("autolog", "e: ${e.message}")
        }

        findViewById<TextView>(R.id.dateInformation).visibility = View.GONE
        findViewById<TextView>(R.id.titleInformation).text = intent.getStringExtra("nama")
        findViewById<WebView>(R.id.contentInformation).setBackgroundColor(Color.TRANSPARENT)
        // toString() turns a missing extra into the text "null" rather than passing null to the
        // WebView.
        findViewById<WebView>(R.id.contentInformation).loadData(intent.getStringExtra("keterangan").toString(), "text/html", null)
        // DOM storage and script execution are set off for the rendered HTML.
        findViewById<WebView>(R.id.contentInformation).settings.domStorageEnabled = false
        findViewById<WebView>(R.id.contentInformation).settings.javaScriptEnabled = false

    }
}
