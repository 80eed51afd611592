package com.privovio.warhammer.domain.model.hitscore

/**
 * Request to submit multiple predictions at once
 */
data class SubmitPredictionsRequest(
    val predictions: List<PredictionRequest>
)
