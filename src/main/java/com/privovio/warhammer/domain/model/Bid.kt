/*
 * Gson fills price from the JSON key "first" and quantity from "second".
 */
package com.privovio.warhammer.domain.model

import com.google.gson.annotations.SerializedName

data class Bid(
    @SerializedName("first")
    val price: Double,
    @SerializedName("second")
    val quantity: Long
)
