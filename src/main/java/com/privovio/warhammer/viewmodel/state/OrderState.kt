/*
 * Tracks loading, errors, pending orders and submission progress; submission starts at Idle and
 * the pending list starts empty.
 */
package com.privovio.warhammer.viewmodel.state

import com.privovio.warhammer.domain.model.Order

data class OrderState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val pendingOrders: List<Order> = emptyList(),
    val orderSubmissionState: OrderSubmissionState = OrderSubmissionState.Idle
)
