package com.privovio.warhammer.ui.hitscore

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Initial state of showPredictionSheet: the sheet starts hidden.
 */
internal object PredictionSheetStateFactory : () -> MutableState<Boolean> {
    /**
     * Each call creates a new hidden state that the caller must keep.
     */
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
