package com.privovio.warhammer.ui.pulse.screens.matchdetail

/**
 * Default content type for lazy items: every item gets a null type.
 */
internal object MatchCompletedEntriesNullContentType : (Any?) -> Nothing? {
    /**
     * Returns null for every item, whatever the item holds.
     */
    override fun invoke(item: Any?): Nothing? = null
}
