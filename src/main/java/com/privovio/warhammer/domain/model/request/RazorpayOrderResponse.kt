/*
 * Holds the order record returned once a Razorpay order is created, with its amounts, status,
 * attempts and notes.
 */
package com.privovio.warhammer.domain.model.request

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * SerializedName maps the snake_case keys amount_paid, amount_due and created_at; receipt and
 * notes may be null.
 */
data class RazorpayOrderResponse(
  val id: String,
  val entity: String,
  val amount: BigDecimal,
  @SerializedName("amount_paid")
  val amountPaid: BigDecimal,
  @SerializedName("amount_due")
  val amountDue: BigDecimal,
  val currency: String,
  val receipt: String?,
  val status: String,
  val attempts: Int,
  val notes: Map<String, String>?,
  @SerializedName("created_at")
  val createdAt: Long
)
