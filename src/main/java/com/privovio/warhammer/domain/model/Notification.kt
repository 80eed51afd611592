/*
 * Holds a user's notification, optionally linking to a screen through a NotificationAction.
 */
package com.privovio.warhammer.domain.model

import java.util.UUID

/**
 * isRead is the only var, so changing it also changes what equals and hashCode return.
 */
data class Notification(
    val id: String = UUID.randomUUID().toString(),
    val userId: Int,
    val type: NotificationType? = null,
    val title: String,
    val message: String,
    val timestamp: Long = System.currentTimeMillis(),
    val icon: String? = null,
    val category: String? = null,
    val action: NotificationAction? = null,
    val metadata: Map<String, Any> = emptyMap(),
    var isRead: Boolean = false
)
