/*
 * Holds notifications, connection status and error text; notificationCount is a separate field and
 * is not derived from the list.
 */
package com.privovio.warhammer.viewmodel.state

import com.privovio.warhammer.domain.model.Notification

data class WebSocketState(
    val notifications: List<Notification> = emptyList(),
    val notificationCount: Int = 0,
    val isConnected: Boolean = false,
    val error: String? = null
)
