package com.privovio.warhammer.domain.model.hitscore

import java.time.Instant

/**
 * Domain model representing a user's prediction
 */
data class Prediction(
    val id: Int?,
    val entryId: Int,
    val questionId: Int,
    val answer: String,
    val score: Int? = null,
    val createdAt: Instant = Instant.now()
)
