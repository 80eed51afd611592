/*
 * Content-type function that returns null for any item, giving items no type.
 */
package com.privovio.warhammer.ui.pulse.screens.mytrade


object PendingOrdersNoContentType : Function1<Any, Any?> {
    override fun invoke(content: Any): Any? = null
}
