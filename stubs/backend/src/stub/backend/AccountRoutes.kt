// Stand-in of the hospital backend, used by the app's start command and by its tests. This is not the real server.
package stub.backend

import com.google.gson.JsonObject
import java.time.LocalDate

/** api/ routes about accounts, family patients, appointments and payments; most need the Bearer token from login. */
class AccountRoutes(private val s: Store) {

    fun register(r: Router) {
        r.post("api/login", ::login)
        r.post("api/pengguna_baru/daftar", ::registerNew)
        r.put("api/pengguna/resetpassword", ::resetPassword)
        r.get("api/searchpasienlama", ::searchPatient)
        r.get("api/bpjs/index", ::bpjs)

        r.get("api/login/logout") { q -> signedIn(q) { me -> logout(q, me) } }
        r.get("api/pengguna") { q -> signedIn(q) { me -> users(q, me) } }
        r.put("api/pengguna") { q -> signedIn(q) { me -> updateUser(q, me) } }
        r.get("api/pengguna/hapus") { q -> signedIn(q) { me -> deleteUser(q, me) } }
        r.post("api/pengguna/daftar_slave") { q -> signedIn(q) { me -> addFamily(q, me) } }
        r.put("api/pengguna/updatepassword") { q -> signedIn(q) { me -> changePassword(q, me) } }
        r.put("api/pengguna/firebase") { q -> signedIn(q) { me -> firebase(q, me) } }
        r.post("api/appointment") { q -> signedIn(q) { me -> book(q, me) } }
        r.post("api/appointment/batal") { q -> signedIn(q) { me -> cancel(q, me) } }
        r.get("api/appointment/sms_appointment") { q -> signedIn(q) { me -> smsKeyword(q, me) } }
        r.get("api/history/daftar") { q -> signedIn(q) { me -> history(q, me, setOf("daftar"))?.let { listReply(it) } ?: fail(NO_USER) } }
        r.get("api/history/process_v2") { q -> signedIn(q) { me -> history(q, me, setOf("proses"))?.let { listReply(it) } ?: fail(NO_USER) } }
        r.get("api/history/donecancel_v2") { q ->
            signedIn(q) { me -> history(q, me, setOf("selesai", "batal"))?.let { pageReply(it.reversed(), q["page"]) } ?: fail(NO_USER) }
        }
        r.get("api/jadwalcheckup/jadwal_checkup") { q -> signedIn(q) { me -> checkups(q, me) } }
        r.put("api/call/expire") { q -> signedIn(q) { me -> expire(q, me) } }
    }

    private fun signedIn(q: Req, handler: (JsonObject) -> JsonObject): JsonObject = s.caller(q)?.let(handler) ?: fail(SESSION_ENDED)

    // ------------------------------------------------------------ session

    private fun login(q: Req): JsonObject {
        if (q["username"].isEmpty() || q["password"].isEmpty()) return fail("Nomor ponsel dan kata sandi wajib diisi")
        val u = s.masterByPhone(phone(q["username"])) ?: s.t("pengguna").firstOrNull { it.s("USERNAME") == q["username"] }
        if (u == null || u.s("PASSWORD") != q["password"]) return fail("Nomor ponsel atau kata sandi salah")
        val token = newToken()
        s.tokens[token] = u.s("ID")!!
        u.put("STATUS_LOGIN", "1")
        val login = s.userView(u).apply { put("PASSWORD", u.s("PASSWORD")); put("TOKEN", token) }
        return ok("Login berhasil, selamat datang ${u.s("NAMA")}", arr(listOf(login)))
    }

    private fun logout(q: Req, me: JsonObject): JsonObject {
        if (s.inAccount(me, q["id_pengguna"]) == null) return fail(NO_USER)
        s.tokens.remove(q.token)
        if (s.tokens.values.none { it == me.s("ID") }) me.put("STATUS_LOGIN", "0")
        return ok("Anda berhasil keluar")
    }

    // ------------------------------------------------------------ registration and passwords

