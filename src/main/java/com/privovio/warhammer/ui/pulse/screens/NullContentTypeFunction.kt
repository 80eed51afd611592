/*
 * Content-type function that returns null for every item it is given.
 */
package com.privovio.warhammer.ui.pulse.screens

object NullContentTypeFunction : (Any) -> Any? {
    override fun invoke(value: Any): Any? {
        return null
    }
}
