/*
 * Toggle handler for live contests: checked selects ContestViewMode.MY and unchecked selects ALL,
 * set in the view model.
 */
package com.privovio.warhammer.ui.hitscore

import com.privovio.warhammer.viewmodel.hitscore.ContestViewMode
import com.privovio.warhammer.viewmodel.hitscore.ContestViewModel

internal class LiveViewModeSetter(private val contestViewModel: ContestViewModel) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        contestViewModel.setLiveViewMode(if (checked) ContestViewMode.MY else ContestViewMode.ALL)
    }
}