    private fun registerNew(q: Req): JsonObject {
        val telp = phone(q["no_telp"])
        if (telp.length < 8) return fail("Nomor ponsel harus lebih dari 7 digit")
        if (q["nama"].isEmpty()) return fail("Nama wajib diisi")
        if (parseDate(q["tanggal_lahir"]) == null) return fail("Format tanggal lahir tidak valid")
        if (s.masterByPhone(telp) != null) return fail("Nomor ponsel $telp sudah terdaftar, silakan login")
        val record = s.find("pasien", "NO_RM", q["no_rm"])
        if (q["no_rm"].isNotEmpty()) {
            if (record == null) return fail("Data pasien tidak ditemukan")
            if (s.t("pengguna").any { it.s("STATUS_USER") == "master" && it.s("NO_RM") == q["no_rm"] })
                return fail("Pasien dengan nomor rekam medis ${q["no_rm"]} sudah memiliki akun, silakan login")
        }
        checkFields(q, null)?.let { return fail(it) }
        val password = newPassword()
        val u = JsonObject()
        for (column in USER_COLUMNS) u.put(column, null)
        applyFields(q, u)
        u.put("ID", s.nextId("pengguna")); u.put("STATUS_USER", "master"); u.put("USERNAME", telp); u.put("NO_TELP", telp)
        u.put("PASSWORD", password); u.put("STATUS_LOGIN", "0")
        u.put("ID_PENDUDUK", u.s("ID_PENDUDUK") ?: record?.s("ID_PENDUDUK"))
        u.put("ID_ASURANSI_PRODUK", record?.s("ID_ASURANSI_PRODUK") ?: bpjsInsurance(u.s("NO_BPJS")))
        s.t("pengguna").add(u)
        return ok("Pendaftaran berhasil, kata sandi Anda: $password")
    }

    private fun resetPassword(q: Req): JsonObject {
        val u = s.masterByPhone(phone(q["no_telp"])) ?: return fail("Nomor ponsel tidak terdaftar")
        val password = newPassword()
        u.put("PASSWORD", password)
        return ok("Kata sandi baru Anda: $password")
    }

    private fun changePassword(q: Req, me: JsonObject): JsonObject {
        val u = s.inAccount(me, q["id_pengguna"])?.takeIf { it.s("STATUS_USER") == "master" } ?: return fail(NO_USER)
        if (u.s("PASSWORD") != q["password_lama"]) return fail("Kata sandi lama salah")
        if (q["password_baru"].length < 6) return fail("Kata sandi baru minimal 6 karakter")
        if (q["password_baru"] != q["confirm_password_baru"]) return fail("Konfirmasi kata sandi baru tidak sama")
        u.put("PASSWORD", q["password_baru"])
        return ok("Kata sandi berhasil diubah", arr(listOf(s.userView(u))))
    }

    private fun firebase(q: Req, me: JsonObject): JsonObject {
        val u = s.inAccount(me, q["id_pengguna"]) ?: return fail(NO_USER)
        if (q["id_firebase"].isEmpty()) return fail("ID firebase wajib diisi")
        u.put("ID_FIREBASE", q["id_firebase"])
        return ok("ID firebase tersimpan", arr(listOf(obj("ID" to u.s("ID"), "ID_FIREBASE" to u.s("ID_FIREBASE")))))
    }

    // ------------------------------------------------------------ account users (profile and family)

    private fun users(q: Req, me: JsonObject): JsonObject {
        val u = s.inAccount(me, q["id"]) ?: return fail(NO_USER)
        return listReply(s.accountOf(s.ownerId(u)).map { s.userView(it) })
    }

    private fun updateUser(q: Req, me: JsonObject): JsonObject {
        val u = s.inAccount(me, q["id"]) ?: return fail(NO_USER)
        checkFields(q, u)?.let { return fail(it) }
        applyFields(q, u)
        u.put("UPDATED_AT", now())
        return ok("Data berhasil disimpan", arr(listOf(s.userView(u))))
    }

    private fun deleteUser(q: Req, me: JsonObject): JsonObject {
        val u = s.inAccount(me, q["id_pengguna"]) ?: return fail(NO_USER)
        if (u.s("STATUS_USER") != "slave") return fail("Akun utama tidak dapat dihapus")
        s.t("pengguna").remove(u)
        return ok("${u.s("NAMA")} berhasil dihapus")
    }

