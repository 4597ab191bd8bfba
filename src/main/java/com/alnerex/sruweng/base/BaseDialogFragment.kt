/*
 * Gives bottom-sheet dialog fragments the same message, navigation, loading and session helpers as
 * the activity base, reaching the host through activity. The sheet opens fully expanded on each
 * start. The closing helper dismisses only the sheet and leaves the host activity running.
 */
package com.alnerex.sruweng.base

import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.alnerex.sruweng.R
import com.alnerex.sruweng.data.local.SessionPref

open class BaseDialogFragment : BottomSheetDialogFragment() {
    var pDialog: SweetAlertDialog?= null
    lateinit var sessionPref: SessionPref
    val SUCCESS = "sukses"
    val ERROR = "error"
    var mFirebaseAnalytics: FirebaseAnalytics? = null

    /**
     * activity!! throws NullPointerException once the fragment is detached from its host.
     */
    fun toast(message: String){
        Toast.makeText(activity!!, message, Toast.LENGTH_SHORT).show()
    }

    fun snack(view: View, message: String){
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
    }

    fun goto(classes: Any) {
        val intent = Intent(activity, classes as Class<*>)
        startActivity(intent)
    }

    /**
     * If no installed app can handle the URL, startActivity throws ActivityNotFoundException.
     */
    fun gotoUrl(url: String){
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }

    /**
     * dismiss closes only this sheet; the host activity stays open.
     */
    fun gotoWithClose(classes: Any) {
        val intent = Intent(activity, classes as Class<*>)
        startActivity(intent)
        dismiss()
    }

    // Opens the bottom sheet fully expanded
    override fun onStart() {
        // Runs after super.onStart so the sheet is attached. The fragment view's parent is the
        // bottom sheet container whose behavior BottomSheetBehavior.from looks up.
        super.onStart()
        (requireView().parent  as View)
                .let { BottomSheetBehavior.from(it) }
                .apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
    }

    protected fun initRecycler(rvRecycler: RecyclerView?) {
        val mManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rvRecycler!!.layoutManager = mManager
        rvRecycler.itemAnimator = DefaultItemAnimator()
        rvRecycler.setHasFixedSize(true)
    }

    /**
     * Unlike the activity version, this dialog keeps its default cancelability.
     */
    fun showLoading(message: String){
        println("eksekusi ++")
        pDialog = SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE)
        pDialog?.contentText = message
        pDialog?.show()
    }

    fun getSession(){
        sessionPref = SessionPref.instance(activity!!)
    }

    /**
     * Only SUCCESS swaps the background; the toast sits at the bottom, offset 103 px.
     */
    fun toast(type: String, message: String){
        val inflater: LayoutInflater = layoutInflater
        val view: View = inflater.inflate(R.layout.custom_toast_small, null)

        val textToast = view.findViewById<TextView>(R.id.textToast)
        val toastBg = view.findViewById<LinearLayout>(R.id.linearToast)

        if(type == SUCCESS){
            toastBg.setBackgroundResource(R.color.colorPrimary)
        }

        textToast.text = message
        val toast = Toast(activity)
        toast.setDuration(Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.BOTTOM, 0, 103)
        toast.setView(view)

        toast.show()
    }

    /**
     * Reads a fresh SessionPref instance rather than sessionPref, so it works even if getSession
     * has not run.
     */
    fun isLogin(): Boolean{
        return SessionPref.instance(activity!!.applicationContext).isLogin()
    }

}
