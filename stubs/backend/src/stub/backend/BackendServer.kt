// Stand-in of the hospital backend, used by the app's start command and by its tests. This is not the real server.
package stub.backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * One HTTP port, one path prefix per base URL of the app:
 * api/ (baseApi), konsultasi-old/ (konsultasiOnlineOld), konsultasi/ (konsultasiOnline),
 * ambulance/, gokilat/ and images/ (baseImage). All state is in memory and comes from seed.json.
 */
class BackendServer private constructor(
    private val server: HttpServer,
    private val pool: ExecutorService,
    baseDir: File
) {
    val port: Int get() = server.address.port
    val url: String get() = "http://localhost:$port/"

    private val imagesDir = File(baseDir, "images")
    private val store = Store(File(baseDir, "seed.json"))
    private val router = Router().also { AccountRoutes(store).register(it); PublicRoutes(store).register(it) }

    init {
        server.createContext("/") { ex -> handle(ex) }
    }

    /** Reloads every table from seed.json and ends all sessions. */
    fun reset() = synchronized(store) { store.load() }

    fun stop() {
        server.stop(0)
        pool.shutdownNow()
    }

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path.trim('/')
            if (path.startsWith("images/") && ex.requestMethod == "GET") return sendImage(ex, path.removePrefix("images/"))
            val route = router.routes["${ex.requestMethod} $path"]
            if (route == null) {
                val known = router.routes.keys.any { it.substringAfter(' ') == path }
                return send(ex, if (known) 405 else 404, fail(if (known) "Metode tidak didukung" else "Alamat tidak ditemukan"))
            }
            val params = HashMap(parseForm(ex.requestURI.rawQuery))
            val body = ex.requestBody.use { String(it.readBytes(), Charsets.UTF_8) }
            val type = ex.requestHeaders.getFirst("Content-Type").orEmpty()
            if (body.isNotBlank() && (type.isEmpty() || type.startsWith("application/x-www-form-urlencoded"))) params.putAll(parseForm(body))
            val auth = ex.requestHeaders.getFirst("Authorization").orEmpty()
            val token = if (auth.startsWith("Bearer ")) auth.removePrefix("Bearer ").trim().ifEmpty { null } else null
            val reply = synchronized(store) { route(Req(params, token)) }
            send(ex, 200, reply)
        } catch (e: Exception) {
            send(ex, 500, fail("Kesalahan pada server stand-in: ${e.javaClass.simpleName} ${e.message.orEmpty()}"))
        }
    }

    private fun send(ex: HttpExchange, code: Int, body: JsonObject) {
        val bytes = GSON.toJson(body).toByteArray(Charsets.UTF_8)
        ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun sendImage(ex: HttpExchange, name: String) {
        val file = File(imagesDir, name)
        if (!name.matches(Regex("[A-Za-z0-9._ ,-]+")) || name.contains("..") || !file.isFile) {
            ex.sendResponseHeaders(404, -1)
            return ex.close()
        }
        val type = when (file.extension.lowercase()) {
            "png" -> "image/png"; "jpg", "jpeg" -> "image/jpeg"; "gif" -> "image/gif"; "webp" -> "image/webp"
            else -> "application/octet-stream"
        }
        val bytes = file.readBytes()
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        fun start(port: Int = 0): BackendServer {
            val dir = File(System.getProperty("sruweng.backend.dir") ?: "stubs/backend")
            require(File(dir, "seed.json").isFile) { "seed.json not found in ${dir.absolutePath}" }
            val pool = Executors.newFixedThreadPool(4) { r -> Thread(r, "backend-stub").apply { isDaemon = true } }
            val http = HttpServer.create(InetSocketAddress(port), 0)
            http.executor = pool
            val server = BackendServer(http, pool, dir)
            http.start()
            return server
        }
    }
}

fun main(args: Array<String>) {
    val server = BackendServer.start(args.firstOrNull()?.toIntOrNull() ?: 8089)
    println("Sruweng backend stand-in running at ${server.url}")
    Thread.currentThread().join()
}

// ---------------------------------------------------------------- plumbing

/** Query and form parameters of one request (body fields win), and the Bearer token if any. */
class Req(private val params: Map<String, String>, val token: String?) {
    operator fun get(key: String): String = params[key]?.trim().orEmpty()
    fun has(key: String) = params.containsKey(key)
}

