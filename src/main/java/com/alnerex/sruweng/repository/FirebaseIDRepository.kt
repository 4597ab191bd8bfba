/*
 * Contract for fetching a ResponseFirebase from string parameters, reporting flag, message and
 * optional body, and returning a Disposable.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.model.response.ResponseFirebase
import io.reactivex.disposables.Disposable
import java.util.HashMap

interface FirebaseIDRepository {

    fun getData(param: HashMap<String, String>,
                onResult: (Boolean, String, ResponseFirebase?) -> Unit): Disposable
}
