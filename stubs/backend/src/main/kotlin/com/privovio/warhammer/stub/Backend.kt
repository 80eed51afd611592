/*
 * Keeps the whole server in memory behind one object, built from a Seed: wallets with three
 * balance buckets and a reserved amount, a ledger row for every money move, and each domain's
 * objects. Calls read or change this state and return maps ready for JSON, and refusals are thrown
 * as ApiError with an HTTP status. credit, debit and pay change a bucket and write the matching
 * ledger row, while bookOrder only reserves and later fills, cancelOrder and closePulse release.
 * The clock is injectable, so OTP expiry, match status and pulse closing all follow it.
 */
package com.privovio.warhammer.stub

import com.google.gson.JsonObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit

/**
 * The backend's state and rules, in memory: users and their wallets with a ledger, OTP logins,
 * matches and scorecards, pulses with their order books, orders and trades, hit-score contests,
 * offers and recharges, support tickets, KYC, fantasy teams and notifications. Callers hold the
 * object's monitor for each request (BackendServer does), so the methods are not synchronized
 * one by one.
 */
class Backend(private val seed: Seed, private val clock: () -> Instant = Instant::now) {
    private val random = SecureRandom()
    private val started = clock()
    private var nextId = 1000L
    private fun id() = ++nextId
    private fun now() = clock()

    val jwt = Jwt(ByteArray(32).also { random.nextBytes(it) })

    /** Receives each notification for a user, to be pushed on the socket. */
    var onNotification: (userId: Int, notification: JsonObject) -> Unit = { _, _ -> }

    /** Receives a match's scorecard whenever its score changes. */
    var onScore: (matchId: Int, scorecard: Map<String, Any?>) -> Unit = { _, _ -> }

    // ---------------------------------------------------------------- users, wallets, ledger

    enum class Bucket { DEPOSIT, WINNINGS, PROMOTIONAL }

    class User(val id: Int, val phone: String, val userCode: String) {
        var name: String? = null
        var email: String? = null
        var handle: String? = null
        var imageUrl: String? = null
        var referralCode: String? = null
        var kycStatus = "NOT_SUBMITTED"
        var kyc: Map<String, String> = emptyMap()
        var lastLogin: Instant? = null
        var fcmToken: String? = null
        var loggedIn = false
        var lastDailyReward: LocalDate? = null
        val balance = mutableMapOf(Bucket.DEPOSIT to ZERO, Bucket.WINNINGS to ZERO, Bucket.PROMOTIONAL to ZERO)
        var reserved: BigDecimal = ZERO
        val available get() = balance.values.fold(ZERO, BigDecimal::add) - reserved
    }

    class LedgerRow(
        val id: Long, val userId: Int, val amount: BigDecimal, val type: String, val balanceType: String,
        val description: String, val referenceId: String?, val createdAt: Instant, val direction: String,
    )

    private val users = mutableListOf<User>()
    private val ledger = mutableListOf<LedgerRow>()

    private fun userByPhone(phone: String) = users.find { it.phone == national(phone) }

    /** The app sends numbers with India's country code (+91); users are kept by the 10 digits. */
    private fun national(phone: String) = phone.trim().removePrefix("+91")
    fun user(id: Int) = users.find { it.id == id } ?: throw ApiError(404, "User not found")

    /** The user a bearer token names, or null when the token is missing, forged or expired. */
    fun userOfToken(authorization: String?): User? {
        val token = authorization?.removePrefix("Bearer ")?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        val claims = jwt.verify(token, now()) ?: return null
        return users.find { it.id == claims.get("id")?.asInt }
    }

    private fun record(u: User, amount: BigDecimal, type: String, balanceType: String, description: String, ref: String?, direction: String) {
        ledger += LedgerRow(id(), u.id, amount, type, balanceType, description, ref, now(), direction)
    }

    fun credit(u: User, bucket: Bucket, amount: BigDecimal, type: String, description: String, ref: String? = null) {
        if (amount.signum() <= 0) return
        u.balance[bucket] = u.balance.getValue(bucket) + amount
        record(u, amount, type, bucket.name, description, ref, "CREDIT")
    }

    private fun debit(u: User, bucket: Bucket, amount: BigDecimal, type: String, description: String, ref: String? = null) {
        if (amount.signum() <= 0) return
        u.balance[bucket] = u.balance.getValue(bucket) - amount
        record(u, amount, type, bucket.name, description, ref, "DEBIT")
    }

    /** Takes amount from the buckets in order, recording each part; returns what each paid. */
    private fun pay(u: User, amount: BigDecimal, order: List<Bucket>, type: String, description: String, ref: String?): Map<Bucket, BigDecimal> {
        var left = amount
        val paid = linkedMapOf<Bucket, BigDecimal>()
        for (bucket in order) {
            val part = left.min(u.balance.getValue(bucket).max(ZERO))
            if (part.signum() > 0) {
                debit(u, bucket, part, type, description, ref)
                paid[bucket] = part
                left -= part
            }
        }
        check(left.signum() == 0) { "balance does not cover $amount" }
        return paid
    }

    fun userJson(u: User): Map<String, Any?> = linkedMapOf(
        "id" to u.id, "email" to u.email, "name" to u.name, "userHandle" to u.handle, "phone" to u.phone,
        "profileImageUrl" to u.imageUrl,
        "depositedBalance" to u.balance[Bucket.DEPOSIT], "winningsBalance" to u.balance[Bucket.WINNINGS],
        "promotionalBalance" to u.balance[Bucket.PROMOTIONAL], "reservedBalance" to u.reserved,
        "userCode" to u.userCode, "referralCode" to u.referralCode,
        "lastLoginDate" to (u.lastLogin ?: started).millis(), "kycStatus" to u.kycStatus,
    )

    fun ledgerPage(u: User, page: Int, size: Int) = page(ledger.filter { it.userId == u.id }.sortedByDescending { it.id }, page, size) {
        linkedMapOf(
            "id" to it.id, "amount" to it.amount, "type" to it.type, "balanceType" to it.balanceType,
            "description" to it.description, "referenceId" to it.referenceId, "createdAt" to it.createdAt.ist(),
            "direction" to it.direction,
        )
    }

    // ---------------------------------------------------------------- OTP login

    private class Otp(val code: String, val sentAt: Instant, val expiresAt: Instant)

    private val otps = mutableMapOf<String, Otp>()

    /** What the SMS gateway sent, newest last, per phone: the stand-in's outbox. */
    val sms = mutableMapOf<String, MutableList<String>>()

    class OtpResult(val coolOffSeconds: Long?, val newUser: Boolean)

