/*
 * Target screen name with string parameters, empty by default.
 */
package com.privovio.warhammer.domain.model

data class NotificationAction(
    val screen: String,
    val params: Map<String, String> = emptyMap()
)
