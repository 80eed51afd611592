/*
 * Holds one answer to a question, with a score that may be null.
 */
package com.privovio.warhammer.ui.hitscore

data class UserPredication(
    val questionId: Int,
    val answer: String,
    val score: Int?
)
