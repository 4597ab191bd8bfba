/*
 * Declares two getData fetches for DataItemKamarKosong: a whole list and a numbered page, each
 * reporting through a callback and returning a Disposable.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.model.response.DataItemKamarKosong
import com.alnerex.sruweng.model.response.ResponseKamarKosongPage
import io.reactivex.disposables.Disposable

interface KamarKosongRepository {
   fun getData(onResult: (Boolean, String, MutableList<DataItemKamarKosong>?) -> Unit): Disposable
   fun getData(page: Int, onResult: (Boolean, String,ResponseKamarKosongPage?) -> Unit): Disposable
}
