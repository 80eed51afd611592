/*
 * Shows a branded splash while SplashViewModel reads the stored state, then replaces itself with
 * the route that splashTarget picks. The effect reruns on every new state, does nothing until a
 * target exists, and navigates only while splash is still the current destination.
 */
package com.privovio.warhammer.ui.pulse.screens.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.privovio.warhammer.R
import com.privovio.warhammer.viewmodel.SplashState
import com.privovio.warhammer.viewmodel.SplashViewModel

/**
 * Shows the app's icon until the stored state is read, then leaves for onboarding on a first run,
 * for home with a token that has not expired, else for login. Splash is taken off the back stack.
 * A start route from a notification, pushed on top of splash, keeps it underneath until Back.
 */
@Composable
fun SplashScreen(navController: NavHostController, splashViewModel: SplashViewModel) {
    val state by splashViewModel.state.collectAsState()
    LaunchedEffect(state) {
        // A null target ends this run; the next emitted state restarts the effect and tries again.
        val target = splashTarget(state) ?: return@LaunchedEffect
        if (navController.currentDestination?.route != "splash") return@LaunchedEffect
        navController.navigate(target) { popUpTo("splash") { inclusive = true } }
    }
    Box(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.primary),
        contentAlignment = Alignment.Center,
    ) {
        Image(painter = painterResource(R.mipmap.ic_launcher), contentDescription = null, modifier = Modifier.size(96.dp))
    }
}

/** Where the splash leads, or null while the stored state is still being read. */
internal fun splashTarget(state: SplashState): String? = when {
    // The order settles overlaps: unseen onboarding wins even over a valid token. An empty token
    // counts as no token, so an empty or expired token leads to "login".
    state.isInitializing -> null
    !state.hasSeenOnboarding -> "onboarding"
    !state.authToken.isNullOrEmpty() && !state.isTokenExpired -> "home"
    else -> "login"
}
