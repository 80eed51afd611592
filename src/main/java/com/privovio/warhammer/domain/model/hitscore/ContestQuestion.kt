/*
 * One contest question, with its points, optional choices and an actual answer that may be null.
 */
package com.privovio.warhammer.domain.model.hitscore

data class ContestQuestion(
    val id: Int,
    val contestId: Int,
    val question: String,
    val questionType: QuestionType,
    val points: Int,
    val actualAnswer: String? = null,
    val options: List<String>? = null,
    val status: QuestionStatus
)
