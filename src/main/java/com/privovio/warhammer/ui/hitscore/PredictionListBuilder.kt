/*
 * Fills a LazyListScope with one item per question. All items share a single PredictionItemContent
 * built from the question and prediction lists, and each item passes its scope and index to it.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.foundation.lazy.LazyListScope
import com.privovio.warhammer.domain.model.hitscore.ContestQuestion

internal class PredictionListBuilder(
    private val questions: List<ContestQuestion>,
    private val predictions: List<UserPredication>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        val itemContent = PredictionItemContent(questions, predictions, questions)
        lazyColumn.items(
            count = questions.size,
            key = null,
            contentType = PredictionItemTypeLambda(questions),
            itemContent = { index -> itemContent(this, index) },
        )
    }
}
