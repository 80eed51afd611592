/*
 * Callback that closes a bottom sheet by setting its shared visibility flag to false.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.runtime.MutableState

internal class HideBottomSheetAction(
    val showBottomSheet: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showBottomSheet.value = false
    }
}
