/*
 * Click handler that switches the live contests list to ContestViewMode.ALL in the view model.
 */
package com.privovio.warhammer.ui.hitscore

import com.privovio.warhammer.viewmodel.hitscore.ContestViewMode
import com.privovio.warhammer.viewmodel.hitscore.ContestViewModel

internal class LiveViewModeAllSetter(private val contestViewModel: ContestViewModel) : () -> Unit {
    override fun invoke() {
        contestViewModel.setLiveViewMode(ContestViewMode.ALL)
    }
}
