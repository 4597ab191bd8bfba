// Stand-in of the hospital backend, used by the app's start command and by its tests. This is not the real server.
package stub.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate

/**
 * Public api/ routes (reference lists, schedules, news, beds, queues), the konsultasi-old/,
 * konsultasi/ and ambulance/ routes, which take the user from their id parameter, and the delivery
 * price of gokilat/.
 */
class PublicRoutes(private val s: Store) {

    fun register(r: Router) {
        r.get("api/app_version") { ok("Versi aplikasi terbaru", obj("version" to s.config.s("appVersion"))) }
        r.get("api/ListingHome") { home() }
        r.get("api/news/list_three") { listReply(news().take(3)) }
        r.get("api/news/v2") { q -> pageReply(news(), q["page"]) }
        r.get("api/jadwaldokter/v2", ::weekSchedule)
        r.get("api/LiveAntrian/v3") { q -> pageReply(queue(), q["page"]) }
        r.get("api/bedrawatinap/v2") { q -> pageReply(wards(), q["page"]) }
        r.get("api/fasilitasrawatinap/v2") { q -> pageReply(copy("fasilitas"), q["page"]) }
        r.get("api/message/appointment") { message("messageAppointment") }
        r.get("api/message/pemotongan_pulsa") { message("messagePemotonganPulsa") }
        for ((path, table) in listOf("pekerjaan" to "pekerjaan", "agama" to "agama", "pendidikan" to "pendidikan", "sukuras" to "suku", "profesi" to "profesi"))
            r.get("api/profile/$path") { listReply(copy(table)) }
        r.get("api/profile/kelurahan_v2", ::villages)
        r.get("api/profile/kelurahan") { q -> listReply(copy("kelurahan").filter { q["provinsi"].isEmpty() || it.s("ID_PROVINSI") == q["provinsi"] }) }
        r.get("api/unit") { listReply(copy("unit")) }
        r.get("api/dokterbyunit", ::doctorsOfUnit)
        r.get("api/asuransi") { listReply(copy("asuransi")) }

        for (prefix in listOf("konsultasi-old", "konsultasi")) r.get("$prefix/jadwaldokterzoom") { zoomSchedule() }
        r.get("konsultasi-old/konsultasiOnline/cek_order", ::openOrders)
        r.get("konsultasi-old/call/history_all") { q -> ofUser(q) { u -> listReply(transactions(u).map(::transaction)) } }
        r.get("konsultasi-old/call/history_aktif") { q ->
            ofUser(q) { u -> listReply(transactions(u).filter { it.s("TRANSACTION_STATUS") == "settlement" && it.s("CALL_STATUS") in ACTIVE_CALL }.map(::transaction)) }
        }
        r.get("konsultasi-old/KonsultasiOnline/history_pengantaran_obat") { q ->
            ofUser(q) { u -> listReply(s.t("pengantaran").filter { it.s("ID_PENGGUNA") == u.s("ID") }.sortedByDescending { it.s("TANGGAL_PEMESANAN") }.map(::delivery)) }
        }
        r.get("konsultasi-old/KonsultasiOnline/detail_pengantaran_obat") { q ->
            s.find("pengantaran", "ID_PENGANTARAN", q["id_pengantaran"])?.let { ok("Data ditemukan", delivery(it)) } ?: fail(NOT_FOUND)
        }
        r.put("konsultasi/Call/update_biaya_antar", ::deliveryCost)
        r.get("gokilat/calculate/price", ::price)

        r.get("ambulance/history/customer_process", ::ambulanceInProcess)
        r.post("ambulance/transaksi/batal_order_customer", ::cancelAmbulance)
    }

    private fun copy(table: String) = s.t(table).map { it.deepCopy() }
    private fun doctor(id: String?) = s.find("dokter", "ID_DOKTER", id)
    private fun unitName(id: String?) = s.name("unit", id, "UNIT", "ID_UNIT")

    // ------------------------------------------------------------ home and information screens

