/*
 * Lists cricket formats; Gson maps each to and from its upper-case JSON name.
 */
package com.privovio.warhammer.domain.backend

import com.google.gson.annotations.SerializedName

/**
 * Cricket format.
 */
enum class MatchFormat {
    @SerializedName("ODI") ODI,
    @SerializedName("T20") T20,
    @SerializedName("TEST") TEST,
}
