/*
 * Composable lambda that emits nothing, for slots that need no content.
 */
package com.privovio.warhammer.navigation

import androidx.compose.runtime.Composable

internal val emptyContent: @Composable () -> Unit = { }
