package com.privovio.warhammer.domain.model.hitscore

/**
 * Status of a prediction question
 */
enum class QuestionStatus {
    /**
     * Only these two states exist, so a status check needs to handle just OPEN and CLOSED.
     */
    OPEN,
    CLOSED
}