    fun generateOtp(phoneNumber: String): OtpResult {
        val phone = national(phoneNumber)
        if (!phone.matches(Regex("\\d{10}"))) throw ApiError(400, "Enter a valid 10-digit mobile number")
        val newUser = userByPhone(phone)?.loggedIn != true
        val last = otps[phone]
        if (last != null) {
            val wait = seed.otpCoolOffSeconds - ChronoUnit.SECONDS.between(last.sentAt, now())
            if (wait > 0) return OtpResult(wait, newUser)
        }
        val code = "%06d".format(random.nextInt(1_000_000))
        otps[phone] = Otp(code, now(), now().plus(seed.otpValidMinutes, ChronoUnit.MINUTES))
        val text = "$code is your one-time password. It is valid for ${seed.otpValidMinutes} minutes."
        sms.getOrPut(phone) { mutableListOf() } += text
        println("SMS to $phone: $text")
        return OtpResult(null, newUser)
    }

    class Login(val user: User?, val jwt: String?, val bonus: BigDecimal?, val referred: Boolean)

    /**
     * Checks the OTP and logs the user in, creating them on their first login with the signup
     * bonus. A referral code that is not another user's leaves them logged out, OTP unspent.
     */
    fun login(phoneNumber: String, otp: String, referralCode: String?): Login {
        val phone = national(phoneNumber)
        val sent = otps[phone]
        if (sent == null || sent.code != otp || now() >= sent.expiresAt) throw ApiError(400, "Invalid or expired OTP")
        val referrer = referralCode?.takeIf { it.isNotBlank() }?.let { code ->
            users.find { it.userCode.equals(code.trim(), ignoreCase = true) && it.phone != phone }
                ?: return Login(null, null, null, false)
        }
        otps.remove(phone)
        val u = userByPhone(phone) ?: User(users.size + 1, phone, newUserCode(phone)).also { users += it }
        var bonus: BigDecimal? = null
        if (!u.loggedIn) {
            u.loggedIn = true
            bonus = money(seed.signupBonus)
            credit(u, Bucket.PROMOTIONAL, bonus, "PROMOTIONAL_CREDIT", "Signup bonus, valid ${seed.signupBonusExpiryDays} days", "SIGNUP_BONUS")
        }
        if (referrer != null && u.referralCode == null) applyReferral(u, referrer)
        u.lastLogin = now()
        val token = jwt.sign(mapOf("id" to u.id, "phoneNumber" to phone, "iat" to now().epochSecond,
            "exp" to now().plus(30, ChronoUnit.DAYS).epochSecond))
        return Login(u, token, bonus, referrer != null)
    }

    /** Six characters, as the OTP sheet's referral field takes: two letters and the phone's last four digits. */
    private fun newUserCode(phone: String): String {
        val letters = ('A'..'Z').toList()
        return generateSequence { (1..2).map { letters[random.nextInt(26)] }.joinToString("") + phone.takeLast(4) }
            .first { code -> users.none { it.userCode == code } }
    }

    private fun applyReferral(u: User, referrer: User) {
        u.referralCode = referrer.userCode
        val reward = money(seed.referralReward)
        credit(u, Bucket.PROMOTIONAL, reward, "REFERRAL_RECEIVED", "Joined with ${referrer.userCode}", referrer.userCode)
        credit(referrer, Bucket.PROMOTIONAL, reward, "REFERRAL_GIVEN", "A friend joined with your code", u.userCode)
        notify(referrer.id, "Referral reward", "A friend joined with your code: ₹$reward added")
    }

    /** Applies a friend's code after signup; once per user, never the user's own. */
    fun validateReferral(phone: String, code: String) {
        val u = userByPhone(phone) ?: throw ApiError(404, "User not found")
        if (u.referralCode != null) throw ApiError(400, "A referral code is already applied")
        val referrer = users.find { it.userCode.equals(code.trim(), ignoreCase = true) && it.id != u.id }
            ?: throw ApiError(400, "Referral code is invalid")
        applyReferral(u, referrer)
    }

    fun updateFcmToken(phone: String, token: String) {
        (userByPhone(phone) ?: throw ApiError(404, "User not found")).fcmToken = token
    }

    /** The daily reward, once a day (India time); null when today's is already taken. */
    fun claimReward(u: User): Map<String, Any?>? {
        val today = LocalDate.ofInstant(now(), ZoneOffset.ofHoursMinutes(5, 30))
        if (u.lastDailyReward == today) return null
        u.lastDailyReward = today
        val amount = money(seed.dailyReward)
        credit(u, Bucket.PROMOTIONAL, amount, "PROMOTIONAL_CREDIT", "Daily reward", "DAILY_REWARD")
        return linkedMapOf("rewardType" to "DAILY_REWARD", "amount" to amount)
    }

    fun updateProfile(u: User, name: String?, email: String?, handle: String?) {
        if (handle != null && users.any { it !== u && it.handle.equals(handle, ignoreCase = true) }) {
            throw ApiError(409, "Username already taken")
        }
        if (email != null && email.isNotEmpty() && !email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) {
            throw ApiError(400, "Enter a valid email")
        }
        name?.let { u.name = it }
        email?.let { u.email = it }
        handle?.let { u.handle = it }
    }

    val files = mutableMapOf<Long, Pair<String, ByteArray>>()

    fun setPicture(u: User, contentType: String, bytes: ByteArray, baseUrl: String) {
        if (bytes.isEmpty()) throw ApiError(400, "The picture is empty")
        val fileId = id()
        files[fileId] = contentType to bytes
        u.imageUrl = "${baseUrl}files/$fileId"
    }

    fun submitKyc(u: User, name: String?, pan: String?, dob: String?, documents: Int) {
        if (name.isNullOrBlank()) throw ApiError(400, "Name is required")
        if (pan == null || !pan.matches(Regex("^[A-Z]{5}[0-9]{4}[A-Z]$"))) throw ApiError(400, "Invalid PAN")
        if (dob == null || !dob.matches(Regex("\\d{2}/\\d{2}/\\d{4}"))) throw ApiError(400, "Date of birth must be dd/MM/yyyy")
        if (documents < 2) throw ApiError(400, "Both documents are required")
        u.kyc = mapOf("name" to name, "pan" to pan, "dob" to dob)
        u.kycStatus = "PENDING"
    }

    fun setKycStatus(u: User, status: String) {
        if (status !in setOf("PENDING", "VERIFIED", "REJECTED", "NOT_SUBMITTED")) throw ApiError(400, "Unknown KYC status")
        u.kycStatus = status
        notify(u.id, "KYC ${status.lowercase()}", "Your KYC is now ${status.lowercase()}")
    }

    // ---------------------------------------------------------------- matches and scorecards

    inner class Match(val s: Seed.SeedMatch) {
        var start: Instant = started.plus(s.startsInMinutes, ChronoUnit.MINUTES)
        var end: Instant = start.plus(s.durationMinutes, ChronoUnit.MINUTES)
        var ended = false
        val innings = mutableListOf<Innings>()
        val status get() = when {
            ended -> "COMPLETED"
            now() >= start -> "LIVE"
            else -> "UPCOMING"
        }
    }

