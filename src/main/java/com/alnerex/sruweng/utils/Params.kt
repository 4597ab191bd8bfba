/*
 * Holds two user-facing Indonesian message strings and a helper that maps a list of IDs into a
 * keyed string map.
 */
package com.alnerex.sruweng.utils

val messagePopupAppointment : String = "TERIMA KASIH ANDA TELAH MENDAFTAR. SISTEM AKAN MELAKUKAN APPROVAL TERLEBIH DAHULU UNTUK MEMASTIKAN PENDAFTARAN ANDA SUDAH SESUAI DENGAN KLINIK YANG DITUJU.SILAHKAN DILAKUKAN PENGECEKAN NOMOR ANTRIAN DI MENU PENDAFTARAN SAYA. APABILA NOMOR ANTRIAN BELUM MUNCUL HARAP BERSABAR AKRENA SISTEM SEDANG MELAKUKAN PROSES APPROVAL PENDAFTARAN TERLEBIH DAHULU... TERIMA KASIH ATAS PERHATIANNYA.."
val potongPulsa : String = "untuk melakukan transaksi ini akan ada pemotongan pulsa sebesar Rp 1000. Pastikan pulsa anda cukup"

/**
 * The list needs at least two entries, or list[1] throws IndexOutOfBoundsException, and any extra
 * entries are ignored; for example, ["7","abc"] gives {id_pengguna=7, id_firebase=abc}.
 */
fun paramFire(list : List<String>): HashMap<String, String> {
    val map = HashMap<String, String>()
    map["id_pengguna"] = list[0]
    map["id_firebase"] = list[1]
    return map
}
