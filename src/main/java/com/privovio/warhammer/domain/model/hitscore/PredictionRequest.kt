package com.privovio.warhammer.domain.model.hitscore

/**
 * Domain model for prediction submission request
 */
data class PredictionRequest(
    val questionId: Int,
    val answer: String
)