    class Ball(val over: Int, val number: Int, val runs: Int, val extra: String?, val wicket: Boolean)

    class Innings(val number: Int, val batting: Seed.SeedTeam, val bowling: Seed.SeedTeam) {
        var runs = 0
        var wickets = 0
        var extras = 0
        var legalBalls = 0
        val balls = mutableListOf<Ball>()
        val overs get() = legalBalls / 6 + (legalBalls % 6) / 10.0
    }

    val matches = seed.matches.map { Match(it) }

    fun match(id: Int) = matches.find { it.s.id == id } ?: throw ApiError(404, "Match not found")

    fun matchJson(m: Match): Map<String, Any?> = linkedMapOf(
        "id" to m.s.id, "tournamentName" to m.s.tournamentName, "team1" to m.s.team1.name, "team2" to m.s.team2.name,
        "team1ShortName" to m.s.team1.shortName, "team2ShortName" to m.s.team2.shortName, "city" to m.s.city,
        "country" to m.s.country, "matchStatus" to m.status, "matchType" to m.s.matchType, "matchFormat" to m.s.matchFormat,
        "matchTitle" to "${m.s.team1.shortName} vs ${m.s.team2.shortName}", "startDate" to m.start.toString(),
        "endDate" to m.end.toString(), "team1ImageUrl" to m.s.team1.imageUrl, "team2ImageUrl" to m.s.team2.imageUrl,
    )

    /** Matches not yet over, live ones first, then by start. */
    fun upcomingMatches() = matches.filter { !it.ended }.sortedBy { it.start }.map { matchJson(it) }

    /** Bowls one ball of the current innings (the first, if none has started). */
    fun bowl(m: Match, runs: Int, extra: String?, wicket: Boolean) {
        if (m.status != "LIVE") throw ApiError(409, "The match is not live")
        val inn = m.innings.lastOrNull() ?: Innings(1, m.s.team1, m.s.team2).also { m.innings += it }
        if (inn.wickets >= 10) throw ApiError(409, "The innings is over")
        val legal = extra == null || extra == "Bye" || extra == "Leg Bye"
        val extraRuns = if (extra == "Wide" || extra == "No Ball") 1 else 0
        inn.balls += Ball(inn.legalBalls / 6 + 1, inn.legalBalls % 6 + 1, runs, extra, wicket)
        inn.runs += runs + extraRuns
        inn.extras += extraRuns + if (extra == "Bye" || extra == "Leg Bye") runs else 0
        if (wicket) inn.wickets++
        if (legal) inn.legalBalls++
        onScore(m.s.id, scorecard(m))
    }

    fun nextInnings(m: Match) {
        val last = m.innings.lastOrNull() ?: throw ApiError(409, "No innings has started")
        m.innings += Innings(last.number + 1, last.bowling, last.batting)
        onScore(m.s.id, scorecard(m))
    }

    private fun teamJson(t: Seed.SeedTeam) = linkedMapOf("id" to t.id, "name" to t.name, "shortName" to t.shortName,
        "teamImageUrl" to t.imageUrl, "imageUrl" to t.imageUrl)

    private fun statusText(m: Match): String {
        val inn = m.innings
        return when {
            m.status == "UPCOMING" -> "Starts at ${m.start}"
            inn.isEmpty() -> if (m.ended) "Match over" else "Toss done, play about to start"
            inn.size == 1 -> "${inn[0].batting.shortName} ${inn[0].runs}/${inn[0].wickets}" + if (m.ended) ", match over" else " batting"
            else -> {
                val (first, second) = inn[inn.size - 2] to inn.last()
                val need = first.runs + 1 - second.runs
                when {
                    need <= 0 -> "${second.batting.shortName} won by ${10 - second.wickets} wickets"
                    m.ended || second.wickets >= 10 -> "${first.batting.shortName} won by ${need - 1} runs"
                    else -> "${second.batting.shortName} need $need runs"
                }
            }
        }
    }

    fun scorecard(m: Match): Map<String, Any?> = linkedMapOf(
        "matchId" to m.s.id, "matchTitle" to "${m.s.team1.shortName} vs ${m.s.team2.shortName}",
        "matchDescription" to m.s.matchType, "matchFormat" to m.s.matchFormat,
        "startTimestamp" to m.start.toEpochMilli(), "endTimestamp" to m.end.toEpochMilli(),
        "status" to statusText(m), "state" to if (m.status == "LIVE") "IN_PROGRESS" else null,
        "team1" to teamJson(m.s.team1), "team2" to teamJson(m.s.team2),
        "innings" to m.innings.map { inn ->
            val currentOver = inn.balls.lastOrNull()?.over
            linkedMapOf(
                "inningsId" to inn.number, "currentInnings" to (inn === m.innings.last() && !m.ended),
                "battingTeam" to teamJson(inn.batting), "bowlingTeam" to teamJson(inn.bowling),
                "totalRuns" to inn.runs, "wickets" to inn.wickets, "totalExtras" to inn.extras, "overs" to inn.overs,
                "runRate" to if (inn.legalBalls == 0) 0.0 else inn.runs * 6.0 / inn.legalBalls,
                "battingPerformances" to emptyList<Any>(), "bowlingPerformances" to emptyList<Any>(),
                "fallOfWickets" to emptyList<Any>(), "partnerships" to emptyList<Any>(),
                "ballByBallEvents" to inn.balls.filter { it.over == currentOver }.map { b ->
                    linkedMapOf("inningsId" to inn.number, "overNumber" to b.over, "ballNumber" to b.number,
                        "runsScored" to b.runs, "extraType" to b.extra, "isWicket" to b.wicket,
                        "isWide" to (b.extra == "Wide"), "isNoBall" to (b.extra == "No Ball"))
                },
            )
        },
        "playerOfTheMatch" to null, "toss" to null,
    )

    // ---------------------------------------------------------------- pulses, orders, trades

    inner class Pulse(val s: Seed.SeedPulse) {
        val endsAt: Instant = started.plus(s.endsInMinutes, ChronoUnit.MINUTES)
        var yesPrice = s.yesPrice
        var answer: String? = null
        var lastYes: Double? = null
        var lastNo: Double? = null
        var yesVolume = 0L
        var noVolume = 0L
        val active get() = answer == null && now() < endsAt
    }

    class Order(
        val id: Long, val userId: Int, val pulse: Pulse, val side: String, val price: BigDecimal,
        val quantity: Long, val orderType: String, val createdAt: Instant,
    ) {
        var remaining = quantity
        var status = "OPEN"
        var updatedAt = createdAt
        val open get() = status == "OPEN" || status == "PARTIALLY_FILLED"
    }

