/*
 * Login screen that checks the username and password fields, passes them to LoginViewModel and
 * reacts to its events. vmHandle subscribes to the view model's events before any click can start
 * a login. It shows a progress dialog while loading, then opens MbiActivity on success or a
 * warning dialog on failure. Reset-password and registration open as dialog fragments, and any
 * password posted to LoginSharedViewModel appears as a persistent snackbar.
 */
package com.alnerex.sruweng.view.activities.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.activity.viewModels

import cn.pedant.SweetAlert.SweetAlertDialog

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseActivity
import com.alnerex.sruweng.utils.FormValidation
import com.alnerex.sruweng.view.activities.mbi.MbiActivity
import com.alnerex.sruweng.view.fragments.pasien_lama.PasienLamaFragment
import com.alnerex.sruweng.view.fragments.reset_pass.ResetPassFragment

import kotlinx.android.synthetic.main.activity_login.*

import org.koin.androidx.viewmodel.ext.android.getViewModel

class LoginActivity : BaseActivity() {

    /**
     * The Koin view model is created lazily on first use, which is the observe call in vmHandle.
     */
    private val vm by lazy { getViewModel<LoginViewModel>() }
    /**
     * It is scoped to this activity, so anything requesting it through this activity gets the same
     * instance.
     */
    private val vmShared by viewModels<LoginSharedViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        getSession()

        btnResetPassword.setOnClickListener {
            editUsername.clearFocus()
            editPassword.clearFocus()
            ResetPassFragment().show(supportFragmentManager, "ResetPassFragment")
        }

        btnRegister.setOnClickListener {
            editUsername.clearFocus()
            editPassword.clearFocus()
            PasienLamaFragment().show(supportFragmentManager, "RegisterPassFragment")
        }

        vmHandle()
        btnMasuk.setOnClickListener {
            validate()
        }

        editUsername.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT)
                editPassword.isFocusable = true
            // Returning false leaves the action unconsumed, so the keyboard's default next/done
            // handling still runs.
            false
        }
        editPassword.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE)
                validate()
            false
        }

        vmShared.password.observe(this) { password ->
            password?.let {
                snackINF(coordinator, it)
            }
        }
    }

    private fun validate() {
        // Only the length is checked here. A 7-character username is rejected with a toast, while
        // an 8-character one goes on to FormValidation, and login runs only if that returns true.
        if (editUsername.length() < 8) {
            toast("Nomor ponsel harus lebih dari 7 digit")
        } else if (FormValidation.validate(
                listOf(
                    editUsername,
                    editPassword
                )
            )
        ) {
            val param = HashMap<String, String>()
            param["username"] = editUsername.text.toString()
            param["password"] = editPassword.text.toString()
            vm.login(param)
        }
    }

    private fun vmHandle() {
        vm.event.observe(this) { event ->
            event?.let {
                // Every event, including the result, shows or dismisses the progress dialog based
                // on isLoading.
                if (it.isLoading) showLoading("Masuk...") else pDialog?.dismissWithAnimation()
                // Events missing either the success flag or the message only affect the dialog.
                if (it.isSuccess != null && it.message != null) {
                    if (it.isSuccess) {
                        toast(it.message)
                        startActivity(Intent(this, MbiActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                        // Finishing removes the login screen so back navigation does not return to
                        // it.
                        finish()
                    } else {
                        SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            .setConfirmText("Tutup")
                            .setTitleText(it.message)
                            .setConfirmClickListener { dialog -> dialog.dismissWithAnimation() }.show()
                    }
                }
            }
        }
    }

    private fun snackINF(view: View, message: String) {
        // The indefinite duration keeps the message visible until the Tutup action dismisses it.
        Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE).apply {
            setAction("Tutup") { this.dismiss() }
        }.show()
    }

}