    private fun home(): JsonObject {
        val today = LocalDate.now().dayOfWeek.value.toString()
        val data = JsonObject().apply {
            addProperty("dokter", s.t("jadwal").filter { it.s("HARI") == today && it.s("KEHADIRAN") == "Hadir" }.mapNotNull { it.s("ID_DOKTER") }.distinct().size)
            addProperty("antrian", s.t("antrian").count { !it.s("ANTRIAN_SEKARANG").isNullOrEmpty() })
            addProperty("kamar_kosong", wards().sumOf { it.s("BED_KOSONG")?.toIntOrNull() ?: 0 })
        }
        return ok("Data ditemukan", data)
    }

    /** Newest first. */
    private fun news() = copy("news").sortedByDescending { it.s("CREATED_AT") }

    private fun message(key: String): JsonObject {
        val text = s.config.s(key) ?: return fail(NOT_FOUND)
        return ok("Data ditemukan", arr(listOf(obj("message" to text))))
    }

    private fun wards() = copy("kamar").onEach {
        val free = (it.s("TOTAL_BED")?.toIntOrNull() ?: 0) - (it.s("BED_ISI")?.toIntOrNull() ?: 0)
        it.put("BED_KOSONG", free.coerceAtLeast(0).toString())
    }

    private fun queue() = s.t("antrian").map {
        obj(
            "ID" to it.s("ID"), "ID_UNIT" to it.s("ID_UNIT"), "UNIT" to unitName(it.s("ID_UNIT")),
            "DOKTER" to doctor(it.s("ID_DOKTER"))?.s("NAMA_DOKTER"),
            "ANTRIAN_SEKARANG" to it.s("ANTRIAN_SEKARANG"), "JUMLAH_ANTRIAN" to it.s("JUMLAH_ANTRIAN")
        )
    }

    /** jadwaldokter/v2?hari=1..7 (Senin=1): the doctors practising that weekday, by poli then name. */
    private fun weekSchedule(q: Req): JsonObject {
        val day = q["hari"].toIntOrNull()?.takeIf { it in 1..7 } ?: return fail("Hari tidak valid")
        val rows = s.t("jadwal").filter { it.s("HARI") == day.toString() }
            .sortedWith(compareBy({ it.s("ID_UNIT")?.toIntOrNull() ?: 0 }, { doctor(it.s("ID_DOKTER"))?.s("NAMA_DOKTER") }))
            .map { j ->
                val d = doctor(j.s("ID_DOKTER"))
                scheduleItem(j.s("ID_JADWAL_DOKTER"), d, j.s("JAM"), j.s("KEHADIRAN"), d?.s("TARIF")).apply { put("hari", HARI[day - 1]) }
            }
        return pageReply(rows, q["page"])
    }

    /** Keys of the app's JadwalDokterItem (keyed by property names). */
    private fun scheduleItem(id: String?, d: JsonObject?, hours: String?, presence: String?, fee: String?) = obj(
        "idJadwal" to id, "idDokter" to d?.s("ID_DOKTER"), "dokter" to d?.s("NAMA_DOKTER"), "poli" to unitName(d?.s("ID_UNIT")),
        "jadwalPraktek" to hours, "foto" to d?.s("FOTO"), "kehadiran" to presence, "biaya" to fee
    )

    // ------------------------------------------------------------ reference lists for forms and booking

    private fun villages(q: Req): JsonObject {
        val name = q["nama_kelurahan"]
        if (name.isEmpty()) return fail("Nama kelurahan tidak boleh kosong")
        return listReply(copy("kelurahan").filter { it.s("NAMA").orEmpty().contains(name, ignoreCase = true) })
    }

