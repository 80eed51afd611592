package com.privovio.warhammer.ui.hitscore

import androidx.compose.ui.graphics.Color

// Podium styling helpers
private data class PodiumStyle(
    val backgroundColor: Color,
    val borderColor: Color,
    val medalEmoji: String
)
