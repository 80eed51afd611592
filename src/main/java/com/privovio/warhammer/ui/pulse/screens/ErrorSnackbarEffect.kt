/*
 * Shows an error message in a short snackbar, suspending the calling coroutine until that snackbar
 * is dismissed.
 */
package com.privovio.warhammer.ui.pulse.screens

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

internal suspend fun showErrorSnackbar(snackbarHostState: SnackbarHostState, errorMessage: String) {
    snackbarHostState.showSnackbar(
        message = errorMessage,
        duration = SnackbarDuration.Short
    )
}
