/*
 * Declares one method per reference-data list. Each method returns a Disposable and reports a
 * status flag, a message and an optional MutableList of that list's item type through its
 * callback. Callers dispose the Disposable to stop delivery.
 */
package com.alnerex.sruweng.repository

import com.alnerex.sruweng.model.response.DataItemKelurahan
import com.alnerex.sruweng.model.response.DataItemPekerjaan
import com.alnerex.sruweng.model.response.DataItemPendidikan
import com.alnerex.sruweng.model.response.DataItemProfesi
import com.alnerex.sruweng.model.response.DataItemProvinsi
import com.alnerex.sruweng.model.response.DataItemSuku
import io.reactivex.disposables.Disposable

interface MasterDataRepository {

    fun suku(onResult: (status: Boolean, message: String, dataArr: MutableList<DataItemSuku>?) -> Unit): Disposable
    fun pekerjaan(onResult:(status: Boolean, message:String, dataArr: MutableList<DataItemPekerjaan>?) -> Unit): Disposable
    fun profesi(onResult:(status: Boolean, message:String, dataArr: MutableList<DataItemProfesi>?) -> Unit): Disposable
    fun provinsi(onResult:(status: Boolean, message:String, dataArr: MutableList<DataItemProvinsi>?) -> Unit): Disposable
    fun pendidikan(onResult:(status: Boolean, message:String, dataArr: MutableList<DataItemPendidikan>?) -> Unit): Disposable
    fun kelurahan(onResult:(status: Boolean, message:String, dataArr: MutableList<DataItemKelurahan>?) -> Unit): Disposable
    /**
     * This kelurahan overload also takes a nama string. Its results come back in the same
     * DataItemKelurahan list shape as the no-argument version.
     */
    fun kelurahan(nama:String,onResult:(status: Boolean, message:String,dataArr: MutableList<DataItemKelurahan>?) -> Unit): Disposable
    fun agama(onResult:(status: Boolean, message:String, dataArr: MutableList<DataItemPekerjaan>?) -> Unit): Disposable

}
