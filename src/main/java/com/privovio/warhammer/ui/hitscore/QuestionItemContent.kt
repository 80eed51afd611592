/*
 * Renders the question at a given lazy-list index and pairs it with its saved prediction, looked
 * up by question id.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.privovio.warhammer.domain.model.hitscore.ContestQuestion

internal class QuestionItemContent(
  private val items: List<ContestQuestion>,
  private val predictions: Map<Int, String>,
  private val isEditMode: Boolean,
  private val onPredictionChanged: Function2<Int, String, Unit>,
) {
  @Composable
  public operator fun invoke(
    scope: LazyItemScope,
    index: Int,
  ) {
    val q: ContestQuestion = items.get(index)
    // A question with no entry in predictions gets an empty answer, and each edit is forwarded
    // with this question's id.
    QuestionWithAnswer(
      question = q,
      prediction = predictions[q.id] ?: "",
      isEditMode = isEditMode,
      onPredictionChanged = { answer -> onPredictionChanged(q.id, answer) },
    )
  }
}
