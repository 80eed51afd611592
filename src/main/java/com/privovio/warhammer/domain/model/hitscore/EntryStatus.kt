/*
 * Lifecycle states of a user's entry in a contest.
 */
package com.privovio.warhammer.domain.model.hitscore

enum class EntryStatus {
    ACTIVE,
    COMPLETED,
    CANCELLED
}