    class Trade(val id: Long, val order: Order, val price: BigDecimal, val quantity: Long, val createdAt: Instant) {
        var result = "Active"
        val stake: BigDecimal get() = price * BigDecimal(quantity)
    }

    val pulses = seed.pulses.map { Pulse(it) }
    private val orders = mutableListOf<Order>()
    private val trades = mutableListOf<Trade>()
    private val payout = BigDecimal("10.00")

    fun pulse(id: Int) = pulses.find { it.s.id == id } ?: throw ApiError(404, "Pulse not found")

    fun pulseJson(p: Pulse): Map<String, Any?> {
        val holders = trades.filter { it.order.pulse === p }.groupBy { it.order.side }.mapValues { (_, t) -> t.map { it.order.userId }.toSet().size }
        return linkedMapOf(
            "id" to p.s.id, "matchId" to p.s.matchId, "pulseQuestion" to p.s.question, "optionA" to p.s.optionA,
            "optionAWager" to p.yesPrice, "optionB" to p.s.optionB, "optionBWager" to 10.0 - p.yesPrice,
            "userACount" to p.s.traders + (holders["Yes"] ?: 0), "userBCount" to p.s.traders + (holders["No"] ?: 0),
            "categoryList" to p.s.categories, "enabled" to p.active, "pulseImageUrl" to p.s.imageUrl,
            "pulseEndDate" to p.endsAt.toString(),
        )
    }

    fun activePulses(page: Int, size: Int) = pulses.filter { it.active }.drop(page * size).take(size).map { pulseJson(it) }

    /**
     * Books a buy order, reserving price × quantity, and fills it at once against the other side's
     * open orders whose prices add up to ₹10 or more with its own: the resting order trades at its
     * price and this one at ₹10 less that, releasing what it reserved beyond.
     */
    fun bookOrder(u: User, pulseId: Int, matchId: Int, answer: String, price: Double, quantity: Long, orderType: String): Order {
        val p = pulse(pulseId)
        if (p.s.matchId != matchId) throw ApiError(400, "The pulse is not of this match")
        if (!p.active) throw ApiError(409, "This pulse is closed")
        val side = when (answer.lowercase()) { "yes" -> "Yes"; "no" -> "No"; else -> throw ApiError(400, "Answer Yes or No") }
        if (orderType != "BUY") throw ApiError(400, "Only buy orders are taken")
        val unit = money(price)
        if (unit <= ZERO || unit >= payout) throw ApiError(400, "The price must lie between ₹0 and ₹10")
        if (quantity < 1) throw ApiError(400, "The quantity must be at least 1")
        val cost = unit * BigDecimal(quantity)
        if (u.available < cost) throw ApiError(402, "Insufficient balance")
        u.reserved += cost
        record(u, cost, "TRADE_RESERVE", "RESERVED", "Order on \"${p.s.question}\"", null, "DEBIT")
        val order = Order(id(), u.id, p, side, unit, quantity, orderType, now())
        orders += order
        val matches = orders.filter { it.open && it.pulse === p && it.side != side && it.userId != u.id && it.price + unit >= payout }
            .sortedWith(compareByDescending<Order> { it.price }.thenBy { it.createdAt })
        for (resting in matches) {
            if (order.remaining == 0L) break
            val qty = minOf(order.remaining, resting.remaining)
            val myPrice = payout - resting.price
            fill(resting, resting.price, qty)
            fill(order, myPrice, qty)
            val saved = (unit - myPrice) * BigDecimal(qty)
            if (saved.signum() > 0) {
                u.reserved -= saved
                record(u, saved, "TRADE_RELEASE", "RESERVED", "Filled below your price", order.id.toString(), "CREDIT")
            }
            val yes = if (side == "Yes") myPrice else resting.price
            p.lastYes = yes.toDouble()
            p.lastNo = (payout - yes).toDouble()
            p.yesPrice = yes.toDouble()
            p.yesVolume += qty
            p.noVolume += qty
        }
        return order
    }

    private fun fill(o: Order, price: BigDecimal, qty: Long) {
        trades += Trade(id(), o, price, qty, now())
        o.remaining -= qty
        o.status = if (o.remaining == 0L) "FILLED" else "PARTIALLY_FILLED"
        o.updatedAt = now()
    }

    /** Cancels what is unfilled of an order and releases its reserve. */
    fun cancelOrder(u: User, orderId: Long) {
        val o = orders.find { it.id == orderId && it.userId == u.id } ?: throw ApiError(404, "Order not found")
        if (!o.open) throw ApiError(409, "The order is ${o.status.lowercase()}")
        release(u, o, "Order cancelled")
        o.status = "CANCELLED"
    }

    private fun release(u: User, o: Order, why: String) {
        val left = o.price * BigDecimal(o.remaining)
        u.reserved -= left
        record(u, left, "TRADE_RELEASE", "RESERVED", why, o.id.toString(), "CREDIT")
        o.updatedAt = now()
    }

    fun orderJson(o: Order): Map<String, Any?> {
        val m = match(o.pulse.s.matchId)
        return linkedMapOf(
            "id" to o.id, "userId" to o.userId, "pulseId" to o.pulse.s.id, "matchId" to m.s.id,
            "questionText" to o.pulse.s.question, "matchTitle" to "${m.s.team1.shortName} vs ${m.s.team2.shortName}",
            "matchFormat" to m.s.matchFormat, "orderType" to o.orderType, "orderSide" to o.side, "executionType" to "LIMIT",
            "price" to o.price, "quantity" to o.quantity, "remainingQuantity" to o.remaining, "status" to o.status,
            "createdAt" to o.createdAt.toString(), "updatedAt" to o.updatedAt.toString(),
        )
    }

    fun pendingOrders(userId: Int, matchIds: List<Int>, pulseId: Int? = null) =
        orders.filter { it.open && it.userId == userId && it.pulse.s.matchId in matchIds && (pulseId == null || it.pulse.s.id == pulseId) }
            .sortedByDescending { it.createdAt }.map { orderJson(it) }

    /** Open orders by side and price level, best first, with the last traded prices. */
    fun orderBook(pulseId: Int): Map<String, Any?> {
        val p = pulse(pulseId)
        fun levels(side: String) = orders.filter { it.open && it.pulse === p && it.side == side }
            .groupBy { it.price }.toSortedMap(reverseOrder()).map { (price, os) -> mapOf("first" to price, "second" to os.sumOf { it.remaining }) }
        return linkedMapOf("yesBids" to levels("Yes"), "noBids" to levels("No"), "lastTradedYesPrice" to p.lastYes,
            "lastTradedNoPrice" to p.lastNo, "yesVolume" to p.yesVolume, "noVolume" to p.noVolume)
    }

