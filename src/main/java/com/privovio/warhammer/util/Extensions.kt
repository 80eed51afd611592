/*
 * Extension helpers for formatting amounts, dates and countdowns, for timing checks on a Contest
 * against the current clock, and for launching Android share, dial, email and WhatsApp intents or
 * copying to the clipboard. The functions do not share state and can be called in any order. The
 * Context extensions need a live Context to show toasts or start activities.
 */
package com.privovio.warhammer.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.core.net.toUri
import com.appsflyer.share.LinkGenerator
import com.appsflyer.share.ShareInviteHelper
import com.privovio.warhammer.domain.model.hitscore.Contest
import com.privovio.warhammer.domain.model.hitscore.ContestStatus
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.time.ExperimentalTime
import kotlinx.datetime.Clock

fun String.formatToCurrency(): String {
    val amount = this.toDouble()
    return amount.formatToCurrency()
}

/**
 * Rounds to two decimals with an English-locale format so the dot parses back, then formats with
 * the en-IN locale. The formatter drops trailing zeros: 1234.567 becomes "1234.57" and then
 * "1,234.57", while 10.0 ends as "10".
 */
fun Double.formatToCurrency(): String {
    val formatter = NumberFormat.getInstance(Locale("en", "IN"))
    val formattedValue = String.format(Locale.ENGLISH, "%.2f", this)
    return formatter.format(formattedValue.toDouble())
}

/**
 * HALF_EVEN rounding sends 2.345 to 2.34 and 2.355 to 2.36. If formatting throws, the unrounded
 * plain string is returned.
 */
fun BigDecimal.formatToCurrency(): String {
    return try {
        NumberFormat.getNumberInstance(Locale("en", "IN"))
            .format(
                setScale(
                    2,
                    RoundingMode.HALF_EVEN
                )
            )
    } catch (_: Exception) {
        this.toPlainString()
    }
}

/**
 * Always keeps two decimals with no grouping, so 2.5 gives "2.50".
 */
fun Double.roundToTwoDecimals(): String {
    return String.format(Locale.ENGLISH, "%.2f", this)
}

fun Context.toastMessage(message: String, isLong: Boolean = false) {
    Toast.makeText(this, message, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}

fun String.toTitleCase(): String {
    // Lowercasing first means only the first character ends up capitalised: "hELLO wORLD" becomes
    // "Hello world".
    return this.lowercase().replaceFirstChar { it.uppercase() }
}

fun String.toFormattedDate(): String {
    // The input must be ISO-8601 with an offset, or parse throws. The output keeps the input's own
    // zone and is not converted to local time.
    val zonedDateTime = ZonedDateTime.parse(this)
    val formatter = DateTimeFormatter.ofPattern("MMMM d, yyyy 'at' h.mm a", Locale.ENGLISH)
    return zonedDateTime.format(formatter)
}

/** -- Copies a string to the system clipboard. **/
fun Context.copyToClipboard(text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("Copied Text", text)
    clipboard.setPrimaryClip(clip)
}

/**
 * Builds an invite link carrying userCode under af_sub1, then opens the share sheet or shows an
 * error toast once the link comes back.
 */
fun Context.shareReferralLinkOneLink(userCode: String) {
    val packageName = this.packageName
    val referralKey = "af_sub1"
    Log.d("ShareReferral", "Generating OneLink for code: $userCode with key: $referralKey")
    val linkGenerator = ShareInviteHelper.generateInviteUrl(this)
    linkGenerator.setBaseURL("ONELINK_ID", "invite.example", packageName)
    linkGenerator.setChannel("UserInvite")
    linkGenerator.setCampaign("ReferAndEarn")
    linkGenerator.addParameter(referralKey, userCode)
    // The result arrives through this callback, so the share chooser opens only after a short URL
    // has been returned.
    linkGenerator.generateLink(this, object : LinkGenerator.ResponseListener {
        override fun onResponse(shortUrl: String) {
            Log.d("ShareReferral", "Generated OneLink Short URL: $shortUrl")
            val shareMessage = """
                🏏 Join me on Hit11 and earn ₹50 instantly!
                
                Use my referral code: $userCode
                
                Download the app here: $shortUrl
            """.trimIndent()

            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, shareMessage)
            }

            try {
                val chooserTitle = "Share via"
                startActivity(Intent.createChooser(shareIntent, chooserTitle))
            } catch (e: Exception) {
                Log.e("ShareReferral", "Failed to start share activity", e)
                Toast.makeText(this@shareReferralLinkOneLink, "Could not start sharing app.", Toast.LENGTH_SHORT).show()
            }
        }

        override fun onResponseError(error: String) {
            Log.e("ShareReferral", "Error generating OneLink URL: $error")
            Toast.makeText(this@shareReferralLinkOneLink, "Could not generate referral link.", Toast.LENGTH_SHORT).show()
        }
    })
}

