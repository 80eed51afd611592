package com.privovio.warhammer.ui.hitscore

// No-op handler used by the preview.
private object LeaderboardPreviewClick : () -> Unit {
    /**
     * Empty body, so the leaderboard preview performs no action on tap.
     */
    override fun invoke() {}
}