    private fun tradeJson(t: Trade): Map<String, Any?> {
        val p = t.order.pulse
        val m = match(p.s.matchId)
        return linkedMapOf(
            "id" to t.id, "matchId" to m.s.id, "orderId" to t.order.id, "userId" to t.order.userId, "pulseId" to p.s.id,
            "price" to t.price, "userAnswer" to t.order.side, "createdAt" to t.createdAt.toString(), "tradeResult" to t.result,
            "questionText" to p.s.question, "matchTitle" to "${m.s.team1.shortName} vs ${m.s.team2.shortName}",
            "matchFormat" to m.s.matchFormat, "isPulseActive" to p.active, "pulseImageUrl" to p.s.imageUrl,
            "pulseEndDate" to p.endsAt.toString(), "userTradeQuantity" to t.quantity, "category" to p.s.categories,
            "totalTraders" to trades.filter { it.order.pulse === p }.map { it.order.userId }.toSet().size,
        )
    }

    fun trades(userId: Int, live: Boolean, page: Int, size: Int) =
        trades.filter { it.order.userId == userId && (it.result == "Active") == live }.sortedByDescending { it.id }
            .drop(page * size).take(size).map { tradeJson(it) }

    fun latestPrices(pulseIds: List<Int>) = pulseIds.map { pulse(it) }.map { p ->
        linkedMapOf("id" to p.s.id, "optionA" to p.s.optionA, "optionB" to p.s.optionB, "optionAWager" to p.yesPrice,
            "optionBWager" to 10.0 - p.yesPrice, "pulseQuestion" to p.s.question)
    }

    /**
     * Closes a pulse with its answer: unfilled orders are cancelled and their reserves released;
     * each trade's stake leaves the wallet, and a winning one pays ₹10 per unit into winnings.
     */
    fun closePulse(pulseId: Int, answer: String) {
        val p = pulse(pulseId)
        if (p.answer != null) throw ApiError(409, "The pulse is already closed")
        p.answer = when (answer.lowercase()) { "yes" -> "Yes"; "no" -> "No"; else -> throw ApiError(400, "Answer Yes or No") }
        orders.filter { it.open && it.pulse === p }.forEach { o ->
            release(user(o.userId), o, "Pulse closed before the order filled")
            o.status = "EXPIRED"
        }
        for (t in trades.filter { it.order.pulse === p && it.result == "Active" }) {
            val u = user(t.order.userId)
            u.reserved -= t.stake
            val won = t.order.side == p.answer
            t.result = if (won) "Win" else "Lose"
            pay(u, t.stake, listOf(Bucket.PROMOTIONAL, Bucket.DEPOSIT, Bucket.WINNINGS), if (won) "TRADE_WIN" else "TRADE_LOSS",
                "Stake on \"${p.s.question}\"", t.id.toString())
            if (won) credit(u, Bucket.WINNINGS, payout * BigDecimal(t.quantity), "TRADE_WIN", "Won on \"${p.s.question}\"", t.id.toString())
            notify(u.id, if (won) "You won" else "Trade settled", "\"${p.s.question}\" closed ${p.answer}")
        }
    }

    // ---------------------------------------------------------------- hit-score contests

    class Question(val s: Seed.SeedQuestion, val contestId: Int) {
        var actualAnswer: String? = null
    }

    class Entry(val id: Int, val contestId: Int, val userId: Int) {
        var paid: Map<Bucket, BigDecimal> = emptyMap()
        val answers = linkedMapOf<Int, String>()
        val predictionIds = mutableMapOf<Int, Long>()
        val answeredAt = mutableMapOf<Int, Instant>()
        var rank: Int? = null
        var winnings: BigDecimal? = null
        var status = "ACTIVE"
    }

    inner class Contest(val s: Seed.SeedContest) {
        val questions = s.questions.map { Question(it, s.id) }
        val entries = mutableListOf<Entry>()
        var closed: String? = null
        val match get() = match(s.matchId)
        val status get() = closed ?: if (now() < match.start) "UPCOMING" else "ACTIVE"
        val fee get() = money(s.entryFee)
        val prizePool: BigDecimal get() = fee * BigDecimal(s.totalSlots)
        fun score(e: Entry) = questions.filter { q -> q.actualAnswer != null && e.answers[q.s.id]?.trim().equals(q.actualAnswer, ignoreCase = true) }
            .sumOf { it.s.points }
    }

    val contests = seed.contests.map { Contest(it) }
    private var nextEntryId = 100

    fun contest(id: Int) = contests.find { it.s.id == id } ?: throw ApiError(404, "Contest not found")

    fun contestJson(c: Contest): Map<String, Any?> = linkedMapOf(
        "id" to c.s.id, "title" to c.s.title, "matchTitle" to "${c.match.s.team1.shortName} vs ${c.match.s.team2.shortName}",
        "matchId" to c.s.matchId, "entryFee" to c.fee.toPlainString(), "totalSlots" to c.s.totalSlots,
        "participants" to c.entries.count { it.status != "CANCELLED" }, "maxEntries" to c.s.maxEntries,
        "isJackpot" to c.s.isJackpot, "platformFee" to c.s.platformFee, "status" to c.status,
        "startTime" to c.match.start.toString(), "endTime" to c.match.end.toString(),
        "prizeStructure" to gson.toJson(c.s.prizeStructure), "promoUsageType" to c.s.promoUsageType,
        "promoUsageValue" to c.s.promoUsageValue, "promoUsageValueType" to c.s.promoUsageValueType,
    )

    fun questionJson(q: Question, c: Contest): Map<String, Any?> = linkedMapOf(
        "id" to q.s.id, "contestId" to q.contestId, "question" to q.s.question, "questionType" to q.s.questionType,
        "points" to q.s.points, "actualAnswer" to q.actualAnswer, "options" to q.s.options,
        "status" to if (q.actualAnswer != null || c.status != "UPCOMING") "CLOSED" else "OPEN",
    )

    fun entryJson(e: Entry, c: Contest): Map<String, Any?> = linkedMapOf(
        "id" to e.id, "contestId" to e.contestId, "userId" to e.userId, "matchId" to c.s.matchId, "rank" to e.rank,
        "score" to c.score(e), "winnings" to e.winnings, "status" to e.status, "predictionsCount" to e.answers.size,
    )

    private fun predictionsJson(e: Entry, c: Contest) = e.answers.map { (qid, answer) ->
        val q = c.questions.first { it.s.id == qid }
        linkedMapOf("id" to e.predictionIds[qid], "entryId" to e.id, "questionId" to qid, "answer" to answer,
            "score" to q.actualAnswer?.let { if (answer.trim().equals(it, ignoreCase = true)) q.s.points else 0 },
            "createdAt" to e.answeredAt[qid].toString())
    }

