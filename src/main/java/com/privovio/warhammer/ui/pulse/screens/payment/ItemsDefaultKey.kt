/*
 * Key function that ignores its argument and always returns null.
 */
package com.privovio.warhammer.ui.pulse.screens.payment

private object ItemsDefaultKey : (Any?) -> Void? {
    override fun invoke(it: Any?) = null
}