    private fun addFamily(q: Req, me: JsonObject): JsonObject {
        val parent = s.inAccount(me, q["parent_user"]) ?: return fail(NO_USER)
        val owner = s.ownerId(parent)
        if (q["nama"].isEmpty()) return fail("Nama wajib diisi")
        if (parseDate(q["tanggal_lahir"]) == null) return fail("Format tanggal lahir tidak valid")
        val record = s.find("pasien", "NO_RM", q["no_rm"])
        if (q["no_rm"].isNotEmpty() && record == null) return fail("Nomor rekam medis ${q["no_rm"]} tidak ditemukan")
        val same = s.accountOf(owner).firstOrNull {
            (q["no_rm"].isNotEmpty() && it.s("NO_RM") == q["no_rm"]) || (q["no_ktp"].isNotEmpty() && it.s("NO_KTP") == q["no_ktp"])
        }
        if (same != null) return fail("${same.s("NAMA")} sudah terdaftar di akun Anda")
        checkFields(q, null)?.let { return fail(it) }
        val u = JsonObject()
        for (column in USER_COLUMNS) u.put(column, null)
        applyFields(q, u)
        u.put("ID", s.nextId("pengguna")); u.put("STATUS_USER", "slave"); u.put("PARENT_USER", owner); u.put("STATUS_LOGIN", "0")
        u.put("ID_PENDUDUK", u.s("ID_PENDUDUK") ?: record?.s("ID_PENDUDUK"))
        u.put("ID_ASURANSI_PRODUK", record?.s("ID_ASURANSI_PRODUK") ?: bpjsInsurance(u.s("NO_BPJS")))
        u.put("CREATED_AT", now())
        s.t("pengguna").add(u)
        return ok("Pasien ${u.s("NAMA")} berhasil ditambahkan", arr(listOf(s.userView(u))))
    }

    /** Checks the user fields that were sent; null when they are fine. [self] is the row being edited. */
    private fun checkFields(q: Req, self: JsonObject?): String? {
        if (q.has("nama") && q["nama"].isEmpty()) return "Nama wajib diisi"
        if (q["tanggal_lahir"].isNotEmpty()) {
            val born = parseDate(q["tanggal_lahir"]) ?: return "Format tanggal lahir tidak valid"
            if (born.isAfter(LocalDate.now())) return "Tanggal lahir tidak valid"
        }
        if (q["sex"].isNotEmpty() && q["sex"] !in listOf("L", "P")) return "Jenis kelamin harus L atau P"
        if (q["status_pernikahan"].isNotEmpty() && q["status_pernikahan"] !in listOf("Lajang", "Menikah", "Janda", "Duda"))
            return "Status pernikahan tidak valid"
        for ((key, table, label) in REFERENCES)
            if (q[key].isNotEmpty() && s.find(table, "ID", q[key]) == null) return "$label tidak valid"
        if (q["no_bpjs"].isNotEmpty() && findPeserta(q["no_bpjs"]) == null) return "Nomor BPJS ${q["no_bpjs"]} tidak terdaftar"
        if (self?.s("STATUS_USER") == "master") {
            if (q.has("no_telp") && phone(q["no_telp"]).length < 8) return "Nomor ponsel harus lebih dari 7 digit"
            for (key in listOf("no_telp", "username")) {
                val other = s.masterByPhone(phone(q[key]))
                if (q[key].isNotEmpty() && other != null && other !== self) return "Nomor ponsel ${q[key]} sudah terdaftar"
            }
        }
        return null
    }

    /** Copies the fields that were sent into the row; blanks are stored as null, dates as yyyy-MM-dd. */
    private fun applyFields(q: Req, u: JsonObject) {
        for ((key, column) in FIELDS) if (q.has(key)) {
            val value = q[key].ifEmpty { null }
            u.put(column, if (column == "TANGGAL_LAHIR") value?.let { parseDate(it)?.toString() } else if (column == "NO_TELP") value?.let(::phone) else value)
        }
    }

    private fun bpjsInsurance(card: String?): String? =
        if (card.isNullOrEmpty()) null else s.t("asuransi").firstOrNull { it.s("NAMA").orEmpty().contains("BPJS") }?.s("ID")

    // ------------------------------------------------------------ hospital records and BPJS

