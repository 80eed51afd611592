/*
 * Ignores its input and always returns null.
 */
package com.privovio.warhammer.ui.hitscore

object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(input: Any?): Nothing? {
        return null
    }
}
