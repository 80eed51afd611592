package com.privovio.warhammer.ui.pulse.screens.matchdetail

/**
 * Default content type for lazy items: every item gets a null type.
 */
internal object MatchLiveContestsNullContentType : (Any?) -> Nothing? {
    /**
     * A null type for every item places all items in one shared group.
     */
    override fun invoke(item: Any?): Nothing? = null
}
