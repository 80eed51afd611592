/*
 * Refresh callback. It shows a toast, reloads the contest details and then, only if the user state
 * holds a user id, reloads that user's entries for the contest.
 */
package com.privovio.warhammer.ui.hitscore

import android.content.Context
import androidx.compose.runtime.State
import com.privovio.warhammer.util.toastMessage
import com.privovio.warhammer.viewmodel.hitscore.ContestViewModel
import com.privovio.warhammer.viewmodel.state.UserState

internal class RefreshContestAction(
    private val context: Context,
    private val contestViewModel: ContestViewModel,
    private val contestId: Int,
    private val userState: State<UserState>
) : () -> Unit {
    override fun invoke() {
        // Refresh contest data
        context.toastMessage("Refreshing...")
        contestViewModel.getContestDetails(contestId)

        // Refresh user's entries for this contest
        userState.value.user?.id?.let { userId ->
            contestViewModel.getUserEntriesForContest(userId, contestId)
        }
    }
}
