/*
 * A content-type function that answers null for any item.
 */
package com.privovio.warhammer.ui.pulse.screens.home

/**
 * Default content type of a list item: none.
 */
class HomeContestNullContentType : Function1<Any?, Void?> {
    /**
     * Returning null gives every item the same content type, so item slots can be reused between
     * any items.
     */
    override fun invoke(it: Any?): Void? {
        return null
    }

    /**
     * Stateless, so one shared instance serves all callers.
     */
    companion object {
        @JvmField
        val INSTANCE = HomeContestNullContentType()
    }
}
