/*
 * Holds just the fallback and one real question kind.
 */
package com.privovio.warhammer.domain.backend

/**
 * What a pulse asks about. INVALID is the default when the backend names none.
 */
enum class QuestionType {
    INVALID,
    RUNS_IN_MATCH
}
