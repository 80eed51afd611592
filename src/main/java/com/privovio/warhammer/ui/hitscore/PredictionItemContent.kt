/*
 * Draws one row of a prediction list. It takes the question at the row index and finds the user's
 * prediction for it. It then shows the question's 1-based number, text, answer, points and score,
 * with a thin divider after every row but the last.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.privovio.warhammer.domain.model.hitscore.ContestQuestion

internal class PredictionItemContent(
    private val items: List<ContestQuestion>,
    private val predictions: List<UserPredication>,
    private val questions: List<ContestQuestion>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val question = items[index]
        // The first prediction with a matching questionId is used. If there is none, the answer
        // shows "Not Answered" and the score is null.
        val prediction = predictions.firstOrNull { it.questionId == question.id }

        PredictionDisplayItem(
            index + 1,
            question.question,
            prediction?.answer ?: "Not Answered",
            question.points,
            prediction?.score,
        )

        // With three questions, rows 0 and 1 get a divider and row 2 does not.
        if (index < questions.size - 1) {
            HorizontalDivider(
                thickness = 0.5.dp,
                color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f),
            )
        }
    }
}
