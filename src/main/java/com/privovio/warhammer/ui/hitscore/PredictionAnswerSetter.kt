/*
 * Callback that stores an answer under its question id in the observable snapshot map, replacing
 * any earlier answer for that id.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.runtime.snapshots.SnapshotStateMap

internal class PredictionAnswerSetter(private val predictions: SnapshotStateMap<Int, String>) : (Int, String) -> Unit {
    override fun invoke(questionId: Int, answer: String) {
        predictions[questionId] = answer
    }
}
