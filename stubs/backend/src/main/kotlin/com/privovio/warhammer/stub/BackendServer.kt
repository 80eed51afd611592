/*
 * Stand-in for the app's backend, which cannot be had: a small working replacement that serves
 * the HTTP routes and the WebSocket (/ws) the app calls, with its state in memory (Backend.kt)
 * and its starting data from a seed file (seed.json). It also stands in for the SMS gateway (the
 * OTPs it would send are logged and kept in an outbox) and for the payment provider's checkout
 * page, which answers unpaid until a test marks the order paid. Routes under /control/ let runs
 * and tests cause what the app cannot: a match starting, a ball bowled, a pulse closing, a
 * contest's answers and results, a ticket processed, a notification sent.
 *
 * Start it: mvn -q -pl stubs/backend exec:java -Dexec.args="PORT [SEED_FILE]"
 */
package com.privovio.warhammer.stub

import com.google.gson.JsonObject
import java.io.File
import java.net.InetAddress
import java.time.Instant
import okhttp3.MultipartReader
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

class BackendServer(seed: Seed = Seed.default(), clock: () -> Instant = Instant::now) : AutoCloseable {
    val backend = Backend(seed, clock)
    private val server = MockWebServer()
    private val sockets = mutableMapOf<WebSocket, Subscriptions>()

    private class Subscriptions {
        val users = mutableSetOf<Int>()
        val topics = mutableSetOf<String>()
    }

    /** The server's root, such as http://127.0.0.1:8080/ : the app's base URL. */
    val url: String get() = server.url("/").toString()

    /** The socket's address, such as ws://127.0.0.1:8080/ws . */
    val webSocketUrl: String get() = url.replaceFirst("http", "ws") + "ws"

