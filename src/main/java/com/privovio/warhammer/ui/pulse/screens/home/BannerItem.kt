package com.privovio.warhammer.ui.pulse.screens.home

import androidx.compose.ui.graphics.Color
import com.privovio.warhammer.ui.theme.vibrantOrange

/**
 * Representa um item de banner da tela principal.
 */
data class BannerItem(
    val imageRes: Int,
    val title: String,
    val description: String,
    val shortTag: String,
    val buttonText: String,
    val gradientColors: List<Color> = listOf(
        vibrantOrange,
        Color.White
    ),
    val onClick: (() -> Unit)? = null
)
