/*
 * Chooses between showing all contests or only the user's.
 */
package com.privovio.warhammer.viewmodel.hitscore

enum class ContestViewMode {
    ALL, MY
}
