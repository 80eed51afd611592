/*
 * Names a fixed set of screens, each with a display title that other UI reads through title.
 */
package com.privovio.warhammer.navigation

/**
 * Screens the top bar and the notification drawer refer to by name; the home screen's title is
 * the one whose bar has no back arrow.
 */
enum class Hit11Screen(val title: String) {
    HomeScreen("Home"),
    PulseScreen("Pulse"),
    MessagesScreen("Messages"),
    ChatScreen("Chat"),
}
