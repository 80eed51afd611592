/*
 * Names the four actions that can be taken on an order.
 */
package com.privovio.warhammer.ui.pulse.screens.mytrade

enum class OrderAction {
    View,
    Modify,
    Duplicate,
    Cancel
}