    fun start(port: Int = 0): BackendServer {
        backend.onNotification = { userId, n -> push(JsonObject().apply { addProperty("type", "NOTIFICATION"); add("data", n) }) { userId in it.users } }
        backend.onScore = { matchId, card -> push(JsonObject().apply { addProperty("type", "LIVE_SCORE"); add("data", gson.toJsonTree(card)) }) { "match$matchId" in it.topics } }
        server.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            override fun dispatch(request: RecordedRequest) = handle(request)
        }
        server.start(InetAddress.getLoopbackAddress(), port)
        return this
    }

    override fun close() = server.shutdown()

    // ---------------------------------------------------------------- HTTP

    private class Call(val request: RecordedRequest, val params: Map<String, String>, val user: Backend.User?, val body: Buffer) {
        val text: String by lazy { body.clone().readUtf8() }
        val json: JsonObject by lazy { gson.fromJson(text.ifBlank { "{}" }, JsonObject::class.java) }
        fun int(name: String) = params[name]?.toIntOrNull() ?: throw ApiError(400, "Bad $name")
        fun query(name: String) = request.requestUrl?.queryParameter(name)
        fun queryInt(name: String, default: Int) = query(name)?.toIntOrNull() ?: default
        fun me() = user ?: throw ApiError(401, "Unauthorized")
        fun self(userId: Int) = me().also { if (it.id != userId) throw ApiError(403, "Not your account") }
    }

    private class Route(val method: String, path: String, val handler: (Call) -> MockResponse) {
        val names = Regex("\\{(\\w+)}").findAll(path).map { it.groupValues[1] }.toList()
        val regex = Regex(path.replace(Regex("\\{\\w+}"), "([^/]+)"))
    }

    private val routes = mutableListOf<Route>()
    private fun route(method: String, path: String, handler: (Call) -> MockResponse) { routes += Route(method, path, handler) }

    private fun handle(request: RecordedRequest): MockResponse {
        val path = request.requestUrl?.encodedPath ?: "/"
        if (path == "/ws") return MockResponse().withWebSocketUpgrade(SocketListener())
        val body = request.body
        return synchronized(backend) {
            try {
                val route = routes.firstOrNull { it.method == request.method && it.regex.matches(path) }
                    ?: throw ApiError(404, "No route for ${request.method} $path")
                val values = route.regex.matchEntire(path)!!.groupValues.drop(1).map { java.net.URLDecoder.decode(it, "UTF-8") }
                route.handler(Call(request, route.names.zip(values).toMap(), backend.userOfToken(request.getHeader("Authorization")), body))
            } catch (e: ApiError) {
                // The reason phrase carries the message too, for clients that read only the status line.
                envelope(e.http, null, e.message, "ERROR").setStatus("HTTP/1.1 ${e.http} ${e.message}")
            } catch (e: Exception) {
                envelope(400, null, e.message ?: e.toString(), "BAD_REQUEST")
            }
        }
    }

    private fun json(code: Int, value: Any?) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json").setBody(gson.toJson(value))

    /** The app's ApiResponse: the status in the body matches the HTTP status, except for the OTP cool-off. */
    private fun envelope(code: Int, data: Any?, message: String? = "ok", internalCode: String? = "OK", bodyStatus: Int = code, errors: List<String>? = null) =
        json(code, linkedMapOf("status" to bodyStatus, "internalCode" to internalCode, "message" to message, "data" to data,
            "errors" to errors, "timestamp" to Instant.now().toString()))

    private fun ok(data: Any?) = envelope(200, data)

    /** For routes whose callers show the body's message: a refusal travels as HTTP 200, its status in the body. */
    private fun inBody(block: () -> MockResponse) = try {
        block()
    } catch (e: ApiError) {
        envelope(200, null, e.message, "ERROR", e.http)
    }

    private fun predictions(call: Call) = call.json.getAsJsonArray("predictions")?.map {
        it.asJsonObject.get("questionId").asInt to it.asJsonObject.get("answer").asString
    } ?: emptyList()

    /** The parts of a multipart body: text parts as text, file parts as (content type, bytes). */
    private fun multipart(call: Call): Pair<Map<String, String>, Map<String, Pair<String, ByteArray>>> {
        val boundary = call.request.getHeader("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
            ?.takeIf { it.isNotEmpty() } ?: throw ApiError(400, "Expected a multipart body")
        val texts = mutableMapOf<String, String>()
        val files = mutableMapOf<String, Pair<String, ByteArray>>()
        MultipartReader(call.body, boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"] ?: continue
                val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: continue
                val bytes = part.body.readByteArray()
                if ("filename=" in disposition) files[name] = (part.headers["Content-Type"] ?: "application/octet-stream") to bytes
                else texts[name] = String(bytes)
            }
        }
        return texts to files
    }

    init {
        val b = backend

        // -- login, OTP, app version, FCM
        route("POST", "/api/users/generateotp") { c -> inBody {
            val result = b.generateOtp(c.json.str("phoneNumber") ?: "")
            val data = mapOf("newUser" to result.newUser)
            result.coolOffSeconds?.let { s ->
                envelope(200, data, "Please wait $s seconds", "OTP_COOL_OFF", 429, listOf("Remaining seconds: $s"))
            } ?: envelope(200, data, "OTP sent")
        } }
        route("POST", "/api/users/login") { c -> inBody {
            val login = b.login(c.json.str("phoneNumber") ?: "", c.json.str("otp") ?: "", c.json.str("referralCode"))
            ok(linkedMapOf("user" to mapOf("phoneNumber" to login.user?.phone, "jwt" to login.jwt),
                "bonus" to login.bonus?.let { mapOf("amount" to it, "expiryDays" to 7, "type" to "SIGNUP_BONUS") },
                "referred" to login.referred))
        } }
        route("GET", "/api/app/checkAppVersion") { ok(b.version) }
        route("POST", "/api/users/updateFcmToken") { c -> inBody {
            b.updateFcmToken(c.json.str("phoneNumber") ?: "", c.json.str("fcmToken") ?: "")
            ok(true)
        } }

        // -- user, profile, referral, rewards, KYC
        route("GET", "/api/users/internal/{id}") { c -> ok(b.userJson(c.self(c.int("id")))) }
        route("PUT", "/api/users/update") { c ->
            val u = c.me()
            b.updateProfile(u, c.json.str("name"), c.json.str("email"), c.json.str("userHandle"))
            ok(b.userJson(u))
        }
        route("POST", "/api/users/profile-picture") { c ->
            val u = c.me()
            val (type, bytes) = multipart(c).second["image"] ?: throw ApiError(400, "Send the picture as the part image")
            b.setPicture(u, type, bytes, url)
            ok(b.userJson(u))
        }
        route("GET", "/files/{id}") { c ->
            val (type, bytes) = b.files[c.int("id").toLong()] ?: throw ApiError(404, "No such file")
            MockResponse().setHeader("Content-Type", type).setBody(Buffer().write(bytes))
        }
        route("POST", "/api/users/reward/{uid}") { c ->
            b.claimReward(c.self(c.int("uid")))?.let { json(200, it) } ?: MockResponse().setResponseCode(204)
        }
        route("POST", "/api/users/validatereferral") { c -> inBody {
            b.validateReferral(c.json.str("phoneNumber") ?: "", c.json.str("referralCode") ?: "")
            ok(true)
        } }
        route("POST", "/api/users/kyc/submit") { c ->
            val u = c.me()
            val (texts, files) = multipart(c)
            b.submitKyc(u, texts["name"], texts["pan"]?.trim()?.uppercase(), texts["dob"], listOf("idProof", "addressProof").count { it in files })
            ok(linkedMapOf("status" to 200, "internalCode" to "KYC_SUBMITTED", "message" to "KYC submitted", "data" to b.userJson(u)))
        }
        route("PUT", "/api/users/kyc/status/{userId}") { c ->
            val u = b.user(c.int("userId"))
            b.setKycStatus(u, c.json.str("newStatus") ?: "")
            ok(linkedMapOf("status" to 200, "message" to "KYC status updated", "data" to b.userJson(u)))
        }

        // -- matches
        route("GET", "/api/match/upcoming") { ok(b.upcomingMatches()) }
        route("GET", "/api/match/livescore/{id}") { c -> ok(b.scorecard(b.match(c.int("id")))) }
        route("GET", "/api/match/{id}") { c -> ok(b.matchJson(b.match(c.int("id")))) }

        // -- pulses, orders, trades
        route("GET", "/api/pulse/all-active") { c -> ok(b.activePulses(c.queryInt("page", 0), c.queryInt("size", 20))) }
        route("GET", "/api/pulse/{id}") { c -> ok(b.pulseJson(b.pulse(c.int("id")))) }
        route("POST", "/api/order/bookOrder") { c ->
            val u = c.me()
            val j = c.json
            if (j.get("userId")?.asInt != u.id) throw ApiError(403, "Not your account")
            b.bookOrder(u, j.get("pulseId").asInt, j.get("matchId").asInt, j.str("userAnswer") ?: "", j.get("price").asDouble,
                j.get("quantity").asLong, j.str("orderType") ?: "BUY")
            ok(true)
        }
        route("POST", "/api/order/cancelOrder") { c ->
            b.cancelOrder(c.me(), c.json.get("orderId").asLong)
            ok(true)
        }
        route("GET", "/api/order/open/{pulseId}/{userId}") { c ->
            val p = b.pulse(c.int("pulseId"))
            ok(b.pendingOrders(c.self(c.int("userId")).id, listOf(p.s.matchId), p.s.id))
        }
        route("GET", "/api/order/orderbook/{pulseId}") { c -> ok(b.orderBook(c.int("pulseId"))) }
        route("GET", "/api/order/pending") { c ->
            val userId = c.query("userId")?.toIntOrNull() ?: throw ApiError(400, "Bad userId")
            ok(b.pendingOrders(c.self(userId).id, c.request.requestUrl!!.queryParameterValues("matchIds").mapNotNull { it?.toIntOrNull() }))
        }
        route("GET", "/api/trade/live/{userId}") { c -> ok(b.trades(c.self(c.int("userId")).id, true, c.queryInt("page", 0), c.queryInt("size", 20))) }
        route("GET", "/api/trade/completed/{userId}") { c -> ok(b.trades(c.self(c.int("userId")).id, false, c.queryInt("page", 0), c.queryInt("size", 20))) }
        route("POST", "/api/trade/latest-price") { c -> ok(b.latestPrices(c.json.getAsJsonArray("pulseIds")?.map { it.asInt } ?: emptyList())) }

        // -- hit-score contests
        route("GET", "/api/contests/active") { ok(b.activeContests()) }
        route("GET", "/api/contests/match/{matchId}") { c -> ok(b.contests.filter { it.s.matchId == c.int("matchId") }.map { b.contestJson(it) }) }
        route("GET", "/api/contests/user/{userId}/entries") { c -> ok(b.userEntries(c.self(c.int("userId")).id, c.query("status"))) }
        route("GET", "/api/contests/entries/{entryId}/details") { c -> ok(b.entryDetails(b.entry(c.int("entryId")))) }
        route("POST", "/api/contests/entries/{entryId}/update-predictions") { c -> ok(b.updatePredictions(c.me(), c.int("entryId"), predictions(c))) }
        route("GET", "/api/contests/{contestId}/leaderboard") { c -> ok(b.leaderboard(c.int("contestId"), c.user)) }
        route("POST", "/api/contests/{contestId}/enter") { c ->
            val u = c.self(c.json.get("userId")?.asInt ?: 0)
            ok(b.enterContest(u, c.int("contestId"), predictions(c)))
        }
        route("GET", "/api/contests/{contestId}") { c ->
            val contest = b.contest(c.int("contestId"))
            ok(linkedMapOf("contest" to b.contestJson(contest), "questions" to contest.questions.map { b.questionJson(it, contest) }))
        }

        // -- offers, payments, transactions
        route("GET", "/api/admin/offers") { c ->
            ok(b.depositOffers(c.query("status"), c.query("category"), c.queryInt("page", 0), c.queryInt("size", 10)))
        }
        route("GET", "/api/admin/offers/{offerId}/user-claim/{userId}") { c -> ok(b.claimStatus(c.self(c.int("userId")), c.int("offerId"))) }
        route("POST", "/api/payments/razorpay/orders") { c ->
            val r = b.createRecharge(c.me(), c.json.get("amount")?.asInt ?: 0)
            ok(linkedMapOf("id" to r.orderId, "amount" to r.amount.movePointRight(2).toLong()))
        }
        route("GET", "/api/payments/transactions") { c -> ok(b.rechargePage(c.me(), c.queryInt("page", 0), c.queryInt("size", 5))) }
        route("GET", "/api/users/transactions") { c -> ok(b.ledgerPage(c.me(), c.queryInt("page", 0), c.queryInt("size", 20))) }
        route("GET", "/checkout") { c -> checkoutPage(c.query("orderId") ?: "") }

        // -- support tickets (bare bodies, no envelope)
        route("POST", "/api/v1/customer-support/create") { c ->
            json(200, b.createTicket(c.me(), c.json.str("queryType"), c.json.str("queryTitle"), c.json.str("queryDetails")))
        }
        route("GET", "/api/v1/customer-support/user/{userId}") { c ->
            json(200, b.ticketPage(c.self(c.int("userId")), c.queryInt("page", 0), c.queryInt("size", 10)))
        }

        // -- fantasy
        route("GET", "/api/player/match/{matchId}") { c -> ok(b.players(c.int("matchId"))) }
        route("GET", "/api/team/user/{userId}/match/{matchId}") { c ->
            ok(b.teams(c.self(c.params.getValue("userId").toIntOrNull() ?: -1).id.toString(), c.int("matchId")))
        }
        route("POST", "/api/team/create") { c ->
            b.saveTeam(c.me(), c.json)
            ok(true)
        }
        route("GET", "/api/fantasy/contests/match/{matchId}") { c -> ok(b.fantasyContests(c.int("matchId"))) }
        route("GET", "/api/fantasy/contests/match/{matchId}/user/{userId}") { c ->
            ok(b.enrolledContests(c.int("matchId"), c.self(c.params.getValue("userId").toIntOrNull() ?: -1).id.toString()))
        }

        // -- the control that runs and tests use for what the app cannot cause
        route("GET", "/control/sms/{phone}") { c -> json(200, b.sms[c.params.getValue("phone")] ?: emptyList<String>()) }
        route("POST", "/control/matches/{id}/start") { c ->
            b.match(c.int("id")).start = Instant.now()
            json(200, b.matchJson(b.match(c.int("id"))))
        }
        route("POST", "/control/matches/{id}/end") { c ->
            val m = b.match(c.int("id"))
            m.ended = true
            b.onScore(m.s.id, b.scorecard(m))
            json(200, b.matchJson(m))
        }
        route("POST", "/control/matches/{id}/ball") { c ->
            val m = b.match(c.int("id"))
            b.bowl(m, c.json.get("runs")?.asInt ?: 0, c.json.str("extra"), c.json.get("wicket")?.asBoolean ?: false)
            json(200, b.scorecard(m))
        }
        route("POST", "/control/matches/{id}/innings") { c ->
            val m = b.match(c.int("id"))
            b.nextInnings(m)
            json(200, b.scorecard(m))
        }
        route("POST", "/control/pulses/{id}/close") { c ->
            b.closePulse(c.int("id"), c.json.str("answer") ?: "")
            json(200, b.pulseJson(b.pulse(c.int("id"))))
        }
        route("POST", "/control/contests/{id}/answers") { c ->
            b.resolveQuestions(c.int("id"), c.json.entrySet().associate { (k, v) -> k.toInt() to v.asString })
            json(200, b.leaderboard(c.int("id"), null))
        }
        route("POST", "/control/contests/{id}/complete") { c ->
            b.completeContest(c.int("id"))
            json(200, b.leaderboard(c.int("id"), null))
        }
        route("POST", "/control/contests/{id}/cancel") { c ->
            b.cancelContest(c.int("id"))
            json(200, b.contestJson(b.contest(c.int("id"))))
        }
        route("POST", "/control/payments/{orderId}/paid") { c -> json(200, mapOf("callback" to b.markPaid(c.params.getValue("orderId")))) }
        route("POST", "/control/tickets/{id}/resolve") { c ->
            b.resolveTicket(c.int("id").toLong())
            json(200, true)
        }
        route("POST", "/control/notify/{userId}") { c ->
            val j = c.json
            val params = j.getAsJsonObject("params")?.entrySet()?.associate { (k, v) -> k to v.asString } ?: emptyMap()
            json(200, b.notify(b.user(c.int("userId")).id, j.str("title") ?: "", j.str("message") ?: "", j.str("type") ?: "INFO",
                j.str("category") ?: "general", j.str("screen"), params))
        }
    }

    /** The payment provider's checkout page: the order stays unpaid until a test marks it paid. */
    private fun checkoutPage(orderId: String): MockResponse {
        val r = backend.recharge(orderId)
        val link = r.callback ?: backend.callback(mapOf("status" to "cancelled", "orderId" to r.orderId))
        val html = "<html><body><h1>Order ${r.orderId}</h1><p>₹${r.amount}: ${if (r.status == "PAID") "paid" else "not paid"}</p>" +
            "<a href=\"$link\">Back to the app</a></body></html>"
        return MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(html)
    }

    // ---------------------------------------------------------------- WebSocket

    private fun push(frame: JsonObject, to: (Subscriptions) -> Boolean) {
        val text = gson.toJson(frame)
        synchronized(sockets) { sockets.filterValues(to).keys.toList() }.forEach { it.send(text) }
    }

    /**
     * Frames from the app: {"action":"SUBSCRIBE"|"UNSUBSCRIBE","type":"NOTIFICATION"|"MATCH",
     * "topic":...,"metadata":{"userId":5}|{"matchId":"42"}}. A user's notifications so far are
     * sent when a socket first subscribes to them.
     */
    private inner class SocketListener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            synchronized(sockets) { sockets[webSocket] = Subscriptions() }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val frame = runCatching { gson.fromJson(text, JsonObject::class.java) }.getOrNull() ?: return
            val subscribe = frame.str("action") == "SUBSCRIBE"
            val meta = frame.getAsJsonObject("metadata") ?: JsonObject()
            val subs = synchronized(sockets) { sockets[webSocket] } ?: return
            when (frame.str("type")) {
                "NOTIFICATION" -> {
                    val userId = meta.get("userId")?.asInt ?: return
                    val added = synchronized(sockets) { if (subscribe) subs.users.add(userId) else { subs.users.remove(userId); false } }
                    if (added) synchronized(backend) { backend.notificationsOf(userId) }.forEach {
                        webSocket.send(gson.toJson(JsonObject().apply { addProperty("type", "NOTIFICATION"); add("data", it) }))
                    }
                }
                "MATCH" -> {
                    val topic = "match" + (meta.str("matchId") ?: return)
                    synchronized(sockets) { if (subscribe) subs.topics.add(topic) else subs.topics.remove(topic) }
                }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            synchronized(sockets) { sockets.remove(webSocket) }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            synchronized(sockets) { sockets.remove(webSocket) }
        }
    }
}

/** Runs the server until it is stopped: arguments PORT [SEED_FILE]. */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toIntOrNull() ?: 8080
    val seed = args.getOrNull(1)?.let { Seed.read(File(it).reader()) } ?: Seed.default()
    val server = BackendServer(seed).start(port)
    println("Backend stand-in at ${server.url} (socket ${server.webSocketUrl})")
    Thread.currentThread().join()
}
