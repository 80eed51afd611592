/*
 * Sends the current category, title and details states to onSubmit, then calls onDismiss.
 */
package com.privovio.warhammer.ui.pulse.screens

import androidx.compose.runtime.MutableState

import com.privovio.warhammer.domain.model.QueryType

internal class SubmitTicketAction(
	private val onSubmit: (QueryType, String, String) -> Unit,
	private val onDismiss: () -> Unit,
	private val selectedCategory: MutableState<QueryType>,
	private val messageTitle: MutableState<String>,
	private val details: MutableState<String>,
) : Function0<Unit> {
	override fun invoke() {
		onSubmit(selectedCategory.value, messageTitle.value, details.value)
		// Dismissal runs only after onSubmit returns, so an exception thrown by onSubmit leaves
		// the form open.
		onDismiss()
	}
}
