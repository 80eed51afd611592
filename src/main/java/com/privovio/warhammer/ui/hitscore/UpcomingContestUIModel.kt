/*
 * Bundles an upcoming contest with the user's first entry, entry count and that entry's
 * predictions.
 */
package com.privovio.warhammer.ui.hitscore

import com.privovio.warhammer.domain.model.hitscore.Contest
import com.privovio.warhammer.domain.model.hitscore.ContestEntry
import com.privovio.warhammer.domain.model.hitscore.Prediction

data class UpcomingContestUIModel(
    val contest: Contest,
    val firstEntry: ContestEntry?,
    val userEntryCount: Int,
    val predictionsForFirstEntry: List<Prediction> = emptyList()
)
