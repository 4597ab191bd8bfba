package com.alnerex.sruweng.view.activities.midtrans

import android.os.Bundle

import com.alnerex.sruweng.base.BaseActivity

import payment.PaymentGateway

/**
 * Hands the consultation order in its extras to the payment gateway, shows its answer and closes.
 */
class MidtransActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val order = intent.extras?.let { extras -> extras.keySet().associateWith { extras.get(it) } }
        toastLong("Status pembayaran: ${PaymentGateway.pay(order ?: emptyMap())}")
        finish()
    }
}