    private fun searchPatient(q: Req): JsonObject {
        val born = parseDate(q["tgllahir"]) ?: return fail("Data pasien tidak ditemukan")
        val norm = q["norm"].trimStart('0')
        val record = s.t("pasien").firstOrNull {
            norm.isNotEmpty() && it.s("NO_RM").orEmpty().trimStart('0') == norm && parseDate(it.s("TANGGAL_LAHIR")) == born
        } ?: return fail("Data pasien tidak ditemukan")
        val asker = s.user(q["id_pengguna"])
        val candidates = if (asker != null) s.accountOf(s.ownerId(asker)) else s.t("pengguna").sortedBy { it.s("STATUS_USER") != "master" }
        val linked = candidates.firstOrNull { it.s("NO_RM") == record.s("NO_RM") }
        val item = record.deepCopy().apply {
            put("ID_PENGGUNA", linked?.s("ID"))
            put("NAMA_AGAMA", s.name("agama", record.s("ID_AGAMA")))
            put("NAMA_KELURAHAN", s.name("kelurahan", record.s("ID_KELURAHAN")))
            put("NAMA_PENDIDIKAN", s.name("pendidikan", record.s("ID_PENDIDIKAN_TERAKHIR")))
            put("NAMA_PEKERJAAN", s.name("pekerjaan", record.s("ID_PEKERJAAN")))
            put("NAMA_SUKU", s.name("suku", record.s("ID_SUKU"), "NAMA_SUKU"))
        }
        return ok("Data pasien ditemukan", arr(listOf(item)))
    }

    private fun findPeserta(card: String): JsonObject? = s.find("bpjs", "noKartu", card)

    private fun bpjs(q: Req): JsonObject {
        val p = findPeserta(q["bpjs"])?.deepCopy() ?: return fail("Peserta tidak ditemukan")
        parseDate(p.s("tglLahir"))?.let { born ->
            val age = java.time.Period.between(born, LocalDate.now())
            val text = "${age.years} tahun ,${age.months} bulan ,${age.days} hari"
            p.add("umur", obj("umurSekarang" to text, "umurSaatPelayanan" to text))
        }
        s.t("pasien").firstOrNull { it.s("NO_BPJS") == p.s("noKartu") }?.let {
            p.add("mr", obj("noMR" to it.s("NO_RM"), "noTelepon" to it.s("NO_TELP")))
        }
        val status = p.getAsJsonObject("statusPeserta")?.s("keterangan").orEmpty()
        return ok("Peserta ditemukan, status $status", JsonObject().apply { add("peserta", p) })
    }

    // ------------------------------------------------------------ appointments

