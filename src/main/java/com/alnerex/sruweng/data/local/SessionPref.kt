/*
 * Keeps per-user app state in one private SharedPreferences file, pairing each no-argument getter
 * with a same-named one-argument setter. instance() opens the file and a single editor, and every
 * setter reuses that editor to put one value and commit it at once. Most getters return stored
 * strings with KOSONG as the default. A few parse the JSON held under SESSION with Gson into User
 * or Login and read one field. clear() wipes the whole file through the same editor.
 */
package com.alnerex.sruweng.data.local

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.alnerex.sruweng.model.response.login.Login
import com.alnerex.sruweng.model.response.user.User
import com.alnerex.sruweng.utils.messagePopupAppointment
import com.alnerex.sruweng.utils.potongPulsa

class SessionPref {
    /**
     * Both stay null unless the object came from instance(); getters then throw on !!, while
     * setters quietly skip their work because of the null checks.
     */
    private var sharedPreferences: SharedPreferences? = null
    private var spEditor: SharedPreferences.Editor? = null
    /**
     * Name of the preferences file opened in instance(); changing it leaves previously stored
     * values unreachable.
     */
    private val NAME_SESSION = "KangZayd"
    private val SESSION = "session"
    private val STATUS = "status"
    private val FIRE = "fire"
    private val UNIT = "tt"
    private val PASIEN = "PA"
    private val PASIENBARU = "PB"
    private val TN = "TN"
    private val NOTIF = "notif"
    private val LOADKEYWORD = "lk"
    private val PUSH = "PU"
    private val BIAYA = "BP"
    @JvmField val KOSONG = "said"
    private val PATH = "anu"
    /**
     * Removes every key in the file, including keys written outside this class, and commits
     * synchronously; later setters can still use the editor.
     */
    fun clear() {
        if (spEditor != null) spEditor!!.clear()
        if (spEditor != null) spEditor!!.commit()
    }



    /**
     * Parses the SESSION JSON onto User with Gson and returns its id; the !! throws if that field
     * is absent or null. namaUser and nopeUser follow the same path for their fields.
     */
    fun idUser(): String {
        val gson = Gson()
        return gson.fromJson(
            sharedPreferences!!.getString(SESSION, KOSONG),
            User::class.java
        ).id!!
    }

    fun namaUser(): String {
        val gson = Gson()
        return gson.fromJson(sharedPreferences!!.getString(SESSION, KOSONG), User::class.java).NAMA!!
    }

    fun nopeUser(): String {
        val gson = Gson()
        return gson.fromJson(
            sharedPreferences!!.getString(SESSION, KOSONG),
            User::class.java
        ).NOTELP!!
    }

    /**
     * Reads the same SESSION JSON as Login instead of User; Gson fills only the matching fields,
     * so the result may be null.
     */
    fun prov(): String? {
        val gson = Gson()
        return gson.fromJson(sharedPreferences!!.getString(SESSION, KOSONG), Login::class.java)
            .IDPROVINSI
    }

    fun usernameUser(): String? {
        val gson = Gson()
        return gson.fromJson(
            sharedPreferences!!.getString(SESSION, KOSONG),
            User::class.java
        ).USERNAME
    }

    /**
     * Returns the raw JSON written by session(String), or KOSONG when nothing was stored.
     */
    fun session(): String? {
        return sharedPreferences!!.getString(SESSION, KOSONG)
    }

    /**
     * Every Gson-parsing getter reads this string, so it has to be JSON whose field names match
     * User and Login.
     */
    fun session(string: String) {
        if (spEditor != null) spEditor!!.putString(SESSION, string)
        if (spEditor != null) spEditor!!.commit()
    }

    /**
     * False until isLogin(true) has been committed.
     */
    fun isLogin(): Boolean {
        return sharedPreferences!!.getBoolean(STATUS, false)
    }

    fun isLogin(status: Boolean) {
        if (spEditor != null) spEditor!!.putBoolean(STATUS, status)
        if (spEditor != null) spEditor!!.commit()
    }

