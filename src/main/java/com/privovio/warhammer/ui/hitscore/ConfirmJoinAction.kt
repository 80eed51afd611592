package com.privovio.warhammer.ui.hitscore

import androidx.compose.runtime.MutableState

private class ConfirmJoinAction(
    val showQuestions: MutableState<Boolean>,
    val showConfirmDialog: MutableState<Boolean>
) : () -> Unit {

    /**
     * Two-step join: the confirm dialog never opens until the questions are visible.
     */
    override fun invoke() {
        // First click shows the questions, the next one asks for confirmation
        if (!showQuestions.value) {
            showQuestions.value = true
        } else {
            showConfirmDialog.value = true
        }
    }
}