    /** dokterbyunit?id_unit&tanggal: the doctors of the poli on the weekday of the date. */
    private fun doctorsOfUnit(q: Req): JsonObject {
        val unit = unitName(q["id_unit"]) ?: return fail("Poli tidak ditemukan")
        val day = parseDate(q["tanggal"]) ?: return fail("Format tanggal tidak valid")
        val rows = s.t("jadwal").filter { it.s("ID_UNIT") == q["id_unit"] && it.s("HARI") == day.dayOfWeek.value.toString() }.map { j ->
            val d = doctor(j.s("ID_DOKTER"))
            obj(
                "ID" to j.s("ID_JADWAL_DOKTER"), "ID_JADWAL_DOKTER" to j.s("ID_JADWAL_DOKTER"), "ID_DOKTER" to j.s("ID_DOKTER"),
                "NAMA_DOKTER" to d?.s("NAMA_DOKTER"), "NAMA_DOK" to d?.s("NAMA_DOKTER"), "ID_UNIT" to j.s("ID_UNIT"), "UNIT" to unit,
                "JENIS_KELAMIN" to d?.s("JENIS_KELAMIN"), "SIP" to d?.s("SIP"), "STATUS" to j.s("KEHADIRAN"), "JAM_PRAKTEK" to j.s("JAM")
            )
        }
        return listReply(rows)
    }

    // ------------------------------------------------------------ online consultation (konsultasi-old/, konsultasi/)

    private fun zoomSchedule(): JsonObject = listReply(s.t("jadwalZoom").sortedBy { it.s("HARI") }.map { z ->
        val day = z.s("HARI")?.toIntOrNull() ?: 1
        val presence = s.t("jadwal").firstOrNull { it.s("ID_DOKTER") == z.s("ID_DOKTER") && it.s("HARI") == z.s("HARI") }?.s("KEHADIRAN") ?: "Hadir"
        scheduleItem(z.s("ID_JADWAL_ZOOM"), doctor(z.s("ID_DOKTER")), "${HARI[day - 1]}, ${z.s("JAM")}", presence, z.s("BIAYA"))
    })

    private fun ofUser(q: Req, handler: (JsonObject) -> JsonObject) = s.user(q["id_pengguna"])?.let(handler) ?: fail("Pengguna tidak ditemukan")

    /** Newest first. */
    private fun transactions(u: JsonObject) =
        s.t("transaksi").filter { it.s("ID_PENGGUNA") == u.s("ID") }.sortedByDescending { it.s("TRANSACTION_TIME") }

    private fun transaction(t: JsonObject) = t.deepCopy().apply { put("NAMA_DOKTER", doctor(t.s("ID_DOKTER"))?.s("NAMA_DOKTER")) }

    /** cek_order: the user's open orders (pending first); none is status false "Tidak ada order" with data []. */
    private fun openOrders(q: Req): JsonObject {
        val u = s.user(q["id_pengguna"]) ?: return fail("Pengguna tidak ditemukan", JsonArray())
        val open = transactions(u).filter {
            it.s("TRANSACTION_STATUS") == "pending" || (it.s("TRANSACTION_STATUS") == "settlement" && it.s("CALL_STATUS") in ACTIVE_CALL)
        }.sortedBy { it.s("TRANSACTION_STATUS") != "pending" }.map(::transaction)
        if (open.isEmpty()) return fail("Tidak ada order", JsonArray())
        val first = open.first()
        val message = if (first.s("TRANSACTION_STATUS") == "pending") "Anda masih memiliki transaksi ${first.s("ORDER_ID")} yang belum dibayar"
        else "Anda masih memiliki konsultasi dengan ${first.s("NAMA_DOKTER")} yang belum selesai"
        return ok(message, arr(open))
    }

    private fun delivery(p: JsonObject) = p.deepCopy().apply {
        put("NAMA_DOKTER", doctor(p.s("ID_DOKTER"))?.s("NAMA_DOKTER"))
        put("TOTAL_BAYAR", ((p.s("BIAYA_OBAT")?.toIntOrNull() ?: 0) + (p.s("BIAYA_PENGANTARAN")?.toIntOrNull() ?: 0)).toString())
    }

