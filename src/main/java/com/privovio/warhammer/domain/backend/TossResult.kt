/*
 * Holds a toss outcome, with zero or empty-string defaults for every field.
 */
package com.privovio.warhammer.domain.backend

data class TossResult(
    val tossWinnerTeamId: Int = 0,
    val tossWinnerName: String = "",
    val tossDecision: String = ""
)
