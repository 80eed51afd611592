/*
 * Bundles an entry with its domain contest and the predictions made for it.
 */
package com.privovio.warhammer.domain.model.hitscore

data class EntryWithContest(
    val entry: ContestEntry,
    val contest: Contest,
    val predictions: List<Prediction>
)
