/*
 * Toggle handler for upcoming contests: checked selects ContestViewMode.MY and unchecked selects
 * ALL, applied through the view model's upcoming setter.
 */
package com.privovio.warhammer.ui.hitscore

import com.privovio.warhammer.viewmodel.hitscore.ContestViewMode
import com.privovio.warhammer.viewmodel.hitscore.ContestViewModel

internal class UpcomingViewModeSetter(private val contestViewModel: ContestViewModel) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        contestViewModel.setUpcomingViewMode(if (checked) ContestViewMode.MY else ContestViewMode.ALL)
    }
}