    fun entryDetails(e: Entry): Map<String, Any?> {
        val c = contest(e.contestId)
        return linkedMapOf("entry" to entryJson(e, c), "contest" to contestJson(c), "predictions" to predictionsJson(e, c))
    }

    fun entry(id: Int): Entry = contests.flatMap { it.entries }.find { it.id == id } ?: throw ApiError(404, "Entry not found")

    fun activeContests() = contests.filter { it.status == "UPCOMING" || it.status == "ACTIVE" }.map { contestJson(it) }

    fun userEntries(userId: Int, status: String?) = contests.flatMap { c -> c.entries.filter { it.userId == userId } }
        .filter { status == null || it.status.equals(status, ignoreCase = true) }.sortedByDescending { it.id }.map { entryDetails(it) }

    private fun setAnswers(c: Contest, e: Entry, predictions: List<Pair<Int, String>>) {
        for ((qid, answer) in predictions) {
            val q = c.questions.find { it.s.id == qid } ?: throw ApiError(400, "Question $qid is not in this contest")
            if (answer.isBlank()) throw ApiError(400, "Answer every question")
            if (q.s.questionType == "SINGLE_CHOICE" && q.s.options?.contains(answer) == false) throw ApiError(400, "\"$answer\" is not an option")
            if (q.s.questionType == "NUMERIC_INPUT" && answer.trim().toBigDecimalOrNull() == null) throw ApiError(400, "Answer with a number")
        }
        for ((qid, answer) in predictions) {
            e.answers[qid] = answer.trim()
            e.predictionIds.getOrPut(qid) { id() }
            e.answeredAt[qid] = now()
        }
    }

    /**
     * Joins a contest before its match starts, within its slots and the user's entry limit. The
     * fee is taken as the contest's promo rule allows: FULL from promotional money first, CAPPED
     * from it up to the cap, NONE not at all; the rest from deposit, then winnings.
     */
    fun enterContest(u: User, contestId: Int, predictions: List<Pair<Int, String>>): Map<String, Any?> {
        val c = contest(contestId)
        if (c.status != "UPCOMING") throw ApiError(409, "The contest is closed for entries")
        if (c.entries.count { it.status != "CANCELLED" } >= c.s.totalSlots) throw ApiError(409, "The contest is full")
        if (c.entries.count { it.userId == u.id && it.status != "CANCELLED" } >= c.s.maxEntries) throw ApiError(409, "You have used all your entries")
        if (predictions.isEmpty()) throw ApiError(400, "Answer every question")
        val fee = c.fee
        val promo = u.balance.getValue(Bucket.PROMOTIONAL).max(ZERO)
        val promoPart = when (c.s.promoUsageType) {
            "NONE" -> ZERO
            "CAPPED" -> when (c.s.promoUsageValueType) {
                "FIXED_AMOUNT" -> money(c.s.promoUsageValue ?: "0")
                "PERCENTAGE" -> (fee * BigDecimal(c.s.promoUsageValue ?: "0")).divide(BigDecimal(100), 2, RoundingMode.HALF_UP)
                else -> ZERO
            }.min(promo).min(fee)
            else -> promo.min(fee)
        }
        val coins = u.balance.getValue(Bucket.DEPOSIT) + u.balance.getValue(Bucket.WINNINGS)
        if (coins + promoPart < fee || u.available < fee) throw ApiError(402, "Insufficient balance")
        val e = Entry(++nextEntryId, c.s.id, u.id)
        setAnswers(c, e, predictions)
        e.paid = pay(u, promoPart, listOf(Bucket.PROMOTIONAL), "CONTEST_ENTRY", "Entry to ${c.s.title}", e.id.toString()) +
            pay(u, fee - promoPart, listOf(Bucket.DEPOSIT, Bucket.WINNINGS), "CONTEST_ENTRY", "Entry to ${c.s.title}", e.id.toString())
        c.entries += e
        return entryJson(e, c)
    }

    /** Changes an entry's answers while its contest still takes entries. */
    fun updatePredictions(u: User, entryId: Int, predictions: List<Pair<Int, String>>): List<Map<String, Any?>> {
        val e = entry(entryId)
        if (e.userId != u.id) throw ApiError(403, "Not your entry")
        val c = contest(e.contestId)
        if (c.status != "UPCOMING") throw ApiError(409, "Predictions are locked once the match starts")
        setAnswers(c, e, predictions)
        return predictionsJson(e, c)
    }

    /** Competition ranking (1, 2, 2, 4) by score, ties broken by nothing. */
    private fun ranked(c: Contest): List<Pair<Entry, Int>> {
        val live = c.entries.filter { it.status != "CANCELLED" }.sortedWith(compareByDescending<Entry> { c.score(it) }.thenBy { it.id })
        return live.map { e -> e to (live.indexOfFirst { c.score(it) == c.score(e) } + 1) }
    }

    fun leaderboard(contestId: Int, viewer: User?): Map<String, Any?> {
        val c = contest(contestId)
        val rows = ranked(c).map { (e, rank) ->
            linkedMapOf("entryId" to e.id, "userId" to e.userId, "userHandle" to (user(e.userId).handle ?: "player${e.userId}"),
                "rank" to rank, "score" to c.score(e), "winnings" to (e.winnings ?: ZERO), "currentUser" to (e.userId == viewer?.id),
                "isRankUp" to 0)
        }
        return linkedMapOf("yourEntries" to rows.filter { it["currentUser"] == true }, "topEntries" to rows.take(50),
            "totalParticipants" to rows.size, "lastUpdateTime" to now().toString())
    }

    fun resolveQuestions(contestId: Int, answers: Map<Int, String>) {
        val c = contest(contestId)
        for ((qid, answer) in answers) {
            (c.questions.find { it.s.id == qid } ?: throw ApiError(404, "Question $qid is not in this contest")).actualAnswer = answer
        }
    }

    /** The prize of a rank: its fixed amount, else its share of the prize pool ("2-10": 0.05). */
    private fun prize(c: Contest, rank: Int): BigDecimal {
        c.s.prizeStructure.getAsJsonObject("fixed")?.get(rank.toString())?.let { return money(it.asString) }
        c.s.prizeStructure.getAsJsonObject("flexible")?.entrySet()?.forEach { (key, share) ->
            val (from, to) = key.split("-").map { it.trim().toInt() }.let { it.first() to it.last() }
            if (rank in from..to) return (c.prizePool * BigDecimal(share.asString)).setScale(2, RoundingMode.HALF_UP)
        }
        return ZERO
    }

