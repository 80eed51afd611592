package com.privovio.warhammer.ui.pulse.screens

// Every list item gets the same (null) content type.
internal object NullItemKey : Function1<Any?, Any?> {
	override fun invoke(item: Any?): Any? {
		// Returning null means no item is ever told apart by this value.
		return null
	}
}