    fun isFire(): Boolean {
        return sharedPreferences!!.getBoolean(FIRE, false)
    }

    fun isFire(status: Boolean) {
        if (spEditor != null) spEditor!!.putBoolean(FIRE, status)
        if (spEditor != null) spEditor!!.commit()
    }

    fun unit(): String? {
        return sharedPreferences!!.getString(UNIT, KOSONG)
    }

    fun unit(string: String) {
        if (spEditor != null) spEditor!!.putString(UNIT, string)
        if (spEditor != null) spEditor!!.commit()
    }

    fun pasien(): String? {
        return sharedPreferences!!.getString(PASIEN, KOSONG)
    }

    fun pasien(string: String) {
        if (spEditor != null) spEditor!!.putString(PASIEN, string)
        if (spEditor != null) spEditor!!.commit()
    }

    fun pasienBaru(): String? {
        return sharedPreferences!!.getString(PASIENBARU, KOSONG)
    }

    fun pasienBaru(string: String) {
        if (spEditor != null) spEditor!!.putString(PASIENBARU, string)
        if (spEditor != null) spEditor!!.commit()
    }

    /**
     * This getter, idPenduduk() and token() default to null instead of KOSONG, so callers must
     * null-check them.
     */
    fun no_rm(): String? {
        return sharedPreferences!!.getString("norm", null)
    }

    fun no_rm(string: String) {
        if (spEditor != null) spEditor!!.putString("norm", string)
        if (spEditor != null) spEditor!!.commit()
    }

    fun idPenduduk(): String? {
        return sharedPreferences!!.getString("idPenduduk", null)
    }

    fun idPenduduk(string: String) {
        if (spEditor != null) spEditor!!.putString("idPenduduk", string)
        if (spEditor != null) spEditor!!.commit()
    }

    /**
     * Its setter sits further down, after detailPengantaran; both use the literal key "namaus".
     */
    fun namaus(): String? {
        return sharedPreferences!!.getString("namaus", KOSONG)
    }

    fun pushNotif(): String? {
        return sharedPreferences!!.getString(PUSH, KOSONG)
    }

    fun pushNotif(string: String) {
        if (spEditor != null) spEditor!!.putString(PUSH, string)
        if (spEditor != null) spEditor!!.commit()
    }

    /**
     * Defaults to "0" instead of KOSONG, so an unset value still reads as a numeric string.
     */
    fun biayaPengantaran(): String? {
        return sharedPreferences!!.getString(BIAYA, "0")
    }

    fun biayaPengantaran(string: String) {
        if (spEditor != null) spEditor!!.putString(BIAYA, string)
        if (spEditor != null) spEditor!!.commit()
    }

    fun detailPengantaran(): String? {
        return sharedPreferences!!.getString("DP", KOSONG)
    }

    fun detailPengantaran(string: String) {
        if (spEditor != null) spEditor!!.putString("DP", string)
        if (spEditor != null) spEditor!!.commit()
    }

    fun namaus(string: String) {
        if (spEditor != null) spEditor!!.putString("namaus", string)
        if (spEditor != null) spEditor!!.commit()
    }

    fun noBpjs(): String? {
        return sharedPreferences!!.getString("noBpjs", KOSONG)
    }

    fun noBpjs(string: String) {
        if (spEditor != null) spEditor!!.putString("noBpjs", string)
        if (spEditor != null) spEditor!!.commit()
    }

    fun idKelurahan(): String? {
        return sharedPreferences!!.getString("idKelurahan", KOSONG)
    }

    fun idKelurahan(string: String) {
        if (spEditor != null) spEditor!!.putString("idKelurahan", string)
        if (spEditor != null) spEditor!!.commit()
    }

    fun tanggalLahir(): String? {
        return sharedPreferences!!.getString("tanggalLahir", KOSONG)
    }

    fun tanggalLahir(string: String) {
        if (spEditor != null) spEditor!!.putString("tanggalLahir", string)
        if (spEditor != null) spEditor!!.commit()
    }

