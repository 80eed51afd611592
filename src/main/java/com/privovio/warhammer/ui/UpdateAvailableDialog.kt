/*
 * Shows an update prompt whose download progress is driven by a callback object handed to
 * onConfirm. The caller's download reports progress, completion or an error through that object,
 * and each report lands in two remembered states that recompose the dialog. The progress state
 * also gates the Update button, and forceUpdate removes every way of closing the dialog.
 */
package com.privovio.warhammer.ui

import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

/**
 * Tells of a newer version and its notes. Update starts the download through onConfirm and shows
 * its progress; a mandatory update cannot be put off.
 */
@Composable
fun UpdateAvailableDialog(
    updateInfo: UpdateInfo,
    onDismiss: () -> Unit,
    onConfirm: (AppInstaller.DownloadCallback) -> Unit,
) {
    // Null means no download has reported yet or the last one failed. A non-null value shows the
    // bar and disables Update.
    val progress = remember { mutableStateOf<Float?>(null) }
    // An empty string hides the status line; any text a report supplies stays until the next
    // report.
    val status = remember { mutableStateOf("") }
    // Remembered so that the same callback instance, bound to these two states, is passed on every
    // tap and survives recomposition.
    val callback = remember {
        object : AppInstaller.DownloadCallback {
            override fun onProgressUpdate(progress: Float, status: String) {
                progressOf(progress, status)
            }

            /**
             * Completion pins the bar full at 1, which keeps Update disabled while the install
             * proceeds.
             */
            override fun onDownloadComplete(fileUri: Uri) = progressOf(1f, "Downloaded, installing...")

            /**
             * An error clears progress, which hides the bar and re-enables Update for a retry, and
             * it shows the error text as the status.
             */
            override fun onError(error: String) = progressOf(null, error)

            /**
             * Every callback goes through this helper, so progress and status always change
             * together.
             */
            private fun progressOf(value: Float?, text: String) {
                progress.value = value
                status.value = text
            }
        }
    }
    // Back press and outside taps are switched off through the properties when forceUpdate is
    // true, and onDismissRequest checks the flag again as well.
    AlertDialog(
        onDismissRequest = { if (!updateInfo.forceUpdate) onDismiss() },
        properties = DialogProperties(dismissOnBackPress = !updateInfo.forceUpdate, dismissOnClickOutside = !updateInfo.forceUpdate),
        title = { Text("Update available") },
        text = {
            Column {
                Text("Version ${updateInfo.newVersion} is out (you have ${updateInfo.currentVersion}).")
                // Blank notes, including whitespace only, are skipped together with their spacer.
                if (updateInfo.releaseNotes.isNotBlank()) {
                    Spacer(Modifier.height(8.dp))
                    Text(updateInfo.releaseNotes, style = MaterialTheme.typography.bodySmall)
                }
                // The bar appears only once progress is non-null; after onProgressUpdate(0.4f,
                // ...) it is 40% full.
                progress.value?.let { fraction ->
                    Spacer(Modifier.height(12.dp))
                    LinearProgressIndicator(progress = { fraction }, modifier = Modifier.fillMaxWidth())
                }
                // The status can stay visible after an error even though the bar is then hidden.
                if (status.value.isNotEmpty()) Text(status.value, style = MaterialTheme.typography.bodySmall)
            }
        },
        confirmButton = {
            TextButton(onClick = { onConfirm(callback) }, enabled = progress.value == null) { Text("Update") }
        },
        dismissButton = {
            if (!updateInfo.forceUpdate) TextButton(onClick = onDismiss) { Text("Later") }
        },
    )
}
