package com.privovio.warhammer.ui.hitscore

// No-op handler used by the preview.
private object JustStartedPreviewViewLeaderboard : () -> Unit {
    /**
     * Empty body, so this preview callback does nothing when invoked.
     */
    override fun invoke() {}
}
