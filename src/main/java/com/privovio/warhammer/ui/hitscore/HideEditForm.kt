/*
 * Returns a callback that always sets the edit-form flag to false.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.runtime.MutableState

fun HideEditForm(
    showEditForm: MutableState<Boolean>
): () -> Unit = {
    showEditForm.value = false
}
