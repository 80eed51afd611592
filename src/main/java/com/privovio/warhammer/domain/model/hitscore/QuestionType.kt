/*
 * Lists the two question types: numeric input and single choice.
 */
package com.privovio.warhammer.domain.model.hitscore

enum class QuestionType {
    NUMERIC_INPUT,
    SINGLE_CHOICE
}
