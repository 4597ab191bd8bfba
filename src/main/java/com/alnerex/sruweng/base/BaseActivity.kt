/*
 * Provides shared activity helpers for messages, navigation, loading dialogs, list set-up and
 * session access. Navigation helpers build an explicit Intent from a class token, may add string
 * extras, and may finish the current screen. Some fields are filled only by a matching call:
 * sessionPref by getSession, mManager by initRecycler and pDialog by showLoading, so those calls
 * must come before the fields are read.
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

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.alnerex.sruweng.R
import com.alnerex.sruweng.data.local.SessionPref

open class BaseActivity : AppCompatActivity(){
    lateinit var mManager: LinearLayoutManager
    lateinit var sessionPref: SessionPref
    var pDialog: SweetAlertDialog?= null
    var mFirebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Type tags for the two-argument toast; only SUCCESS changes how it looks.
     */
    val SUCCESS = "sukses"
    val ERROR = "error"

    fun toast(message: String){
        Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
    }

    fun toastLong(message: String){
        Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
    }

    fun snack(view: View, message: String){
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * The argument must be a Class such as SomeActivity::class.java; anything else throws
     * ClassCastException at the cast.
     */
    fun goto(classes: Any) {
        val intent = Intent(this, classes as Class<*>)
        startActivity(intent)
    }

    fun gotoWithClose(classes: Any) {
        val intent = Intent(this, classes as Class<*>)
        startActivity(intent)
        finish()
    }

    /**
     * Names and values pair by position: names ["id","mode"] with values ["7","edit"] give extras
     * id=7 and mode=edit. A shorter value list throws IndexOutOfBoundsException, and extra values
     * are ignored.
     */
    fun gotoWithParam(classes: Any, name: List<String>, value: List<String>) {
        val intent = Intent(this, classes as Class<*>)
        for ((index, item) in name.withIndex()) {
            intent.putExtra(item, value[index])
        }
        startActivity(intent)
    }

    // Starts the target as the root of a fresh task, discarding the current back stack
    fun gotoWithClearClose(classes: Any) {
        finish()
        val intent = Intent(this, classes as Class<*>)
        // CLEAR_TASK only takes effect together with NEW_TASK, so both are needed to empty the
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        startActivity(intent)
    }

    /**
     * The current layout must contain btnBack and textTitleActionbar; otherwise the lookup yields
     * null and the first access throws.
     */
    fun setToolbar(title: String){
        val btnBack = findViewById<ImageButton>(R.id.btnBack)
        val textTitle = findViewById<TextView>(R.id.textTitleActionbar)

        textTitle.text = title
        btnBack.setOnClickListener {
            finish()
        }
    }

    /**
     * Back presses and outside touches cannot close this dialog, so the caller must dismiss it
     * through pDialog; each call replaces the stored reference.
     */
    fun showLoading(message: String){
        pDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
        pDialog?.contentText = message
        pDialog?.setCancelable(false)
        pDialog?.show()
    }

    /**
     * The same set-up, called on the list itself.
     */
    @JvmName("initThisRecycler")
    protected fun RecyclerView.initRecycler() = initRecycler(this)

    /**
     * The extension overload compiles to this same JVM signature, which is why it needs the
     * JvmName. A null list throws at the !!, and the manager is kept in mManager for later use by
     * subclasses.
     */
    protected fun initRecycler(rvRecycler: RecyclerView?) {
        mManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvRecycler!!.layoutManager = mManager
        rvRecycler.itemAnimator = DefaultItemAnimator()
        rvRecycler.setHasFixedSize(true)
    }

    /**
     * A grid with one span lays items out in a single column; its manager stays local, so mManager
     * is not set here.
     */
    protected fun initRecyclerGrid(rvRecycler: RecyclerView?) {
        val mManager = GridLayoutManager(this, 1)
        rvRecycler!!.layoutManager = mManager
        rvRecycler.itemAnimator = DefaultItemAnimator()
        rvRecycler.setHasFixedSize(true)
    }

    fun getSession(){
        sessionPref = SessionPref.instance(this)
    }

    /**
     * Every type other than SUCCESS, including ERROR, keeps the layout's own background.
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
        val toast = Toast(applicationContext)
        toast.duration = Toast.LENGTH_SHORT
        toast.setGravity(Gravity.BOTTOM, 0, 103)
        toast.view = view

        toast.show()
    }

    /**
     * A null isCancel counts as true. The rounded background is set before show, and onShow runs
     * after it, so the callback receives a dialog already on screen along with its inflated view.
     */
    fun showDialogRounded(layout: Int, isCancel: Boolean? = true, onShow: (dialog: AlertDialog, view: View) -> Unit) {
        val builder = AlertDialog.Builder(this)
        val view = this.layoutInflater.inflate(layout, null)
        builder.setView(view)
        val dialog = builder.create()
        dialog.setCancelable(isCancel ?: true)
        val window = dialog.window
        window?.setBackgroundDrawableResource(R.drawable.bg_rounded_shape_white)

        dialog.show()
        onShow(dialog, view)
    }
}
