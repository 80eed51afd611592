/*
 * Supplies a reusable white back-arrow icon labelled "Back"; the auto-mirrored vector flips to
 * point the other way in right-to-left layouts.
 */
package com.privovio.warhammer.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal val backArrowIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = Color.White)
}