class Router {
    val routes = HashMap<String, (Req) -> JsonObject>()
    fun get(path: String, h: (Req) -> JsonObject) { routes["GET $path"] = h }
    fun post(path: String, h: (Req) -> JsonObject) { routes["POST $path"] = h }
    fun put(path: String, h: (Req) -> JsonObject) { routes["PUT $path"] = h }
}

val GSON: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

const val NOT_FOUND = "Data tidak ditemukan"
const val SESSION_ENDED = "Sesi Anda telah berakhir, silakan login kembali"
const val PAGE_SIZE = 10

fun parseForm(text: String?): Map<String, String> = text.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
    URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
}

fun ok(message: String, data: JsonElement? = null) = envelope(true, message, data)
fun fail(message: String, data: JsonElement? = null) = envelope(false, message, data)

private fun envelope(status: Boolean, message: String, data: JsonElement?) = JsonObject().apply {
    addProperty("status", status)
    addProperty("message", message)
    if (data != null) add("data", data)
}

fun arr(items: List<JsonObject>) = JsonArray().apply { items.forEach { add(it) } }

/** A list answer: an empty list is a failure "Data tidak ditemukan". */
fun listReply(items: List<JsonObject>, empty: String = NOT_FOUND) =
    if (items.isEmpty()) fail(empty) else ok("Data ditemukan", arr(items))

/** A page of 10: data = {total_page, page_now, list_data} (camel-case aliases too); past the end fails. */
fun pageReply(items: List<JsonObject>, pageText: String): JsonObject {
    val page = if (pageText.isEmpty()) 1 else pageText.toIntOrNull() ?: return fail("Halaman tidak valid")
    val total = (items.size + PAGE_SIZE - 1) / PAGE_SIZE
    if (page < 1 || page > total) return fail(NOT_FOUND)
    val slice = arr(items.subList((page - 1) * PAGE_SIZE, minOf(items.size, page * PAGE_SIZE)))
    return ok("Data ditemukan", JsonObject().apply {
        addProperty("total_page", total); addProperty("page_now", page.toString()); add("list_data", slice)
        addProperty("totalPage", total); addProperty("pageNow", page.toString()); add("listData", slice)
    })
}

fun JsonObject.s(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString
fun JsonObject.put(key: String, value: String?) = addProperty(key, value)
fun obj(vararg pairs: Pair<String, String?>) = JsonObject().apply { pairs.forEach { (k, v) -> addProperty(k, v) } }

private val MONTHS = mapOf(
    "jan" to 1, "feb" to 2, "mar" to 3, "apr" to 4, "mei" to 5, "may" to 5, "jun" to 6, "jul" to 7, "agu" to 8,
    "agt" to 8, "aug" to 8, "sep" to 9, "okt" to 10, "oct" to 10, "nov" to 11, "des" to 12, "dec" to 12
)
private val ISO_DATE = Regex("""(\d{4})-(\d{1,2})-(\d{1,2})""")
private val DAY_MONTH_YEAR = Regex("""(\d{1,2})[-/ ]([A-Za-z]+|\d{1,2})\.?[-/ ](\d{4})""")

/** "dd-MMM-yyyy" with English or Indonesian month abbreviations, "dd-MM-yyyy" or "yyyy-MM-dd[ time]". */
fun parseDate(text: String?): LocalDate? {
    val t = text?.trim().orEmpty()
    ISO_DATE.matchEntire(t.take(10))?.let { m -> return date(m.groupValues[1], m.groupValues[2], m.groupValues[3]) }
    val m = DAY_MONTH_YEAR.matchEntire(t) ?: return null
    val month = m.groupValues[2].let { it.toIntOrNull() ?: MONTHS[it.lowercase().take(3)] } ?: return null
    return date(m.groupValues[3], month.toString(), m.groupValues[1])
}

private fun date(y: String, m: String, d: String) = runCatching { LocalDate.of(y.toInt(), m.toInt(), d.toInt()) }.getOrNull()

fun now(): String = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))

val HARI = listOf("Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu", "Minggu")

private val RANDOM = SecureRandom()
fun newToken(): String = (1..32).map { "0123456789abcdef"[RANDOM.nextInt(16)] }.joinToString("")
fun newPassword(): String = (100000 + RANDOM.nextInt(900000)).toString()

/** Phone numbers compare on digits, with a leading 62 read as 0. */
fun phone(text: String): String = text.filter { it.isDigit() }.let { if (it.startsWith("62")) "0" + it.drop(2) else it }

