/*
 * Click handler that first hides the bottom sheet by clearing its flag, then navigates to the
 * "addMoney" route.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

internal class AddMoneyAction(
    val navController: NavHostController,
    val showBottomSheet: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showBottomSheet.value = false
        navController.navigate("addMoney")
    }
}
