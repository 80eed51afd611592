package com.privovio.warhammer.domain.model.request

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Gson maps the three camelCase fields to snake_case keys; the others keep their names. Defaults
 * give a zero-amount INR order with partial payment off and no minimum.
 */
data class RazorpayOrderRequest(
  /**
   * amount - the amount for which the order is to be created
   */
  var amount: BigDecimal = BigDecimal.ZERO,

  /**
   * currency - currency to be used for the order
   */
  var currency: String = "INR",

  /**
   * receipt - optional receipt reference for the order
   */
  var receipt: String? = null,

  /**
   * partial_payment - whether the partial payment is allowed or not
   */
  @SerializedName("partial_payment")
  var partialPayment: Boolean = false,

  /**
   * first_payment_min_amount - minimum amount of the first payment when partial payment is allowed
   */
  @SerializedName("first_payment_min_amount")
  var firstPaymentMinAmount: BigDecimal? = null,

  /**
   * notes - optional additional notes
   */
  var notes: Map<String, String>? = null
)
