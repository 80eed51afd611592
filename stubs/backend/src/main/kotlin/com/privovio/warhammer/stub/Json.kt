package com.privovio.warhammer.stub

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** Nulls are written out: the app's Gson needs every key of a class without defaults. */
val gson: Gson = GsonBuilder().serializeNulls().create()

/** A failure the app sees: an HTTP status and a message (in the envelope, or as a bare body). */
class ApiError(val http: Int, message: String) : Exception(message)

fun money(value: Double): BigDecimal = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP)
fun money(value: String): BigDecimal = BigDecimal(value).setScale(2, RoundingMode.HALF_UP)
val ZERO: BigDecimal = BigDecimal.ZERO.setScale(2)

/** ISO-8601 with the India offset, as the ledger's createdAt (the app parses it with an offset). */
fun Instant.ist(): String = atOffset(ZoneOffset.ofHoursMinutes(5, 30)).toString()

/** UTC with exactly three fractional digits, as the app parses the last login (yyyy-MM-dd'T'HH:mm:ss.SSSXXX). */
fun Instant.millis(): String = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").withZone(ZoneOffset.UTC).format(this)

fun JsonObject.str(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString

/** HS256 JSON web tokens: the app decodes the claims; this server checks the signature too. */
class Jwt(secret: ByteArray) {
    private val key = SecretKeySpec(secret, "HmacSHA256")
    private val b64 = Base64.getUrlEncoder().withoutPadding()

    fun sign(claims: Map<String, Any>): String {
        val head = b64.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val body = b64.encodeToString(gson.toJson(claims).toByteArray())
        return "$head.$body.${mac("$head.$body")}"
    }

    /** The claims of a token this server signed and that has not expired, else null. */
    fun verify(token: String, now: Instant): JsonObject? {
        val parts = token.split('.')
        if (parts.size != 3 || mac("${parts[0]}.${parts[1]}") != parts[2]) return null
        val claims = gson.fromJson(String(Base64.getUrlDecoder().decode(parts[1])), JsonObject::class.java)
        val exp = claims.get("exp")?.asLong ?: return claims
        return claims.takeIf { exp > now.epochSecond }
    }

    private fun mac(data: String): String =
        b64.encodeToString(Mac.getInstance("HmacSHA256").apply { init(key) }.doFinal(data.toByteArray()))
}
