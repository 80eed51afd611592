/*
 * Sealed hierarchy for order submission, so an exhaustive when must cover idle, in-flight, success
 * and error.
 */
package com.privovio.warhammer.viewmodel.state

sealed class OrderSubmissionState {
    object Idle : OrderSubmissionState()
    object Submitting : OrderSubmissionState()
    data class Success(
        val orderId: String = "",
        val option: String = "",
        val price: Double = 1.0,
        val quantity: Long = 10,
        val investment: Double = 10.0
    ) : OrderSubmissionState()
    /**
     * isRetryable defaults to true, so an Error built without arguments reports itself as
     * retryable.
     */
    data class Error(
        val message: String = "Test Message",
        val isRetryable: Boolean = true
    ) : OrderSubmissionState()
}
