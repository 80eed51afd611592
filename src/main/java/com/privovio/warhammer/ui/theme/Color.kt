/*
 * Declares the palette as top-level Compose Color values, each an opaque 0xAARRGGBB literal with
 * alpha FF; they are immutable, hold no state and are read directly by whatever imports them.
 */
package com.privovio.warhammer.ui.theme

import androidx.compose.ui.graphics.Color

// The app's palette: Theme.kt builds its light and dark schemes from these, and screens use them
// for the colours a scheme has no slot for (gains and losses, Yes and No, tags).

val white = Color(0xFFFFFFFF)
val black = Color(0xFF000000)

// Brand
val richBlue = Color(0xFF1A237E)
val navyBlue = Color(0xFF0D123F)
val brandBlue = Color(0xFF2F55D4)
val lightBlueBg = Color(0xFFE3E8FD)
val accentOrange = Color(0xFFFF9800)
val vibrantOrange = Color(0xFFFF6D00)
val primaryLight = Color(0xFF3F51B5)
val primaryLightHighContrast = Color(0xFF0A1660)
val primaryContainerLightHighContrast = Color(0xFF2A3A9E)
val tertiaryLight = Color(0xFF6A4FA3)
val tertiaryContainerLight = Color(0xFFEADDFF)
val onTertiaryContainerLight = Color(0xFF25005A)
val secondaryContainerDark = Color(0xFF2A2D64)

// Text
val textDark = Color(0xFF111827)
val textPrimary = Color(0xFF1F2937)
val textSecondary = Color(0xFF6B7280)
val textGrey = Color(0xFF4B5563)

// Surfaces and lines
val surfaceWhite = Color(0xFFFFFFFF)
/**
 * backgroundWhite is a faint off-white, while surfaceWhite repeats white's value; changing one of
 * those two leaves the other as it is.
 */
val backgroundWhite = Color(0xFFFAFAFA)
val surfaceVariantGrey = Color(0xFFECEFF1)
val lightBackgroundGrey = Color(0xFFF3F4F6)
val lightGray = Color(0xFFD1D5DB)
val gray500 = Color(0xFF9E9E9E)
val gray700 = Color(0xFF616161)

// Outcomes: gains, Yes and success in greens; losses, No and errors in reds
val green = Color(0xFF2E7D32)
val deepGreen = Color(0xFF1B5E20)
/**
 * deepGreen and DeepGreen would both compile to a JVM getter named getDeepGreen in the same file
 * class and clash, so this alias's getter is renamed; Kotlin callers still write DeepGreen, and
 * both names give the same colour.
 */
@get:JvmName("getDeepGreenAlias")
val DeepGreen = deepGreen
val lightGreen = Color(0xFFC8E6C9)
/**
 * Renamed for the same getter clash with lightGreen.
 */
@get:JvmName("getLightGreenAlias")
val LightGreen = lightGreen
val tagGreen = Color(0xFF43A047)
val greenButtonColor = Color(0xFF00A86B)
val red = Color(0xFFC62828)
val negativeRed = Color(0xFFD32F2F)
val alertRed = Color(0xFFE53935)
val statusRed = Color(0xFFB3261E)
val lightRed = Color(0xFFFFCDD2)
