/*
 * Describes a match between two teams with its timing, status, prize and logo sources, and gives
 * every field a default so Match() needs no arguments.
 */
package com.privovio.warhammer.domain.model

import com.privovio.warhammer.R
import java.time.Instant

/**
 * Both local logo IDs fall back to default_team_logo, and startTime and endTime each default to
 * the moment the object is built, so they are nearly equal.
 */
data class Match(
    val id: Int = 0,
    val title: String = "IPL 2024",
    val team1: String = "Mumbai Indians",
    val team2: String = "Royal Challengers Bangalore",
    val team1ShortName: String? = "IND",
    val team2ShortName: String? = "PAK",
    val location: String = "Kolkata",
    val matchStatus: String = "Live",
    val matchType: String? = "International",
    val matchFormat: String? = null,
    val matchTitle: String? = null,
    val startTime: Instant = Instant.now(),
    val endTime: Instant = Instant.now(),
    val prize: String = "1st Prize",
    val team1ImageUrl: String? = null,
    val team2ImageUrl: String? = null,
    val team1LocalImageResId: Int = R.drawable.default_team_logo,
    val team2LocalImageResId: Int = R.drawable.default_team_logo
)