// ---------------------------------------------------------------- state

/** Every table of seed.json as a mutable list of JSON rows (all values strings), plus config and sessions. */
class Store(private val seedFile: File) {
    private val tables = HashMap<String, MutableList<JsonObject>>()
    var config = JsonObject(); private set
    val tokens = HashMap<String, String>()   // token -> user ID
    private val issued = HashMap<String, Int>() // highest id handed out per table, so ids of deleted rows are not reused

    init { load() }

    fun load() {
        val root = seedFile.reader(Charsets.UTF_8).use { Gson().fromJson(it, JsonObject::class.java) }
        tables.clear(); tokens.clear(); issued.clear()
        for ((name, value) in root.entrySet()) {
            if (value.isJsonArray) tables[name] = value.asJsonArray.map { it.asJsonObject }.toMutableList()
            else if (name == "config") config = value.asJsonObject
        }
    }

    fun t(name: String): MutableList<JsonObject> = tables.getOrPut(name) { mutableListOf() }
    fun find(table: String, key: String, value: String?): JsonObject? =
        if (value.isNullOrEmpty()) null else t(table).firstOrNull { it.s(key) == value }
    fun nextId(table: String, key: String = "ID"): String {
        val id = maxOf(t(table).mapNotNull { it.s(key)?.toIntOrNull() }.maxOrNull() ?: 0, issued[table] ?: 0) + 1
        issued[table] = id
        return id.toString()
    }
    fun name(table: String, id: String?, key: String = "NAMA", idKey: String = "ID"): String? = find(table, idKey, id)?.s(key)

    // --- users and accounts (a "master" owns the account; "slave" rows are its family patients)
    fun user(id: String?): JsonObject? = find("pengguna", "ID", id)
    fun ownerId(u: JsonObject): String = if (u.s("STATUS_USER") == "slave") u.s("PARENT_USER").orEmpty() else u.s("ID").orEmpty()
    fun accountOf(ownerId: String): List<JsonObject> =
        t("pengguna").filter { it.s("ID") == ownerId || (it.s("STATUS_USER") == "slave" && it.s("PARENT_USER") == ownerId) }
            .sortedWith(compareBy({ it.s("STATUS_USER") != "master" }, { it.s("ID")?.toIntOrNull() ?: 0 }))
    fun caller(r: Req): JsonObject? = r.token?.let { tokens[it] }?.let { user(it) }
    /** A user of the caller's own account, or null. */
    fun inAccount(me: JsonObject, id: String?): JsonObject? = user(id)?.takeIf { ownerId(it) == ownerId(me) }
    /** The users whose records an id stands for: a master stands for the whole account. */
    fun idsFor(u: JsonObject): Set<String> =
        if (u.s("STATUS_USER") == "master") accountOf(ownerId(u)).mapNotNull { it.s("ID") }.toSet() else setOf(u.s("ID").orEmpty())
    fun masterByPhone(p: String): JsonObject? =
        if (p.isEmpty()) null else t("pengguna").firstOrNull { it.s("STATUS_USER") == "master" && (phone(it.s("NO_TELP").orEmpty()) == p || it.s("USERNAME") == p) }

    /** A user row as the app reads it (User / DataItemListPengguna keys); the password stays inside. */
    fun userView(u: JsonObject): JsonObject = u.deepCopy().apply {
        remove("PASSWORD")
        put("ID_PENGGUNA", u.s("ID"))
        put("NAMA_AGAMA", name("agama", u.s("ID_AGAMA")))
        put("NAMA_PENDIDIKAN", name("pendidikan", u.s("ID_PENDIDIKAN")))
        put("NAMA_PEKERJAAN", name("pekerjaan", u.s("ID_PEKERJAAN")))
        put("NAMA_SUKU", name("suku", u.s("ID_SUKU"), "NAMA_SUKU"))
        put("NAMA_KELURAHAN", name("kelurahan", u.s("ID_KELURAHAN")))
        put("PROVINSI", name("provinsi", u.s("ID_PROVINSI")))
        put("NAMA_PROVINSI", name("provinsi", u.s("ID_PROVINSI")))
        val complete = listOf("NAMA", "NO_KTP", "TANGGAL_LAHIR", "ALAMAT_JALAN", "SEX", "ID_AGAMA").all { !u.s(it).isNullOrEmpty() }
        put("FLAG_LENGKAP", if (complete) "Y" else "N")
    }
}
