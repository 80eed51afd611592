/*
 * Three kinds tied to messages or GIFs, plus INFO.
 */
package com.privovio.warhammer.domain.model

/**
 * What a notification is about; the drawer opens each kind its own way.
 */
enum class NotificationType {
    GIF_REACTION,
    MESSAGE_REACTION,
    MESSAGE_REPLY,
    INFO
}
