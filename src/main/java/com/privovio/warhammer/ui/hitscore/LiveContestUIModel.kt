/*
 * Bundles a live contest with the user's optional entry and its predictions.
 */
package com.privovio.warhammer.ui.hitscore

import com.privovio.warhammer.domain.model.hitscore.Contest
import com.privovio.warhammer.domain.model.hitscore.ContestEntry
import com.privovio.warhammer.domain.model.hitscore.Prediction

/**
 * hasJoined defaults to whether entry is non-null, unless a caller passes it explicitly.
 */
data class LiveContestUIModel(
    val entry: ContestEntry?,
    val contest: Contest,
    val predictions: List<Prediction> = emptyList(),
    val hasJoined: Boolean = entry != null
)
