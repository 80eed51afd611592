package com.privovio.warhammer.ui.hitscore

// No-op handler used by the preview.
private object LeaderboardPreviewViewLeaderboard : () -> Unit {
    /**
     * Empty body, so the second leaderboard callback also does nothing.
     */
    override fun invoke() {}
}
