/*
 * Serializable sort descriptor of three flags; none has a default, so each must be present when
 * decoding.
 */
package com.privovio.warhammer.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Sort(
    val sorted: Boolean,
    val empty: Boolean,
    val unsorted: Boolean
)
