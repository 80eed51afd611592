package com.privovio.warhammer.domain.backend

import com.privovio.warhammer.domain.model.Pulse
import java.time.Instant

/**
 * Every field has a default, so this can be built with no arguments; wagers and counts left unset
 * stay at -1.
 */
class GetOpinionsApiResponse(
    var id: Int = 0,
    val matchId: Int = 0,
    var pulseQuestion: String = "",
    var optionA: String = "",
    var optionAWager: Double = -1.0,
    var optionB: String = "",
    var optionBWager: Double = -1.0,
    var userACount: Long = -1L,
    var userBCount: Long = -1L,
    var categoryList: List<String> = ArrayList(),
    var enabled: Boolean = false,
    var pulseImageUrl: String = "",
    var questionType: QuestionType = QuestionType.INVALID,
    var pulseEndDate: String = ""
) {
    /**
     * Instant.parse needs an ISO-8601 instant with a Z or offset, so the empty default throws
     * DateTimeParseException. The market Yes and No prices are filled from the wagers, not the user
     * counts.
     */
    fun toPulseDomainModel() = Pulse(
        pulseId = id,
        matchId = matchId,
        questionDetails = pulseQuestion,
        optionA = optionA,
        optionAWager = optionAWager,
        optionB = optionB,
        optionBWager = optionBWager,
        userACount = userACount,
        userBCount = userBCount,
        category = categoryList,
        pulseImageUrl = pulseImageUrl,
        pulseEndDate = Instant.parse(pulseEndDate),
        questionType = questionType,
        enabled = enabled,
        marketYesPrice = optionAWager,
        marketNoPrice = optionBWager
    )
}
