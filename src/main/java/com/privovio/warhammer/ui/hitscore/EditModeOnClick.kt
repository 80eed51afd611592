/*
 * Click handler that sets the shared isEditMode state to true each time it runs.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.runtime.MutableState

internal class EditModeOnClick(private val isEditMode: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        isEditMode.value = true
    }
}