    /** Ranks the entries, pays each rank's prize into winnings and closes the contest. */
    fun completeContest(contestId: Int) {
        val c = contest(contestId)
        if (c.closed != null) throw ApiError(409, "The contest is already ${c.closed!!.lowercase()}")
        for ((e, rank) in ranked(c)) {
            e.rank = rank
            e.winnings = prize(c, rank)
            e.status = "COMPLETED"
            val u = user(e.userId)
            credit(u, Bucket.WINNINGS, e.winnings!!, "CONTEST_WIN", "Rank $rank in ${c.s.title}", e.id.toString())
            notify(u.id, "${c.s.title} is over", "You finished #$rank" + if (e.winnings!!.signum() > 0) " and won ₹${e.winnings}" else "")
        }
        c.closed = "COMPLETED"
    }

    /** Cancels a contest, refunding every entry to the buckets it was paid from. */
    fun cancelContest(contestId: Int) {
        val c = contest(contestId)
        if (c.closed != null) throw ApiError(409, "The contest is already ${c.closed!!.lowercase()}")
        for (e in c.entries.filter { it.status == "ACTIVE" }) {
            e.status = "CANCELLED"
            e.paid.forEach { (bucket, amount) -> credit(user(e.userId), bucket, amount, "CONTEST_REFUND", "${c.s.title} was cancelled", e.id.toString()) }
        }
        c.closed = "CANCELLED"
    }

    // ---------------------------------------------------------------- offers and recharges

    inner class Offer(val o: JsonObject) {
        val id = o.get("id").asInt
        val claims = mutableMapOf<Int, Int>()
        val lastClaim = mutableMapOf<Int, Instant>()
        var uses = o.get("currentTotalUses")?.asInt ?: 0
        fun canClaim(u: User) = (claims[u.id] ?: 0) < o.get("maxUsesPerUser").asInt && uses < o.get("maxTotalUses").asInt
        fun json(): JsonObject = o.deepCopy().apply {
            addProperty("currentTotalUses", uses)
            if (!has("createdAt")) addProperty("createdAt", started.toString())
            if (!has("updatedAt")) addProperty("updatedAt", started.toString())
        }

        /** The bonus on a deposit, or null when the amount does not trigger the offer. */
        fun bonus(amount: BigDecimal): BigDecimal? {
            val trigger = gson.fromJson(o.str("triggerConditions") ?: "{}", JsonObject::class.java)
            val specific = trigger.getAsJsonArray("specificAmounts")?.map { money(it.asString) }.orEmpty()
            val fits = if (specific.isNotEmpty()) amount in specific
            else (trigger.str("minAmount")?.let { amount >= money(it) } ?: true) && (trigger.str("maxAmount")?.let { amount <= money(it) } ?: true)
            if (!fits) return null
            val reward = gson.fromJson(o.str("rewardDetails") ?: "{}", JsonObject::class.java)
            val value = money(reward.str("value") ?: "0")
            return when (reward.str("calculationMode")) {
                "PERCENTAGE" -> (amount * value).divide(BigDecimal(100), 2, RoundingMode.HALF_UP)
                    .min(reward.str("maxCap")?.let { money(it) } ?: amount)
                else -> value
            }
        }
    }

    private val offers = seed.offers.map { Offer(it) }

    fun depositOffers(status: String?, category: String?, page: Int, size: Int): Map<String, Any?> {
        val list = offers.filter { (status == null || it.o.str("status") == status) && (category == null || it.o.str("offerCategory") == category) }
            .sortedByDescending { it.o.get("priority").asInt }
        return page(list, page, size) { it.json() }
    }

    fun claimStatus(u: User, offerId: Int): Map<String, Any?>? {
        val offer = offers.find { it.id == offerId } ?: throw ApiError(404, "Offer not found")
        if (!offer.canClaim(u)) return null
        val count = offer.claims[u.id] ?: 0
        return linkedMapOf("userId" to u.id, "offerId" to offer.id, "offerTitle" to offer.o.str("title"), "hasClaimed" to (count > 0),
            "claimCount" to count, "maxUsesPerUser" to offer.o.get("maxUsesPerUser").asInt, "canClaimAgain" to true,
            "lastClaimedAt" to offer.lastClaim[u.id]?.toString())
    }

    class Recharge(val id: Long, val orderId: String, val userId: Int, val amount: BigDecimal, val createdAt: Instant) {
        var status = "CREATED"
        var paymentId: String? = null
        var callback: String? = null
    }

    private val recharges = mutableListOf<Recharge>()

    fun createRecharge(u: User, amount: Int): Recharge {
        if (amount < 1) throw ApiError(400, "Enter an amount of at least ₹1")
        return Recharge(id(), "order_${id()}", u.id, money(amount.toDouble()), now()).also { recharges += it }
    }

    fun recharge(orderId: String) = recharges.find { it.orderId == orderId } ?: throw ApiError(404, "Order not found")

    /**
     * The payment provider's confirmation, which only a test's own call gives: credits the deposit
     * and the best deposit offer the user may still claim, and returns the app's callback link.
     */
    fun markPaid(orderId: String): String {
        val r = recharge(orderId)
        if (r.status != "CREATED") throw ApiError(409, "The order is ${r.status.lowercase()}")
        val u = user(r.userId)
        r.status = "PAID"
        r.paymentId = "pay_${id()}"
        credit(u, Bucket.DEPOSIT, r.amount, "DEPOSIT", "Wallet recharge", r.orderId)
        val offer = offers.filter { it.o.str("status") == "ACTIVE" && it.o.str("offerCategory") == "DEPOSIT" && it.canClaim(u) }
            .sortedByDescending { it.o.get("priority").asInt }.firstOrNull { it.bonus(r.amount) != null }
        val bonus = offer?.bonus(r.amount)
        if (offer != null && bonus != null) {
            offer.claims[u.id] = (offer.claims[u.id] ?: 0) + 1
            offer.lastClaim[u.id] = now()
            offer.uses++
            credit(u, Bucket.PROMOTIONAL, bonus, "PROMOTIONAL_CREDIT", offer.o.str("title") ?: "Deposit offer", r.orderId)
        }
        notify(u.id, "Money added", "₹${r.amount} added to your wallet")
        val params = linkedMapOf("status" to "success", "orderId" to r.orderId, "paymentId" to r.paymentId, "amount" to r.amount.toPlainString(),
            "paymentType" to "DEPOSIT", "offerApplied" to (offer != null).toString())
        if (offer != null) {
            params["offerTitle"] = offer.o.str("title")
            params["offerBonusAmount"] = bonus!!.toPlainString()
            params["offerBonusType"] = offer.o.str("resultingPromotionalTypeForWallet") ?: "PROMOTIONAL"
        }
        r.callback = callback(params)
        return r.callback!!
    }

    fun callback(params: Map<String, String?>) = "zeus://payment-callback?" +
        params.entries.joinToString("&") { (k, v) -> "$k=" + java.net.URLEncoder.encode(v ?: "", "UTF-8").replace("+", "%20") }

