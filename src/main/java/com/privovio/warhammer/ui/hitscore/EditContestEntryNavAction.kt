/*
 * Takes an entry id and navigates to an edit route built from the fixed contest id and that entry
 * id. For example, contest 3 and entry 7 give edit_contest_entry/3/7.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.navigation.NavHostController

internal class EditContestEntryNavAction(
    private val navController: NavHostController,
    private val contestId: Int
) : (Int) -> Unit {
    override fun invoke(entryId: Int) {
        navController.navigate(route = "edit_contest_entry/${contestId}/$entryId")
    }
}
