/*
 * Body for entering a contest: the user and their predictions, empty by default.
 */
package com.privovio.warhammer.domain.model.hitscore

data class EnterContestRequest(
    val userId: Int,
    val predictions: List<PredictionRequest> = emptyList()
)