    fun rechargePage(u: User, page: Int, size: Int) = page(recharges.filter { it.userId == u.id }.sortedByDescending { it.id }, page, size) {
        linkedMapOf("id" to it.id, "amount" to it.amount, "razorpayOrderId" to it.orderId, "status" to it.status, "createdAt" to it.createdAt.ist())
    }

    // ---------------------------------------------------------------- support tickets

    class Ticket(val id: Long, val userId: Int, val type: String, val title: String, val details: String, val createdAt: Instant) {
        var status = "CREATED"
        var updatedAt = createdAt
    }

    val tickets = mutableListOf<Ticket>()
    private val queryTypes = setOf("GENERAL", "ACCOUNT_ISSUE", "GAME_ISSUE", "BONUS_ISSUE", "PAYMENT_ISSUE", "WITHDRAWAL", "OTHER")

    fun createTicket(u: User, type: String?, title: String?, details: String?): Map<String, Any?> {
        if (type !in queryTypes) throw ApiError(400, "Unknown query type")
        if (details.isNullOrBlank()) throw ApiError(400, "Describe the issue")
        return ticketJson(Ticket(id(), u.id, type!!, title ?: "", details, now()).also { tickets += it })
    }

    fun ticketJson(t: Ticket): Map<String, Any?> = linkedMapOf("id" to t.id, "userId" to t.userId, "queryType" to t.type,
        "queryTitle" to t.title, "queryDetails" to t.details, "status" to t.status, "createdAt" to t.createdAt.ist(),
        "updatedAt" to t.updatedAt.ist())

    fun ticketPage(u: User, page: Int, size: Int) = page(tickets.filter { it.userId == u.id }.sortedByDescending { it.id }, page, size) { ticketJson(it) }

    /** Support resolves a ticket; a withdrawal pays out the amount its details name, plus the ₹5 charge. */
    fun resolveTicket(ticketId: Long) {
        val t = tickets.find { it.id == ticketId } ?: throw ApiError(404, "Ticket not found")
        if (t.status == "RESOLVED") throw ApiError(409, "The ticket is already resolved")
        val u = user(t.userId)
        if (t.type == "WITHDRAWAL") {
            val amount = Regex("₹\\s*([0-9]+(?:\\.[0-9]+)?)").find(t.details)?.groupValues?.get(1)?.let { money(it) }
                ?: throw ApiError(400, "The ticket names no amount")
            val charge = money(5.0)
            if (u.balance.getValue(Bucket.WINNINGS) < amount + charge || u.available < amount + charge) {
                throw ApiError(409, "Winnings do not cover the withdrawal")
            }
            debit(u, Bucket.WINNINGS, amount, "WITHDRAWAL", "Withdrawal", t.id.toString())
            debit(u, Bucket.WINNINGS, charge, "WITHDRAWAL", "Withdrawal charge", t.id.toString())
        }
        t.status = "RESOLVED"
        t.updatedAt = now()
        notify(u.id, "Ticket resolved", t.title.ifEmpty { "Your ticket" } + " is resolved")
    }

    // ---------------------------------------------------------------- fantasy

    private val teams = mutableListOf<JsonObject>()

    fun players(matchId: Int) = seed.players.filter { it.get("matchId").asInt == matchId }.map { p ->
        p.deepCopy().apply { remove("matchId") }
    }

    fun saveTeam(u: User, team: JsonObject) {
        if (team.str("userId") != u.id.toString()) throw ApiError(403, "Not your team")
        val picked = team.getAsJsonArray("players")?.size() ?: 0
        if (picked != 11) throw ApiError(400, "A team has 11 players")
        val ids = team.getAsJsonArray("players").map { it.asJsonObject.get("playerId").asInt }
        val captain = team.getAsJsonObject("captain")?.get("playerId")?.asInt
        val vice = team.getAsJsonObject("viceCaptain")?.get("playerId")?.asInt
        if (captain == null || vice == null || captain == vice || captain !in ids || vice !in ids) {
            throw ApiError(400, "Pick a captain and a different vice-captain from the team")
        }
        val credits = seed.players.filter { it.get("playerId").asInt in ids }.sumOf { it.get("credits").asInt }
        if (credits > 100) throw ApiError(400, "The team costs more than 100 credits")
        teams.removeIf { it.str("id") == team.str("id") }
        teams += team
    }

    fun teams(userId: String, matchId: Int) = teams.filter { it.str("userId") == userId && it.get("matchId").asInt == matchId }

    fun fantasyContests(matchId: Int) = seed.fantasyContests.filter { it.get("matchId").asInt == matchId }

    /** Contests of a match the user is in: a saved team enters the match's contests. */
    fun enrolledContests(matchId: Int, userId: String) = if (teams(userId, matchId).isEmpty()) emptyList() else fantasyContests(matchId)

    // ---------------------------------------------------------------- notifications

    private val notifications = mutableListOf<Pair<Int, JsonObject>>()

    fun notify(userId: Int, title: String, message: String, type: String = "INFO", category: String = "general",
               screen: String? = null, params: Map<String, String> = emptyMap()): JsonObject {
        val n = JsonObject().apply {
            addProperty("id", "n${id()}")
            addProperty("userId", userId)
            addProperty("type", type)
            addProperty("title", title)
            addProperty("message", message)
            addProperty("timestamp", now().epochSecond)
            addProperty("isRead", false)
            addProperty("icon", "")
            addProperty("category", category)
            screen?.let { addProperty("action_screen", it) }
            params.forEach { (k, v) -> addProperty("action_param_$k", v) }
        }
        notifications += userId to n
        onNotification(userId, n)
        return n
    }

    fun notificationsOf(userId: Int) = notifications.filter { it.first == userId }.map { it.second }

    // ---------------------------------------------------------------- paging

    /** A Spring-style page, as the app's TransactionData, OfferData and ticket pages read it. */
    private fun <T> page(all: List<T>, page: Int, size: Int, map: (T) -> Any?): Map<String, Any?> {
        val content = all.drop(page * size).take(size).map(map)
        val totalPages = if (all.isEmpty()) 0 else (all.size + size - 1) / size
        val sort = linkedMapOf("empty" to true, "sorted" to false, "unsorted" to true)
        return linkedMapOf(
            "content" to content,
            "pageable" to linkedMapOf("sort" to sort, "offset" to page * size, "pageNumber" to page, "pageSize" to size,
                "paged" to true, "unpaged" to false),
            "totalPages" to totalPages, "totalElements" to all.size, "last" to (page >= totalPages - 1), "size" to size,
            "number" to page, "sort" to sort, "numberOfElements" to content.size, "first" to (page == 0), "empty" to content.isEmpty(),
        )
    }

    val version get() = seed.appVersion
}
