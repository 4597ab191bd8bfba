/*
 * Only inflates the list layout. It extends AppCompatActivity directly, not BaseActivity.
 */
package com.alnerex.sruweng.view.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alnerex.sruweng.R

class ListRSActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_rs)
    }
}