fun String.isValidUPI(): Boolean {
    val pattern = Regex("^[a-zA-Z0-9._]{2,}@[a-zA-Z]{2,}(\\.[a-zA-Z]{2,})?$")
    return pattern.matches(this)
}

@OptIn(ExperimentalTime::class)
fun Contest.isMatchStarted(): Boolean {
    // An ACTIVE contest whose startTime is still ahead returns false.
    return status == ContestStatus.ACTIVE && Clock.System.now() > startTime
}

@OptIn(ExperimentalTime::class)
fun Contest.isMatchCompleted(): Boolean {
    // Both conditions are required: a COMPLETED status before endTime still returns false.
    return status == ContestStatus.COMPLETED && Clock.System.now() > endTime
}

@OptIn(ExperimentalTime::class)
fun Contest.isPreMatch(): Boolean {
    // Status is ignored; only the clock against startTime decides.
    return Clock.System.now() < startTime
}

fun Context.handlePhoneClick(phoneNumber: String) {
    // Remove any + or spaces or dashes for clean dial
    val cleanedNumber = phoneNumber.filter { it.isDigit() }
    // ACTION_DIAL only fills the dialer and places no call.
    val dialIntent = Intent(Intent.ACTION_DIAL).apply {
        data = "tel:$cleanedNumber".toUri()
    }
    this.startActivity(dialIntent)
}


fun Context.handleEmailClick(email: String) {
    val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
        data = "mailto:".toUri()
        putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        if ("Customer Support".isNotEmpty()) {
            putExtra(Intent.EXTRA_SUBJECT, "Customer Support")
        }
    }
    // NEW_TASK allows the start from a non-Activity context.
    emailIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    this.startActivity(emailIntent)
}

fun Context.handleWhatsAppClick(phoneNumber: String) {
    val urlBuilder = StringBuilder("https://wa.me/$phoneNumber")
    if ("Hello, I need help with my account.".isNotEmpty()) {
        // The message is URI-encoded so its spaces and commas survive in the query string.
        urlBuilder.append("?text=${Uri.encode("Hello, I need help with my account.")}")
    }
    val url = urlBuilder.toString()

    val whatsappIntent = Intent(Intent.ACTION_VIEW).apply {
        data = url.toUri()
    }
    whatsappIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    try {
        this.startActivity(whatsappIntent)
    } catch (_: Exception) {
        toastMessage("WhatsApp not installed")
    }
}

fun formatMillisToHMS(millis: Long): String {
    // Hours do not wrap at 24: 90061000 ms gives "25:01:01".
    if (millis <= 0) return "00:00:00"
    val hours = TimeUnit.MILLISECONDS.toHours(millis)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1)
    val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1)
    return String.format("%02d:%02d:%02d", hours, minutes, seconds)
}


/**
 * Returns the epoch millis 24 hours after the parsed timestamp, or null for null or unparseable
 * input. XXX accepts both "Z" and offsets such as "+05:30".
 */
fun String?.calculateNextRewardTimeMillis(): Long? {
    if (this == null) return null
    return try {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC") // Assuming UTC if not specified
        val lastRewardDate = format.parse(this) ?: return null

        val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC")) // Calculate in UTC or consistent timezone
        cal.time = lastRewardDate
        // In a UTC calendar there are no DST shifts, so this adds exactly 86400000 ms.
        cal.add(Calendar.HOUR_OF_DAY, 24)
        return cal.timeInMillis

    } catch (e: ParseException) {
        null
    } catch (e: Exception) {
        logThis(message = "calculateNextRewardTimeMillis: Generic Exception for input '$this': ${e.message}")
        null
    }
}

fun BigDecimal.paisaToRupees(): BigDecimal {
    // Keeps two decimals with half-up rounding: 12345 becomes 123.45 and 12345.5 becomes 123.46.
    return this.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
}
