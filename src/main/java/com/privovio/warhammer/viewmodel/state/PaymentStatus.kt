/*
 * PaymentState holds this as nullable, so a state can carry no status at all.
 */
package com.privovio.warhammer.viewmodel.state

enum class PaymentStatus {
    LOADING,
    SUCCESS,
    FAILED
}