    /** Call/update_biaya_antar: the destination and the delivery cost of an unpaid sale (a medicine delivery). */
    private fun deliveryCost(q: Req): JsonObject {
        val p = s.find("pengantaran", "ID_PENGANTARAN", q["id_penjualan"]) ?: return fail("Penjualan tidak ditemukan")
        if (p.s("TRANSACTION_STATUS_MEDICINE") == "settlement") return fail("Pembelian ${p.s("NO_ORDER")} sudah dibayar")
        if (q["alamat_tujuan"].isEmpty() || q["biaya_antar"].toIntOrNull() == null) return fail("Alamat dan biaya pengantaran wajib diisi")
        p.put("BIAYA_PENGANTARAN", q["biaya_antar"]); p.put("ALAMAT_TUJUAN", q["alamat_tujuan"]); p.put("TUJUAN_LAT", q["tujuan_lat"])
        p.put("TUJUAN_LONG", q["tujuan_long"]); p.put("NO_TELP_TUJUAN", q["no_telp_tujuan"])
        return ok("Biaya pengantaran ${p.s("NO_ORDER")} tersimpan")
    }

    // ------------------------------------------------------------ gokilat/

    /** calculate/price?origin&destination ("lat, long"): an instant delivery priced by the straight-line distance. */
    private fun price(q: Req): JsonObject {
        val (from, to) = listOf(q["origin"], q["destination"]).map { t -> t.split(',').mapNotNull { it.trim().toDoubleOrNull() }.takeIf { it.size == 2 } }
        val km = if (from == null || to == null) null else {
            val (la1, lo1, la2, lo2) = listOf(from[0], from[1], to[0], to[1]).map(Math::toRadians)
            val h = Math.pow(Math.sin((la2 - la1) / 2), 2.0) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin((lo2 - lo1) / 2), 2.0)
            2 * 6371 * Math.asin(Math.sqrt(h))
        }
        val error = if (km == null) "Koordinat tujuan tidak valid" else if (km > MAX_KM) "Jarak pengantaran lebih dari $MAX_KM km" else null
        val instant = JsonObject().apply {
            addProperty("shipment_method", "Instant"); addProperty("active", true); addProperty("serviceable", error == null)
            km?.let { addProperty("distance", Math.round(it * 10) / 10.0) }
            if (error == null) add("price", obj("total_price" to maxOf(10000, Math.ceil(km!!).toInt() * 2500).toString()))
            add("errors", arr(listOfNotNull(error?.let { obj("message" to it) })))
        }
        return JsonObject().apply { add("instant", instant) }
    }

    // ------------------------------------------------------------ ambulance/

    /** history/customer_process?id_customer: orders neither finished nor cancelled, newest first, with the customer's data. */
    private fun ambulanceInProcess(q: Req): JsonObject {
        val u = s.user(q["id_customer"]) ?: return fail("Pengguna tidak ditemukan")
        val rows = s.t("ambulance").filter { it.s("ID_CUSTOMER") == u.s("ID") && it.s("FLAG_SELESAI") != "Y" && it.s("BATAL") != "Y" }
            .sortedByDescending { it.s("CREATED_AT") }
            .map { order -> s.userView(u).apply { remove("ID_PENGGUNA"); for ((k, v) in order.entrySet()) add(k, v.deepCopy()) } }
        return listReply(rows)
    }

    /** transaksi/batal_order_customer (no_order, alasan): an order not finished yet is cancelled, with the reason. */
    private fun cancelAmbulance(q: Req): JsonObject {
        val order = s.find("ambulance", "NO_ORDER", q["no_order"]) ?: return fail("Pesanan tidak ditemukan")
        if (order.s("FLAG_SELESAI") == "Y" || order.s("BATAL") == "Y") return fail("Pesanan sudah selesai atau dibatalkan")
        if (q["alasan"].isEmpty()) return fail("Alasan pembatalan harus diisi")
        order.addProperty("BATAL", "Y")
        order.addProperty("ALASAN", q["alasan"])
        return ok("Pesanan ${q["no_order"]} dibatalkan")
    }

    private companion object {
        /** CALL_STATUS of a paid consultation that has not ended: null = not started, "1" = running. */
        val ACTIVE_CALL = setOf(null, "1")
        /** The farthest an instant delivery goes. */
        const val MAX_KM = 40
    }
}
