/*
 * Labels a past epoch-seconds time two ways, each against a now that defaults to the current
 * instant.
 */
package com.privovio.warhammer.util

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/**
 * How long ago an epoch-seconds timestamp was, for the notification drawer: "just now", "5m ago",
 * "3h ago", "2d ago"; and the day group it falls in: Today, Yesterday, This week, Earlier.
 */
object TimeAgo {
    fun getTimeAgo(epochSeconds: Long, now: Instant = Instant.now()): String {
        val seconds = now.epochSecond - epochSeconds
        return when {
            // A future time gives a negative difference and so "just now"; division truncates, so
            // 3599 s is "59m ago" and 172799 s is "1d ago".
            seconds < 60 -> "just now"
            seconds < 3600 -> "${seconds / 60}m ago"
            seconds < 86_400 -> "${seconds / 3600}h ago"
            else -> "${seconds / 86_400}d ago"
        }
    }

    fun getTimeAgoGroup(epochSeconds: Long, now: Instant = Instant.now(), zone: ZoneId = ZoneId.systemDefault()): String {
        val day = Instant.ofEpochSecond(epochSeconds).atZone(zone).toLocalDate()
        // Counts calendar days in the zone, not 24-hour spans: 23:50 yesterday is "Yesterday" at
        // 00:10, and days 2 to 6 are "This week" whatever the weekday.
        val days = ChronoUnit.DAYS.between(day, LocalDate.ofInstant(now, zone))
        return when {
            days <= 0 -> "Today"
            days == 1L -> "Yesterday"
            days < 7 -> "This week"
            else -> "Earlier"
        }
    }
}
