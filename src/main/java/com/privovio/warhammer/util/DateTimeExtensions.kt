package com.privovio.warhammer.util

import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Formats a Kotlinx.datetime.Instant into a human-readable string representing the local date and time.
 *
 * @param pattern The desired format pattern (default is "MMMM d, h:mm a" for "March 8, 8:45 PM").
 * @return A formatted String (e.g., "March 8, 8:45 PM").
 */
fun Instant.formatToLocalDateTime(pattern: String = "MMMM d, h:mm a"): String {
    // Uses a fixed English locale so month names and AM/PM never follow the device language.
    // Seconds are kept, but fractions of a second are dropped.
    return try {
        val localDateTime = this.toLocalDateTime(TimeZone.currentSystemDefault())

        // Manually construct the java.time.LocalDateTime object from the
        // components of localDateTime.
        val javaLocalDateTime = java.time.LocalDateTime.of(
            localDateTime.year,
            localDateTime.monthNumber,
            localDateTime.dayOfMonth,
            localDateTime.hour,
            localDateTime.minute,
            localDateTime.second
        )

        // Create a DateTimeFormatter
        val formatter = DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH)

        // Format the LocalDateTime and return
        formatter.format(javaLocalDateTime)
    } catch (_: Exception) {
        // Fallback for any unexpected conversion or formatting errors.
        this.toString().replace('T', ' ').substringBefore('.') // Keep some basic fallback
    }
}

/**
 * Formats a Kotlinx.datetime.Instant into a human-readable string representing only the local time.
 *
 * @param pattern The desired format pattern (default is "h:mm a" for "8:45 PM").
 * @return A formatted String (e.g., "8:45 PM").
 */
fun Instant.formatToLocalTime(pattern: String = "h:mm a"): String {
    return try {
        val localDateTime = this.toLocalDateTime(TimeZone.currentSystemDefault())

        // Manually construct the java.time.LocalDateTime object from the
        // components of localDateTime.
        val javaLocalDateTime = java.time.LocalDateTime.of(
            localDateTime.year,
            localDateTime.monthNumber,
            localDateTime.dayOfMonth,
            localDateTime.hour,
            localDateTime.minute,
            localDateTime.second
        )

        // Create a DateTimeFormatter
        val formatter = DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH)
        formatter.format(javaLocalDateTime)
    } catch (_: Exception) {
        // The fallback shows UTC, not local time. For example, "…T14:05:30Z" becomes "14:05".
        this.toString().substringAfter('T').substringBeforeLast(':')
    }
}

/**
 * Returns "" once the start has passed or is an hour or more away. For example, 125 seconds ahead
 * gives "2m 5s".
 */
fun formatTimeUntilPrecise(startTime: Instant): String {
    val now = Clock.System.now()
    val duration = startTime - now

    // Exactly 3600 seconds is excluded, so the largest output is "59m 59s".
    if (duration.isNegative() || duration.inWholeSeconds >= 3600) return ""

    val seconds = duration.inWholeSeconds
    // This is reached only for a gap under one second, because inWholeSeconds truncates toward
    // zero.
    if (seconds <= 0) return "0s"

    val minutes = seconds / 60
    val remainingSeconds = seconds % 60

    return "${minutes}m ${remainingSeconds}s"
}
