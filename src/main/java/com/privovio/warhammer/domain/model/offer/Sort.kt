/*
 * Three separate sort flags; nothing here checks that they agree.
 */
package com.privovio.warhammer.domain.model.offer

data class Sort(
    val empty: Boolean,
    val sorted: Boolean,
    val unsorted: Boolean
)
