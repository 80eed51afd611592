/*
 * Forwards each invoke to the wrapped click callback without adding anything.
 */
package com.privovio.warhammer.ui.hitscore

private class FeaturedContestCardOnClick(private val onClick: () -> Unit) {
    public operator fun invoke() {
        onClick()
    }
}
