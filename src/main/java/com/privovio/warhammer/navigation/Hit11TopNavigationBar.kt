/*
 * Builds the app's top chrome: a top app bar with a back arrow and a notification badge, and a
 * scaffold that wraps each screen in a modal notification drawer fed by the WebSocket manager's
 * state. Hit11Scaffold collects that state and passes the notification count to the bar. A tap on
 * the badge sets a local open flag, and an effect turns that flag into drawer animations. Back
 * press, drawer gestures, a notification tap or a dismiss all clear the flag again. The bottom bar
 * is either caller-supplied content or the default bottom navigation.
 */
package com.privovio.warhammer.navigation

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.spring
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.privovio.warhammer.domain.model.Hit11User
import com.privovio.warhammer.domain.model.NotificationType
import com.privovio.warhammer.ui.pulse.component.NotificationDrawer
import com.privovio.warhammer.ui.theme.MyAppTheme
import com.privovio.warhammer.viewmodel.WebSocketManager
import com.privovio.warhammer.viewmodel.state.WebSocketState

/**
 * Renders the bar with fixed sample values, a count of 5 and an empty user, using no-op callbacks
 * and the default nav controller.
 */
@Preview
@Composable
fun TopBarPreview() {
    MyAppTheme {
        Hit11TopNavigationBar(
            title = "Chat",
            onBackClick = {},
            notificationCount = 5,
            onNotificationClick = {},
            user = Hit11User.empty
        )
    }
}

/**
 * Wraps a TopAppBar in a full-width surface with a 1dp shadow, and the bar's primary-colored
 * container is drawn over the surface color. The count, click handler, user and controller go
 * unchanged to NotificationMessageBadgeIcon. When behavior is null, the bar does not react to
 * scrolling.
 */
@Composable
fun Hit11TopNavigationBar(
    title: String,
    user: Hit11User?,
    onBackClick: () -> Unit,
    notificationCount: Int,
    onNotificationClick: () -> Unit,
    controller: NavHostController = rememberNavController(),
    behavior: TopAppBarScrollBehavior? = null,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .shadow(1.dp),
        color = MaterialTheme.colorScheme.surfaceContainerLow,
    ) {
        TopAppBar(
            title = {
                Text(
                    text = title
                )
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.primary,
                navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                titleContentColor = MaterialTheme.colorScheme.onPrimary,
                actionIconContentColor = MaterialTheme.colorScheme.onPrimary
            ),
            navigationIcon = {
                // The home screen has no back arrow
                if (!title.contains(Hit11Screen.HomeScreen.title)) {
                    // The arrow is hidden whenever the title contains the home title anywhere in
                    // it, not only when the two match exactly.
                    IconButton(onClick = onBackClick) {
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = "back",
                            tint = MaterialTheme.colorScheme.onPrimary
                        )
                    }
                }
            },
            actions = {
                NotificationMessageBadgeIcon(user, notificationCount, onNotificationClick, controller)
            },
            scrollBehavior = behavior,
        )
    }
}


/**
 * onBackClick defaults to navigateUp on the given controller. A non-null bottomBarContent takes
 * precedence over showBottomBar.
 */