    fun typeNotif(): String? {
        return sharedPreferences!!.getString(TN, KOSONG)
    }

    fun typeNotif(string: String) {
        if (spEditor != null) spEditor!!.putString(TN, string)
        if (spEditor != null) spEditor!!.commit()
    }

    fun dataNotif(): String? {
        return sharedPreferences!!.getString(NOTIF, KOSONG)
    }

    fun dataNotif(string: String) {
        if (spEditor != null) spEditor!!.putString(NOTIF, string)
        if (spEditor != null) spEditor!!.commit()
    }

    fun keyword(): String? {
        return sharedPreferences!!.getString(LOADKEYWORD, KOSONG)
    }

    fun keyword(string: String) {
        if (spEditor != null) spEditor!!.putString(LOADKEYWORD, string)
        if (spEditor != null) spEditor!!.commit()
    }

    /**
     * When unset, falls back to messagePopupAppointment from utils, and pemotonganPulsa() falls
     * back to potongPulsa the same way; a stored value overrides the default until clear() runs.
     */
    fun messageAppointment(): String? {
        return sharedPreferences!!.getString("messageAppointment", messagePopupAppointment)
    }

    fun messageAppointment(string: String) {
        if (spEditor != null) spEditor!!.putString("messageAppointment", string)
        if (spEditor != null) spEditor!!.commit()
    }

    fun pemotonganPulsa(): String? {
        return sharedPreferences!!.getString("pemotonganPulsa", potongPulsa)
    }

    fun pemotonganPulsa(string: String) {
        if (spEditor != null) spEditor!!.putString("pemotonganPulsa", string)
        if (spEditor != null) spEditor!!.commit()
    }

    fun riwayatAmbulance(): String? {
        return sharedPreferences!!.getString("riwayatAmbulance", KOSONG)
    }

    fun riwayatAmbulance(string: String) {
        if (spEditor != null) spEditor!!.putString("riwayatAmbulance", string)
        if (spEditor != null) spEditor!!.commit()
    }

    fun konsultasiOnline(): String? {
        return sharedPreferences!!.getString("ab", KOSONG)
    }

    fun konsultasiOnline(string: String) {
        if (spEditor != null) spEditor!!.putString("ab", string)
        if (spEditor != null) spEditor!!.commit()
    }

    /**
     * Parses SESSION as Login and returns "-" when the date is null, so the result is never null;
     * namaPasien() does the same for NAMA.
     */
    fun tglLahir(): String {
        val gson = Gson()
        val tanggallahir =
            gson.fromJson(sharedPreferences!!.getString(SESSION, KOSONG), Login::class.java)
                .TANGGALLAHIR
        return if (tanggallahir == null) "-" else tanggallahir
    }

    fun namaPasien(): String {
        val gson = Gson()
        val nama =
            gson.fromJson(sharedPreferences!!.getString(SESSION, KOSONG), Login::class.java)
                .NAMA
        return if (nama == null) "-" else nama
    }

    fun getKOSONG(): String {
        return KOSONG
    }

    /**
     * Stored under the key "version"; renaming that key would orphan values already saved.
     */
    fun token(): String? {
        return sharedPreferences!!.getString("version", null)
    }

    fun token(string: String) {
        if (spEditor != null) spEditor!!.putString("version", string)
        if (spEditor != null) spEditor!!.commit()
    }

    companion object {
        /**
         * Each call builds a new object with its own editor over the same named file, so a value
         * one instance commits is visible to reads through another.
         */
        fun instance(context: Context): SessionPref {
            val pref = SessionPref()
            pref.sharedPreferences = context.getSharedPreferences(
                pref.NAME_SESSION,
                Context.MODE_PRIVATE
            )
            // One editor serves every setter and clear(), and each setter commits right after its
            // put, so no change is left waiting in the editor.
            pref.spEditor = pref.sharedPreferences!!.edit()
            return pref
        }
    }
}
