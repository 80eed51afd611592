/*
 * Chooses a dark or light Material 3 color scheme from the system dark-mode setting and hands it
 * to MaterialTheme for everything composed inside MyAppTheme. Both schemes are private values
 * built once from palette colors, some with reduced alpha for containers and outlines. When the
 * view is not in editor preview, a side effect also sets the activity window's status bar to one
 * fixed color and asks for light icons, whichever scheme is active.
 */
package com.privovio.warhammer.ui.theme

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

// Define a default dark color scheme
private val DarkColorScheme = darkColorScheme(
    primary = accentOrange,
    onPrimary = black,
    primaryContainer = Color(0xFF4E2800),
    onPrimaryContainer = accentOrange,
    secondary = richBlue,
    onSecondary = white,
    secondaryContainer = Color(0xFF2A2D64),
    onSecondaryContainer = white,
    tertiary = Color(0xFFB388FF),
    onTertiary = black,
    tertiaryContainer = Color(0xFF4E3D75),
    onTertiaryContainer = white,
    error = alertRed,
    onError = black,
    errorContainer = alertRed.copy(alpha = 0.1f),
    onErrorContainer = alertRed,
    background = Color(0xFF121212),
    onBackground = white,
    surface = Color(0xFF1E1E1E),
    onSurface = white,
    surfaceVariant = Color(0xFF2C2C2C),
    onSurfaceVariant = Color(0xFFD0D0D0),
    outline = gray700,
    outlineVariant = gray500.copy(alpha = 0.5f),
    scrim = Color.Black.copy(alpha = 0.32f),
    inverseSurface = white,
    inverseOnSurface = black,
    inversePrimary = accentOrange.copy(alpha = 0.8f),
    surfaceDim = Color(0xFF141414),
    surfaceBright = Color(0xFF2B2B2B),
    surfaceContainerLowest = Color(0xFF0F0F0F),
    surfaceContainerLow = Color(0xFF1C1C1C),
    surfaceContainer = Color(0xFF222222),
    surfaceContainerHigh = Color(0xFF2E2E2E),
    surfaceContainerHighest = Color(0xFF383838)
)

// Define your new light color scheme
private val LightColorScheme = lightColorScheme(
    primary = richBlue,
    onPrimary = white,
    primaryContainer = lightBlueBg,
    onPrimaryContainer = richBlue,
    secondary = vibrantOrange,
    onSecondary = Color.White,
    secondaryContainer = Color(0xFFFFE0B2), // Light orange
    onSecondaryContainer = Color.Black,
    tertiary = tertiaryLight,
    onTertiary = white,
    tertiaryContainer = tertiaryContainerLight,
    onTertiaryContainer = onTertiaryContainerLight,
    error = statusRed,
    onError = Color.White,
    errorContainer = alertRed.copy(alpha = 0.1f),
    onErrorContainer = alertRed,
    background = white,
    onBackground = textDark,
    surface = surfaceWhite,
    onSurface = textPrimary,
    surfaceVariant = lightBackgroundGrey,
    onSurfaceVariant = textGrey,
    outline = lightGray,
    outlineVariant = textSecondary.copy(alpha = 0.5f),
    scrim = Color.Black.copy(alpha = 0.32f),
    inverseSurface = Color(0xFF2D3135),
    inverseOnSurface = Color.White,
    inversePrimary = accentOrange.copy(alpha = 0.8f),
    surfaceDim = surfaceVariantGrey.copy(alpha = 0.9f),
    surfaceBright = surfaceWhite,
    surfaceContainerLowest = backgroundWhite,
    surfaceContainerLow = surfaceWhite,
    surfaceContainer = surfaceWhite,
    surfaceContainerHigh = surfaceVariantGrey.copy(alpha = 0.5f),
    surfaceContainerHighest = surfaceVariantGrey
)

/**
 * Wraps the given content so that descendants reading MaterialTheme.colorScheme get the chosen
 * scheme.
 */
@Composable
fun MyAppTheme(
    content: @Composable () -> Unit
) {
    // The choice is made on each composition, so a change in the system dark-mode setting switches
    // between the two fixed schemes; no other source of colors is consulted.
    val colorScheme = when {
        isSystemInDarkTheme() -> DarkColorScheme
        else -> LightColorScheme
    }

    val view = LocalView.current
    // Editor previews report edit mode, and the window and status bar code is skipped there.
    if (!view.isInEditMode) {
        // SideEffect runs after each successful composition, so the status bar settings are
        // applied again whenever this theme recomposes.
        SideEffect {
            val window = (view.context as Activity).window
            // Set status bar color and adapt icons
            window.statusBarColor = Color(0xFF0D123F).toArgb()
            // False is set in both schemes because the bar color does not change with the scheme.
            WindowCompat.getInsetsController(window, view)
                ?.isAppearanceLightStatusBars = false // Light icons on the dark status bar
        }
    }

    // Only the color scheme is passed, so typography and shapes keep MaterialTheme's default
    // values.
    MaterialTheme(
        colorScheme = colorScheme,
        content = content
    )
}
