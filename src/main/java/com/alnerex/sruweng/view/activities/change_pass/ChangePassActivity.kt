/*
 * Screen that collects the old password, the new one and its confirmation, validates them, and
 * sends them with the session user id to ChangePassViewModel.hitApi. The view model's event
 * LiveData drives the screen back: a loading event shows a progress dialog, a success closes the
 * activity, and any message is shown as a toast. vmHandle runs before the button listener is set,
 * so the observer exists before any request can start.
 */
package com.alnerex.sruweng.view.activities.change_pass

import android.os.Bundle

import androidx.lifecycle.Observer

import com.google.firebase.analytics.FirebaseAnalytics
import com.alnerex.sruweng.R
import com.alnerex.sruweng.base.BaseActivity
import com.alnerex.sruweng.utils.FormValidation

import kotlinx.android.synthetic.main.activity_change_pass.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangePassActivity : BaseActivity() {
    private val vm:ChangePassViewModel by viewModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_pass)
        getSession()
        setToolbar("Ubah Kata Sandi")
        vmHandle()
        btnUbahPassword.setOnClickListener {
            // Keys and views are parallel lists, so keep their order matched; for example, index 1
            // sends editPassBaru's text under "password_baru".
            val key = listOf("password_lama", "password_baru", "confirm_password_baru")
            val view = listOf(editPassLama, editPassBaru, editConfirmPass)
            if (FormValidation.validate(view)){
                val param = HashMap<String,String>()
                key.forEachIndexed { index, s ->
                    param[s] = view[index].text.toString()
                }
                param["id_pengguna"] = sessionPref.idUser()!!
                vm.hitApi(param)
            }
        }
    }

    private fun vmHandle(){
        vm.event.observe(this, Observer {
            if (it != null){
                if (it.isLoading)
                    showLoading("Ubah Kata Sandi...")
                else
                    pDialog?.dismissWithAnimation()

                // isSuccess is nullable and loading events carry null, so only an explicit true
                // closes the screen.
                if (it.isSuccess == true) finish()

                if (it.message != null) toast(it.message)
            }
        })
    }
}
