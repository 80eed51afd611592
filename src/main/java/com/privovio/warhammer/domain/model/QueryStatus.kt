/*
 * Lists the states of a query; kotlinx serialization encodes each constant by its name.
 */
package com.privovio.warhammer.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class QueryStatus {
    CREATED, ASSIGNED, RESOLVED
}
