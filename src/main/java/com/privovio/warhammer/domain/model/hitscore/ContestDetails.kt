/*
 * Pairs a contest with its questions, and converts the backend form into the domain form.
 */
package com.privovio.warhammer.domain.model.hitscore

/**
 * A contest with its questions, as the detail screen shows it.
 */
data class ContestDetails(
    val contest: Contest,
    val questions: List<ContestQuestion>
)

/**
 * The backend's form of ContestDetails.
 */
data class ContestDetailsResponse(
    val contest: ContestDto,
    val questions: List<ContestQuestion> = emptyList()
) {
    /**
     * Only the contest is converted; the questions list passes through unchanged.
     */
    fun toDomain(): ContestDetails = ContestDetails(contest = contest.toDomain(), questions = questions)
}
