package com.privovio.warhammer.ui.pulse.screens.matchdetail

/**
 * Default content type for lazy items: every item gets a null type.
 */
internal object MatchCompletedTradesNullContentType : (Any?) -> Nothing? {
    /**
     * Every item shares a null type, so all items count as one kind.
     */
    override fun invoke(item: Any?): Nothing? = null
}
