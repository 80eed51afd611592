/*
 * A key function that returns null for every item and so supplies no key.
 */
package com.privovio.warhammer.ui.hitscore


internal object LiveContestsNoItemKey : Function1<Any?, Any?> {
    override fun invoke(it: Any?) = null
}
