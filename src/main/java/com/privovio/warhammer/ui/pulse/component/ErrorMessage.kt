/*
 * Shows an error string as padded text in the theme's error colour, plus a preview rendering it
 * inside the app theme.
 */
package com.privovio.warhammer.ui.pulse.component

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.warhammer.ui.theme.MyAppTheme

@Preview
@Composable
fun MyErrorStatePreview() {
    MyAppTheme {
        ErrorMessage("An unknown error occurred")
    }
}

@Composable
fun ErrorMessage(error: String?) {
    // A null error falls back to the generic text the preview passes, so both cases look
    // identical.
    Text(
        text = error ?: "An unknown error occurred",
        modifier = Modifier.padding(16.dp),
        color = MaterialTheme.colorScheme.error
    )
}
