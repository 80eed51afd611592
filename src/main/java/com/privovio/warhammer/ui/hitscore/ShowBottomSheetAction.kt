/*
 * Callback that opens a bottom sheet by setting its shared visibility flag to true.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.runtime.MutableState

internal class ShowBottomSheetAction(
    val showBottomSheet: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        showBottomSheet.value = true
    }

}
