/*
 * Three phases for a contest start: started, soon, or later.
 */
package com.privovio.warhammer.ui.hitscore

internal enum class TimeDisplayState {
    STARTED,
    STARTING_SOON,
    STARTING_LATER
}
