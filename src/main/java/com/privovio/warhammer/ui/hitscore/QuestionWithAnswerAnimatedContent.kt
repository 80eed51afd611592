/*
 * Renders the answer area under a contest question: a thin divider, an input picked by the
 * question type, and a Submit button. The class takes the question, the current prediction, the
 * change callback, the scroll helpers and a shared flag when it is built, so `invoke` needs only
 * the animation scope, which its body never reads. Each edit is passed straight to
 * `onPredictionChanged`, and Submit only clears the shared flag.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.warhammer.domain.model.hitscore.ContestQuestion
import com.privovio.warhammer.domain.model.hitscore.QuestionType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class QuestionWithAnswerAnimatedContent(
    private val question: ContestQuestion,
    private val prediction: String,
    private val onPredictionChanged: (String) -> Unit,
    private val bringIntoViewRequester: BringIntoViewRequester,
    private val coroutineScope: CoroutineScope,
    private val showEditFormDelegate: MutableState<Boolean>,
) {
    /**
     * As an `operator fun invoke`, an instance can be called like a composable function, for
     * example inside an animated content block.
     */
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        Column(modifier = Modifier.padding(top = 8.dp)) {
            HorizontalDivider(
                thickness = 0.5.dp,
                color = MaterialTheme.colorScheme.outlineVariant
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Question types other than numeric input and single choice get no input, so only the
            // divider and the button are shown.
            when (question.questionType) {
                QuestionType.NUMERIC_INPUT -> NumericInputField(
                    prediction,
                    onPredictionChanged,
                    bringIntoViewRequester,
                    // Scrolls the input into view when it gets focus
                    { _ ->
                        coroutineScope.launch {
                            // `bringIntoView` suspends, so it runs in the given coroutine scope
                            // and not in the focus callback itself.
                            bringIntoViewRequester.bringIntoView()
                        }
                    }
                )

                QuestionType.SINGLE_CHOICE -> {
                    // When the options list is null, no choices are drawn for a single-choice
                    // question.
                    question.options?.let { options ->
                        SelectionOptions(
                            options = options,
                            selectedValue = prediction,
                            onChange = onPredictionChanged
                        )
                    }
                }

                else -> Unit
            }

            Spacer(modifier = Modifier.height(8.dp))
            // Submit sends nothing itself; it only sets the shared flag to false.
            Button(
                onClick = { showEditFormDelegate.value = false },
                modifier = Modifier.align(Alignment.End)
            ) {
                Text(text = "Submit")
            }
        }
    }
}
