/*
 * Three states an order dialog can be in: submitting, success, error.
 */
package com.privovio.warhammer.ui.pulse.screens.pulse

enum class OrderDialogType {
    SUBMITTING,
    SUCCESS,
    ERROR
}