    private fun book(q: Req, me: JsonObject): JsonObject {
        val patient = s.inAccount(me, q["id_pengguna"]) ?: return fail("Pilih pengguna terlebih dahulu")
        val day = parseDate(q["tgl_appointment"]) ?: return fail("Format tanggal pendaftaran tidak valid")
        if (day.isBefore(LocalDate.now())) return fail("Tanggal pendaftaran sudah lewat")
        val slot = s.find("jadwal", "ID_JADWAL_DOKTER", q["id_jadwal_dokter"]) ?: return fail("Jadwal dokter tidak ditemukan")
        if (q["id_unit"].isNotEmpty() && q["id_unit"] != slot.s("ID_UNIT")) return fail("Jadwal dokter tidak sesuai dengan poli yang dipilih")
        if (q["id_paramedis"].isNotEmpty() && q["id_paramedis"] != slot.s("ID_DOKTER")) return fail("Jadwal tidak sesuai dengan dokter yang dipilih")
        if (slot.s("HARI") != day.dayOfWeek.value.toString())
            return fail("Dokter tidak praktik pada hari ${HARI[day.dayOfWeek.value - 1]}, $day")
        var insurance: String? = null
        if (q["cara_bayar"] == "1") {
            val ins = s.find("asuransi", "ID", q["id_asuransi"]) ?: return fail("Pilih Asuransi terlebih dahulu")
            val card = q["no_bpjs_appointment"].ifEmpty { return fail("Nomor kartu asuransi wajib diisi") }
            if (ins.s("NAMA").orEmpty().contains("BPJS", ignoreCase = true)) {
                val p = findPeserta(card) ?: return fail("Nomor BPJS $card tidak terdaftar")
                if (p.getAsJsonObject("statusPeserta")?.s("keterangan") != "AKTIF") return fail("Kepesertaan BPJS $card tidak aktif")
            }
            insurance = ins.s("ID")
        }
        val iso = day.toString()
        val unitName = s.name("unit", slot.s("ID_UNIT"), "UNIT", "ID_UNIT")
        val appts = s.t("appointment")
        if (appts.any { it.s("ID_PENGGUNA") == patient.s("ID") && it.s("TGL_APPOINTMENT") == iso && it.s("ID_UNIT") == slot.s("ID_UNIT") && it.s("STATUS") in OPEN })
            return fail("${patient.s("NAMA")} sudah terdaftar di $unitName pada tanggal $iso")
        val queue = appts.count { it.s("ID_JADWAL_DOKTER") == slot.s("ID_JADWAL_DOKTER") && it.s("TGL_APPOINTMENT") == iso && it.s("STATUS") != "batal" } + 1
        val id = s.nextId("appointment", "ID_APPOINTMENT")
        val created = now()
        val a = obj(
            "ID_APPOINTMENT" to id, "ID" to id,
            "NO_APPOINTMENT" to "AP%02d%02d%02d%04d".format(day.year % 100, day.monthValue, day.dayOfMonth, id.toInt()),
            "TGL_APPOINTMENT" to iso, "JAM_APPOINTMENT" to slot.s("JAM")?.take(5),
            "ID_PENGGUNA" to patient.s("ID"), "NAMA_PENGGUNA" to patient.s("NAMA"), "ID_PASIEN" to q["id_pasien"].ifEmpty { patient.s("NO_RM") },
            "ID_UNIT" to slot.s("ID_UNIT"), "NAMA_UNIT" to unitName, "ID_PARAMEDIS" to slot.s("ID_DOKTER"),
            "ID_JADWAL_DOKTER" to slot.s("ID_JADWAL_DOKTER"), "DOKTER" to s.name("dokter", slot.s("ID_DOKTER"), "NAMA_DOKTER", "ID_DOKTER"),
            "JADWAL_DOKTER" to slot.s("JAM"), "NO_ANTRIAN" to queue.toString(), "CARA_BAYAR" to q["cara_bayar"].ifEmpty { "0" },
            "ID_ASURANSI" to insurance, "STATUS" to "daftar", "FLAG_BATAL" to "N", "FLAG_REGISTRASI" to "N",
            "FLAG_PASIEN_BARU" to if (patient.s("NO_RM").isNullOrEmpty()) "Y" else "N", "ALASAN" to null,
            "CREATED_AT" to created, "UPDATED_AT" to null
        )
        appts.add(a)
        val item = obj(*listOf("NO_APPOINTMENT", "TGL_APPOINTMENT", "JAM_APPOINTMENT", "ID_PASIEN", "ID_UNIT", "CREATED_AT").map { it to a.s(it) }.toTypedArray())
        return ok("Pendaftaran berhasil, nomor antrian Anda $queue", arr(listOf(item)))
    }

    private fun cancel(q: Req, me: JsonObject): JsonObject {
        val a = s.find("appointment", "ID_APPOINTMENT", q["id_appointment"])
            ?.takeIf { s.inAccount(me, it.s("ID_PENGGUNA")) != null } ?: return fail("Pendaftaran tidak ditemukan")
        when (a.s("STATUS")) {
            "batal" -> return fail("Pendaftaran sudah dibatalkan")
            "selesai" -> return fail("Pendaftaran sudah selesai, tidak dapat dibatalkan")
        }
        a.put("STATUS", "batal"); a.put("FLAG_BATAL", "Y"); a.put("ALASAN", q["alasan"]); a.put("UPDATED_AT", now())
        return ok("Pendaftaran ${a.s("NO_APPOINTMENT")} berhasil dibatalkan")
    }

    /** Appointments of the user (a master: of the whole account) in the given states, oldest first; null if the user is not ours. */
    private fun history(q: Req, me: JsonObject, states: Set<String>): List<JsonObject>? {
        val u = s.inAccount(me, q["id_pengguna"]) ?: return null
        val ids = s.idsFor(u)
        return s.t("appointment").filter { it.s("ID_PENGGUNA") in ids && it.s("STATUS") in states }
            .sortedWith(compareBy({ it.s("TGL_APPOINTMENT") }, { it.s("ID_APPOINTMENT")?.toIntOrNull() ?: 0 }))
            .map { it.deepCopy() }
    }