@Composable
fun Hit11Scaffold(
    title: String,
    user: Hit11User?,
    navController: NavHostController,
    webSocketManager: WebSocketManager,
    onBackClick: () -> Unit = { navController.navigateUp() },
    showBottomBar: Boolean = true,
    snackbarHost: @Composable () -> Unit = {},
    bottomBarContent: @Composable (() -> Unit)? = null,
    content: @Composable (PaddingValues) -> Unit
) {
    // The same state object is used directly inside the drawer callbacks and through the isOpen
    // delegate elsewhere, so writes through either path are seen by both.
    val isDrawerOpen = remember { mutableStateOf(false) }
    var isOpen by isDrawerOpen
    // initialValue is read only on first composition, so later changes to isOpen reach the drawer
    // through the LaunchedEffect below.
    val drawerState = rememberDrawerState(
        initialValue = if (isOpen) DrawerValue.Open else DrawerValue.Closed
    )
    val scope = rememberCoroutineScope()
    val webState by webSocketManager.state.collectAsState()

    // While the drawer is open, back closes it instead of running onBackClick or leaving the
    // screen.
    BackHandler(enabled = isOpen) {
        isOpen = false
    }
    // Restarts whenever isOpen changes, and a flip in the middle of an animation cancels the
    // running open() or close() call.
    LaunchedEffect(isOpen) {
        if (isOpen) drawerState.open() else drawerState.close()
    }
    // A swipe or a scrim tap closes the drawer without touching isOpen, so this resets the flag.
    // Without it, isOpen would stay true, and the next badge tap would set it to true again, cause
    // no change and not reopen the drawer.
    LaunchedEffect(drawerState.currentValue) {
        if (drawerState.currentValue == DrawerValue.Closed) {
            isOpen = false
        }
    }
    // Logs the whole notifications list on every recomposition, not just its size.
    Log.d("Hit11Scaffold", "Notification Count: ${webState.notifications}")
    val backStackEntry by navController.currentBackStackEntryAsState()
    // The current route, compared below with screen names to avoid navigating to the screen
    // already shown.
    val currentDestination = backStackEntry?.destination?.route
    // The scheme's scrim color at 32% opacity.
    val scrimColor = MaterialTheme.colorScheme.scrim.copy(alpha = 0.32f)
    ModalNavigationDrawer(
        gesturesEnabled = true,
        drawerState = drawerState,
        scrimColor = scrimColor,
        drawerContent = {
            NotificationDrawer(
                isOpen,
                drawerState,
                webState.notifications,
                onNotificationClick = { notification ->
                    when (notification.type) {
                        // Every branch falls through to clearing the flag, so tapping any
                        // notification closes the drawer.
                        NotificationType.GIF_REACTION -> {
                            // Navigates only when the current route is not the Pulse screen's
                            // name, so no second Pulse entry is pushed onto the stack.
                            if (currentDestination != Hit11Screen.PulseScreen.name) {
                                navController.navigate(Hit11Screen.PulseScreen.name)
                            }
                        }

                        NotificationType.MESSAGE_REACTION, NotificationType.MESSAGE_REPLY -> {
                            if (currentDestination != Hit11Screen.MessagesScreen.name) {
                                // The route is the chat screen's name, a slash, then the
                                // notification's userId.
                                navController.navigate("${Hit11Screen.ChatScreen.name}/${notification.userId}")
                            }
                        }

                        // INFO notifications and ones with no type do not navigate; they are
                        // passed back to the manager instead.
                        NotificationType.INFO, null -> {
                            webSocketManager.viewGifNotification(notification)
                        }
                    }
                    isDrawerOpen.value = false
                },
                onDismiss = {
                    isDrawerOpen.value = false
                }
            )
        }
    ) {
        // A single behavior instance is shared by the Scaffold's nestedScroll and the top bar, so
        // scrolling the content collapses the bar. A damping ratio of 0.5 gives the snap a visible
        // bounce.
        val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(
            snapAnimationSpec = spring(dampingRatio = 0.5f, stiffness = 200f),
            flingAnimationSpec = rememberSplineBasedDecay()
        )
        val layoutColor = MaterialTheme.colorScheme.background
        Scaffold(
            modifier = Modifier
                .nestedScroll(scrollBehavior.nestedScrollConnection)
                .background(color = MaterialTheme.colorScheme.background),
            topBar = {
                Hit11TopNavigationBar(
                    title = title,
                    user = user,
                    onBackClick = onBackClick,
                    notificationCount = webState.notifications.size,
                    onNotificationClick = {
                        isOpen = true
                    },
                    controller = navController,
                    behavior = scrollBehavior,
                )
            },
            bottomBar = {
                if (bottomBarContent != null) {
                    // Caller-supplied content replaces the default bar even when showBottomBar is
                    // false.
                    bottomBarContent()
                } else {
                    if (showBottomBar) {
                        Hit11BottomNavigationBar(navController)
                    }
                }
            },
            snackbarHost = snackbarHost,
            containerColor = layoutColor,
            contentColor = MaterialTheme.colorScheme.onBackground,
            content = { padding ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding)
                ) {
                    // The Column has already applied the scaffold padding, and the same values are
                    // also handed to content.
                    content(padding)
                }
            }
        )
    }
}
