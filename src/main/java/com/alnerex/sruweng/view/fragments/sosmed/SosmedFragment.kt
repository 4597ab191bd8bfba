/*
 * Shows a contact popup inflated from popup_sosmed and wires its four tap targets: the Facebook
 * icon, the WhatsApp icon and the website text each pass a fixed URL to gotoUrl, while the email
 * text opens a plain-text send intent. getSession runs before any listener is attached.
 */
package com.alnerex.sruweng.view.fragments.sosmed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseDialogFragment

class SosmedFragment : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.popup_sosmed, container, false)
        return view
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getSession()
        // requireView returns the view built in onCreateView, so these lookups would throw if that
        // method returned null.
        requireView().findViewById<ImageView>(R.id.ic_facebook).setOnClickListener {
            gotoUrl("https://www.facebook.com/rscontohsehat")
        }
        requireView().findViewById<ImageView>(R.id.ic_whatsapp).setOnClickListener {
            gotoUrl("https://api.whatsapp.com/send?phone=6281234567890&text=RS%20Contoh%20Sehat")
        }
        requireView().findViewById<TextView>(R.id.txtEmail).setOnClickListener {
            // EXTRA_EMAIL takes an array of recipient addresses, so the single address is wrapped
            // in arrayOf.
            val email = arrayOf("info@rscontohsehat.example")
            val message = "Silakan anda mengisi pesan disini"
            val subject = "Email dari mobile : subject email anda"
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_EMAIL, email)
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            intent.putExtra(Intent.EXTRA_TEXT, message)
            // The chooser makes the system ask which app to use each time, instead of opening a
            // default handler.
            startActivity(Intent.createChooser(intent, "Ingin Mengirim Email ?"))
        }
        requireView().findViewById<TextView>(R.id.txtWebsite).setOnClickListener {
            gotoUrl("http://www.rscontohsehat.example/")
        }

    }

}
