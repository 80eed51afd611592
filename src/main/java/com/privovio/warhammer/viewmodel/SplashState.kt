/*
 * Defaults mean nothing has been read yet: still initializing, no token, onboarding unseen.
 */
package com.privovio.warhammer.viewmodel

data class SplashState(
    val hasSeenOnboarding: Boolean = false,
    val authToken: String? = null,
    val isInitializing: Boolean = true,
    val isTokenExpired: Boolean = false
)
