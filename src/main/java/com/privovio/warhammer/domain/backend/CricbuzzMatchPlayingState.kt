/*
 * Only one constant exists, and Hit11Scorecard keeps its state nullable.
 */
package com.privovio.warhammer.domain.backend

/**
 * Whether a scorecard's match is being played.
 */
enum class CricbuzzMatchPlayingState {
    IN_PROGRESS
}
