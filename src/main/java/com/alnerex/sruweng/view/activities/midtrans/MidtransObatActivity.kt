package com.alnerex.sruweng.view.activities.midtrans

import com.alnerex.sruweng.base.BaseActivity

/**
 * Activity with no behaviour of its own beyond BaseActivity.
 */
class MidtransObatActivity: BaseActivity()
