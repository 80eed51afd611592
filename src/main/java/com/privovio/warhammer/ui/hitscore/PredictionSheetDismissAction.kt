/*
 * Dismiss handler for the prediction sheet that logs, hides the sheet through its shared flag, and
 * then clears the entry the view model was showing.
 */
package com.privovio.warhammer.ui.hitscore

import android.util.Log
import androidx.compose.runtime.MutableState
import com.privovio.warhammer.viewmodel.hitscore.ContestViewModel

private class PredictionSheetDismissAction(
    private val contestViewModel: ContestViewModel,
    val showPredictionSheet: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        Log.d("PREDICTION_DEBUG", "Bottom Sheet Dismissed")

        showPredictionSheet.value = false
        contestViewModel.clearViewedEntry()
    }
}
