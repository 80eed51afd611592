package com.privovio.warhammer.ui.hitscore

// No-op handler used by the preview.
private object PreviewFeaturedContestCardWithLeaderboardLambda2 : () -> Unit {
    /**
     * Empty body, so the second leaderboard callback also does nothing.
     */
    override fun invoke() {}
}
