/*
 * Ignores the item it receives and returns null on every call.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail


private object CategoryFilteredOpinionsTabNullKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
