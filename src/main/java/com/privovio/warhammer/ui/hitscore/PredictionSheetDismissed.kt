package com.privovio.warhammer.ui.hitscore

import android.util.Log
import androidx.compose.runtime.MutableState
import com.privovio.warhammer.viewmodel.hitscore.ContestViewModel

/**
 * Dismiss handler of the prediction bottom sheet: hides the sheet and
 * clears the viewed entry.
 */
internal class PredictionSheetDismissed(
    private val contestViewModel   : ContestViewModel,
    private val showPredictionSheet: MutableState<Boolean>,
) : () -> Unit {

    /**
     * The sheet is hidden before the viewed entry is cleared; clearViewedEntry is called on
     * contestViewModel through run.
     */
    override fun invoke() {
        Log.d("PREDICTION_DEBUG", "Bottom Sheet Dismissed")
        contestViewModel.run {
            showPredictionSheet.value = false
            clearViewedEntry()
        }
    }
}
