/*
 * Contest lifecycle states; SerializedName makes Gson use each state's exact upper-case name.
 */
package com.privovio.warhammer.domain.model.hitscore

import com.google.gson.annotations.SerializedName

enum class ContestStatus {
    @SerializedName("UPCOMING")
    UPCOMING,

    @SerializedName("ACTIVE")
    ACTIVE,

    @SerializedName("COMPLETED")
    COMPLETED,

    @SerializedName("CANCELLED")
    CANCELLED
}
