/*
 * Gives plain fragments the shared helpers of the activity base, reaching the host through
 * activity or requireActivity. Navigation starts screens from the host, and gotoWithClose also
 * finishes that host. The toolbar back button hands off to the host's back handling. sessionPref,
 * mManager and pDialog are filled only by getSession, initRecycler and showLoading respectively.
 */
package com.alnerex.sruweng.base

import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.alnerex.sruweng.R
import com.alnerex.sruweng.data.local.SessionPref

open class BaseFragment : Fragment() {
    lateinit var mManager: LinearLayoutManager
    lateinit var sessionPref: SessionPref
    var pDialog: SweetAlertDialog? = null
    var mFirebaseAnalytics: FirebaseAnalytics? = null
    val SUCCESS = "sukses"
    val ERROR = "error"

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached.
     */
    fun toast(message: String){
        Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
    }

    fun snack(view: View, message: String){
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
    }

    fun goto(classes: Any) {
        val intent = Intent(activity, classes as Class<*>)
        startActivity(intent)
    }

    /**
     * Finishes the whole host activity, not just this fragment.
     */
    fun gotoWithClose(classes: Any){
        val intent = Intent(activity, classes as Class<*>)
        startActivity(intent)
        requireActivity().finish()
    }

    /**
     * Names and values pair by position; a value list shorter than the name list throws
     * IndexOutOfBoundsException.
     */
    fun gotoWithParam(classes: Any, name: List<String>, value: List<String>) {
        val intent = Intent(activity, classes as Class<*>)
        for ((index, item) in name.withIndex()) {
            intent.putExtra(item, value[index])
        }
        startActivity(intent)
    }

    /**
     * The same set-up, called on the list itself.
     */
    @JvmName("initThisRecycler")
    protected fun RecyclerView.initRecycler() = initRecycler(this)

    /**
     * The extension overload shares this JVM signature, hence its JvmName; the manager is kept in
     * mManager, and a null list throws at the !!.
     */
    protected fun initRecycler(rvRecycler: RecyclerView?) {
        mManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rvRecycler!!.layoutManager = mManager
        rvRecycler.itemAnimator = DefaultItemAnimator()
        rvRecycler.setHasFixedSize(true)
    }

    fun showLoading(message: String){
        pDialog = SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE)
        pDialog?.contentText = message
        pDialog?.show()
    }

    fun getSession(){
        sessionPref = SessionPref.instance(requireActivity())
    }

    /**
     * Only SUCCESS changes the background; the toast sits at the bottom, lifted 103 px.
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
     * Looks views up in this fragment's own view, so it must run after onCreateView. Back calls
     * onBackPressed, so a fragment back stack is popped before the activity closes.
     */
    fun setToolbar(title: String){
        val btnBack = requireView().findViewById<ImageButton>(R.id.btnBack)
        val textTitle = requireView().findViewById<TextView>(R.id.textTitleActionbar)

        textTitle.text = title
        btnBack.setOnClickListener {
            activity!!.onBackPressed()
        }
    }
}
