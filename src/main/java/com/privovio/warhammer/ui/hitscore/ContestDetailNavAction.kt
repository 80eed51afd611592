/*
 * Callable that navigates to the contest detail route for one fixed contest id, usable as a click
 * callback.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.navigation.NavHostController

internal class ContestDetailNavAction(
    private val navController: NavHostController,
    private val contestId: Int
) : () -> Unit {
    override fun invoke() {
        navController.navigate(route = "contest_detail/${contestId}")
    }
}
