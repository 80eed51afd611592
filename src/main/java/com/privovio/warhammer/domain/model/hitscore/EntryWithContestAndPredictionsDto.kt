/*
 * Server shape of an entry carrying a raw contest DTO.
 */
package com.privovio.warhammer.domain.model.hitscore

data class EntryWithContestAndPredictionsDto(
    val entry: ContestEntry,
    val contest: ContestDto,
    val predictions: List<Prediction> = emptyList()
) {
    /**
     * The contest goes through the unguarded single mapper, so a bad contest throws here.
     */
    fun toDomain(): EntryWithContest = EntryWithContest(
        entry = entry,
        contest = contest.toDomain(),
        predictions = predictions
    )
}
