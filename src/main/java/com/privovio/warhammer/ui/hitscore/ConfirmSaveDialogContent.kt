/*
 * Draws the body of a confirmation dialog shown before predictions are saved, using only the
 * values passed to its constructor. Under the heading it shows one of two messages, chosen by
 * hasChanges, and a count of answered questions. "Continue Editing" only calls onDismiss. "Yes,
 * Save" turns the prediction map into a request list, passes it with entryId to the view model's
 * editAndSavePredictions, and then calls onDismiss. Callers draw it by invoking the instance from
 * composable code.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.privovio.warhammer.domain.model.hitscore.PredictionRequest
import com.privovio.warhammer.viewmodel.hitscore.ContestViewModel

/**
 * predictions maps each question id to its chosen answer, and map keys are unique, so each
 * question yields at most one request. Every field is read-only and set by the caller.
 */
internal class ConfirmSaveDialogContent(
    private val predictions: Map<Int, String>,
    private val hasChanges: Boolean,
    private val totalQuestions: Int,
    private val onDismiss: () -> Unit,
    private val contestViewModel: ContestViewModel,
    private val entryId: Int,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = Icons.Default.Info,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "Save your predictions?",
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(8.dp))
            // hasChanges only picks the message text. Saving is offered either way, so an
            // unchanged set can still be submitted.
            if (hasChanges) {
                Text(
                    text = "You've made changes to your predictions.",
                    style = MaterialTheme.typography.bodyLarge,
                    textAlign = TextAlign.Center
                )
            } else {
                Text(
                    text = "No changes detected. Save anyway?",
                    style = MaterialTheme.typography.bodyLarge,
                    textAlign = TextAlign.Center
                )
            }
            // The count is the number of map entries, not a check of the answers. For example, 7
            // entries with totalQuestions 10 show "7 of 10 questions answered", and an entry with
            // an empty answer string still counts.
            Text(
                text = "${predictions.size} of $totalQuestions questions answered",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(24.dp))
            // Both buttons take weight 1f, so they share the row width equally after the 8 dp gap.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // This path neither saves nor changes the prediction map.
                TextButton(
                    onClick = onDismiss,
                    modifier = Modifier.weight(1f)
                ) {
                    Text(text = "Continue Editing")
                }
                // Each map entry becomes a PredictionRequest in the map's iteration order, and an
                // empty map still submits an empty list. editAndSavePredictions is called before
                // onDismiss, so the request is handed off before the dialog closes.
                Button(
                    onClick = {
                        val predictionsList = predictions.map { (questionId, answer) ->
                            PredictionRequest(
                                questionId = questionId,
                                answer = answer
                            )
                        }
                        contestViewModel.editAndSavePredictions(
                            entryId = entryId,
                            newPredictions = predictionsList
                        )
                        onDismiss()
                    },
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.secondary
                    )
                ) {
                    Text(text = "Yes, Save")
                }
            }
        }
    }
}
