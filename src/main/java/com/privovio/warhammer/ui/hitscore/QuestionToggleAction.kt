/*
 * Returns a callback that inverts the edit-form flag each time it runs.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.runtime.MutableState

fun QuestionToggleAction(
    showEditForm: MutableState<Boolean>
): () -> Unit = {
    showEditForm.value = !showEditForm.value
}