    private fun smsKeyword(q: Req, me: JsonObject): JsonObject {
        val u = s.inAccount(me, q["id_pengguna"]) ?: return fail(NO_USER)
        val keyword = listOfNotNull(s.config.s("smsKeyword"), u.s("NO_RM")?.ifEmpty { null }).joinToString("#")
        return ok("Data ditemukan", obj("keyword" to keyword, "nomor" to s.config.s("smsNomor")))
    }

    private fun checkups(q: Req, me: JsonObject): JsonObject {
        val u = s.inAccount(me, q["id_pengguna_master"]) ?: return fail(NO_USER)
        val ids = s.idsFor(u)
        val rows = s.t("checkup").filter { it.s("ID_PENGGUNA") in ids }
            .sortedWith(compareBy({ it.s("TANGGAL_CHECKUP") }, { it.s("WAKTU_CHECKUP") }))
            .map {
                obj(
                    "id_pengguna" to it.s("ID_PENGGUNA"), "nama_pengguna" to s.user(it.s("ID_PENGGUNA"))?.s("NAMA"),
                    "unit" to s.name("unit", it.s("ID_UNIT"), "UNIT", "ID_UNIT"), "tanggal_checkup" to it.s("TANGGAL_CHECKUP"),
                    "waktu_checkup" to it.s("WAKTU_CHECKUP"), "keterangan" to it.s("KETERANGAN"),
                    "tanggal" to it.s("TANGGAL"), "status" to it.s("STATUS")
                )
            }
        return listReply(rows)
    }

    // ------------------------------------------------------------ online consultation payment

    private fun expire(q: Req, me: JsonObject): JsonObject {
        val t = s.t("transaksi").firstOrNull { q["id_transaksi"].isNotEmpty() && (it.s("ID") == q["id_transaksi"] || it.s("ORDER_ID") == q["id_transaksi"]) }
            ?.takeIf { s.inAccount(me, it.s("ID_PENGGUNA")) != null } ?: return fail("Transaksi tidak ditemukan")
        if (t.s("TRANSACTION_STATUS") != "pending") return fail("Transaksi tidak dapat dibatalkan karena berstatus ${t.s("TRANSACTION_STATUS")}")
        t.put("TRANSACTION_STATUS", "expire"); t.put("STATUS_CODE", "407"); t.put("UPDATED_AT", now())
        return ok("Transaksi ${t.s("ORDER_ID")} berhasil dibatalkan", obj("TRANSACTION_STATUS" to "expire", "UPDATED_AT" to t.s("UPDATED_AT")))
    }

    private companion object {
        const val NO_USER = "Pengguna tidak ditemukan"
        val OPEN = setOf("daftar", "proses")
        /** form key -> column of the user row */
        val FIELDS = linkedMapOf(
            "username" to "USERNAME", "nama" to "NAMA", "email" to "EMAIL", "no_ktp" to "NO_KTP", "no_rm" to "NO_RM",
            "no_telp" to "NO_TELP", "tanggal_lahir" to "TANGGAL_LAHIR", "alamat_jalan" to "ALAMAT_JALAN", "no_bpjs" to "NO_BPJS",
            "sex" to "SEX", "status_pernikahan" to "STATUS_PERNIKAHAN", "id_agama" to "ID_AGAMA", "id_penduduk" to "ID_PENDUDUK",
            "id_pekerjaan" to "ID_PEKERJAAN", "id_pendidikan" to "ID_PENDIDIKAN", "id_kelurahan" to "ID_KELURAHAN",
            "id_suku" to "ID_SUKU", "id_provinsi" to "ID_PROVINSI", "kode_pos" to "KODE_POS"
        )
        val USER_COLUMNS = listOf("ID", "STATUS_USER", "PARENT_USER", "USERNAME", "PASSWORD") + FIELDS.values.filter { it != "USERNAME" } +
            listOf("ID_PROFESI", "ID_ASURANSI_PRODUK", "ID_FIREBASE", "STATUS_LOGIN")
        val REFERENCES = listOf(
            Triple("id_agama", "agama", "Agama"), Triple("id_pekerjaan", "pekerjaan", "Pekerjaan"),
            Triple("id_pendidikan", "pendidikan", "Pendidikan"), Triple("id_suku", "suku", "Suku"),
            Triple("id_kelurahan", "kelurahan", "Kelurahan"), Triple("id_provinsi", "provinsi", "Provinsi")
        )
    }
}
