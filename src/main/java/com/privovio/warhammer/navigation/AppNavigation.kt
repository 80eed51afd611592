/*
 * Builds the app's single Compose navigation graph, which starts at "splash" and maps each route
 * string to a route composable. Every destination gets the same view model and WebSocketManager
 * instances that the caller passes in, so screens share state rather than each creating their own.
 * Most route helpers return a function that is then called with the destination lambda's receiver
 * and back stack entry; a few are called directly as composables. Contest destinations come from
 * addContestRoutes, which reads and parses their path arguments. An optional initialRoute is
 * navigated to after launch, and RequireAuth redirects to login with the back stack cleared when
 * no user is loaded.
 */
package com.privovio.warhammer.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.navArgument
import com.privovio.warhammer.ui.hitscore.ContestDetailScreen
import com.privovio.warhammer.ui.hitscore.ContestEntriesScreen
import com.privovio.warhammer.ui.hitscore.ContestEntryEditScreen
import com.privovio.warhammer.ui.hitscore.ContestLeaderboardScreen
import com.privovio.warhammer.ui.hitscore.ContestListScreen
import com.privovio.warhammer.viewmodel.LoginViewModel
import com.privovio.warhammer.viewmodel.MatchViewModel
import com.privovio.warhammer.viewmodel.OrderViewModel
import com.privovio.warhammer.viewmodel.PulseViewModel
import com.privovio.warhammer.viewmodel.SplashViewModel
import com.privovio.warhammer.viewmodel.TradeViewModel
import com.privovio.warhammer.viewmodel.UserViewModel
import com.privovio.warhammer.viewmodel.WebSocketManager
import com.privovio.warhammer.viewmodel.hitscore.ContestViewModel
import com.privovio.warhammer.viewmodel.state.UserState

/**
 * The caller owns every view model passed here, and they live as long as the caller keeps them;
 * onLogout is handed only to the profile destination, and initialRoute may be null when there is
 * no route to jump to.
 */
@Composable
fun AppNavigation(
    navController: NavHostController,
    matchViewModel: MatchViewModel,
    pulseViewModel: PulseViewModel,
    userViewModel: UserViewModel,
    orderViewModel: OrderViewModel,
    tradeViewModel: TradeViewModel,
    webSocketManager: WebSocketManager,
    loginViewModel: LoginViewModel,
    splashViewModel: SplashViewModel,
    contestViewModel: ContestViewModel,
    initialRoute: String?,
    onLogout: () -> Unit
) {

    // Reading the back stack as state makes this composable recompose whenever the destination
    // changes. currentRoute holds the destination's route pattern, such as
    // "match_screen/{matchId}", not the filled-in path, and it is null before the graph has an
    // entry.
    val currentBackStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = currentBackStackEntry?.destination?.route

    // Jump to the requested route once it differs from the current destination
    LaunchedEffect(initialRoute) {
        // The effect restarts only when initialRoute changes, and it compares against currentRoute
        // as read at launch. So "profile" while "splash" is showing pushes profile on top of
        // splash, and a null initialRoute does nothing.
        if (initialRoute != null && initialRoute != currentRoute) {
            navController.navigate(initialRoute)
        }
    }

    // Route strings here must match the strings passed to navigate elsewhere exactly; placeholders
    // in braces become arguments on the back stack entry.
    NavHost(navController, startDestination = "splash") {
        composable("splash")     { SplashRoute(navController, splashViewModel)(this, it) }
        composable("onboarding") { OnboardingRoute(navController, splashViewModel)(this, it) }
        // LoginRoute and a few other helpers are called directly as composables, without the
        // (this, it) call that the function-returning helpers need.
        composable("login")      { LoginRoute(loginViewModel, navController) }

        composable("home") {
            HomeRoute(
                navController,
                matchViewModel, pulseViewModel,
                orderViewModel, tradeViewModel,
                userViewModel, contestViewModel,
                loginViewModel, webSocketManager
            )
        }

        // The back stack entry is passed in so MatchRoute can read the matchId argument itself.
        composable("match_screen/{matchId}") {
            MatchRoute(
                navController,
                matchViewModel, userViewModel,
                pulseViewModel, orderViewModel,
                tradeViewModel, webSocketManager,
                contestViewModel, it
            )
        }

        composable("pulse_screen/{pulseId}/{matchId}") {
            PulseRoute(
                navController, pulseViewModel,
                matchViewModel, tradeViewModel,
                userViewModel, orderViewModel, webSocketManager, it
            )
        }

        // Both contest_screen and create_team_screen take matchId from the path and get only the
        // nav controller.
        composable("contest_screen/{matchId}") { MatchContestRoute(navController, it) }
        composable("create_team_screen/{matchId}") { CreateTeamRoute(navController)(this, it) }

        composable("my_trades")   {
            MyTradesRoute(
                navController, matchViewModel, tradeViewModel,
                pulseViewModel, orderViewModel, userViewModel, webSocketManager
            )
        }
        composable("my_matches")  { MyMatchesRoute(navController)(this, it) }

        composable("profile") {
            ProfileRoute(navController, userViewModel, webSocketManager, onLogout)(this, it)
        }

        composable("team_preview")      { TeamPreviewRoute(navController)(this, it) }
        composable("select_captain")    { SelectCaptainRoute(navController)(this, it) }
        composable("my_teams/{matchId}"){ MyTeamsRoute(navController)(this, it) }
        composable("leaderboard/{contestId}") {    LeaderboardRoute(navController)(this, it)   }

        composable("addMoney")             { AddMoneyRoute(navController, webSocketManager)(this, it)             }
        composable("transaction_history")  { TransactionHistoryRoute(navController, webSocketManager)(this, it)  }

        // Argument names are case-sensitive, so this destination's argument is "pulseID" and
        // readers must use that spelling, not "pulseId".
        composable("expandedTrades/{pulseID}/{isActiveTrade}") {
            ExpandedTradesRoute(tradeViewModel, navController, webSocketManager)(this, it)
        }

        composable("referAndEarn") { ReferAndEarnRoute(navController, userViewModel, webSocketManager)(this, it) }
        // No navArgument is declared here, so orderId and amount arrive as strings and any
        // conversion happens inside RazorpayWebviewRoute.
        composable("razorpay-webview/{orderId}/{amount}") {
            RazorpayWebviewRoute(navController)(this, it)
        }

        // Adds the contest destinations to this same graph, so navigating to "contests" or
        // "contest_detail/5" resolves through this NavHost.
        addContestRoutes(
            navController,userViewModel, matchViewModel,
            webSocketManager, contestViewModel
        )

        composable("withdrawal") {
            WithdrawalRoute(navController, userViewModel, webSocketManager)(this, it)
        }

        composable("kycVerification") {
            KycVerificationRoute(navController, userViewModel, webSocketManager)(this, it)
        }
        composable("editProfile") {
            EditProfileRoute(navController, userViewModel, webSocketManager)(this, it)
        }
        // ActiveTicketsRoute and HelpAndSupportRoute are composed directly, with no back stack
        // entry passed.
        composable("activeTickets") {
            ActiveTicketsRoute(navController, userViewModel, webSocketManager)
        }

        composable("helpAndSupport") {
            HelpAndSupportRoute(navController, userViewModel, webSocketManager)
        }
        composable("privacyAndPolicy") {  PrivacyAndPolicyRoute(navController, webSocketManager) }
        composable("termsAndCondition") {  TermsAndConditionRoute(navController, webSocketManager)    }

    }
}

// ============================================================================
// CONTEST ROUTES (Hit Score Contests)
// ============================================================================

/**
 * Add Contest Routes
 */
fun NavGraphBuilder.addContestRoutes(
    navController: NavHostController,
    userViewModel: UserViewModel,
    matchViewModel: MatchViewModel,
    webSocketManager: WebSocketManager,
    contestViewModel: ContestViewModel
) {
    // List of contests
    composable("contests") {

        // The same contestViewModel goes to every contest screen, so data loaded on the list is
        // still held when detail or leaderboard opens.
        ContestListScreen(
            navController = navController,
            contestViewModel = contestViewModel, // Shared ViewModel instance
            userViewModel = userViewModel,
            webSocketManager = webSocketManager
        )
    }

    // Contest detail screen
    composable(
        route = "contest_detail/{contestId}",
    ) { backStackEntry ->
        val contestId = backStackEntry.arguments?.getString("contestId")?.toIntOrNull() ?: 0

        // No argument type is declared for this route, so contestId arrives as a string and is
        // parsed here: "contest_detail/17" gives 17, and a non-numeric segment such as "abc" gives
        // 0.
        ContestDetailScreen(
            contestId = contestId,
            navController = navController,
            userViewModel = userViewModel,
            webSocketManager = webSocketManager,
            contestViewModel = contestViewModel, // Shared ViewModel instance
            matchViewModel = matchViewModel
        )
    }

    // User's entries for a specific contest
    composable(
        route = "my_contest_entries/{contestId}",
        arguments = listOf(navArgument("contestId") { type = NavType.IntType })
    ) { backStackEntry ->
        val contestId = backStackEntry.arguments?.getInt("contestId") ?: 0

        // contestId is declared as IntType, so a non-numeric segment does not match this route at
        // all; the 0 fallback covers only a missing arguments bundle.
        ContestEntriesScreen(
            contestId = contestId,
            navController = navController,
            userViewModel = userViewModel,
            webSocketManager = webSocketManager,
            contestViewModel = contestViewModel // Shared ViewModel instance
        )
    }

    // Edit existing contest entry
    composable(
        route = "edit_contest_entry/{contestId}/{entryId}",
        arguments = listOf(
            navArgument("contestId") { type = NavType.IntType },
            navArgument("entryId")   { type = NavType.IntType }
        )
    ) { backStackEntry ->
        val contestId = backStackEntry.arguments?.getInt("contestId") ?: 0
        // Both ids must be integers for "edit_contest_entry/3/12" to match; a missing bundle gives
        // 0 for both.
        val entryId   = backStackEntry.arguments?.getInt("entryId")   ?: 0

        ContestEntryEditScreen(
            contestId = contestId,
            entryId = entryId,
            navController = navController,
            userViewModel = userViewModel,
            webSocketManager = webSocketManager,
            contestViewModel = contestViewModel // Shared ViewModel instance
        )
    }

    // Contest leaderboard
    composable(
        route = "contest_leaderboard/{contestId}"
    ) { backStackEntry ->
        val contestId = backStackEntry.arguments
            ?.getString("contestId")
            ?.toIntOrNull() ?: 0

        // The leaderboard parses contestId from a string the same way as contest_detail, so
        // "contest_leaderboard/x" opens with contestId 0.
        ContestLeaderboardScreen(
            contestId        = contestId,
            navController    = navController,
            userViewModel    = userViewModel,
            webSocketManager = webSocketManager,
            contestViewModel = contestViewModel,
            matchViewModel   = matchViewModel
        )
    }
}

/**
 * Helper composable to require authentication
 */
@Composable
private fun RequireAuth(
    userState: UserState,
    navController: NavHostController,
    content: @Composable () -> Unit
) {
    // With no user loaded, content is not composed. The effect runs once while this branch stays
    // in composition, and popUpTo(0) with inclusive removes every entry so that Back cannot return
    // to the protected screen.
    if (userState.user == null) {
        LaunchedEffect(Unit) {
            navController.navigate("login") {
                popUpTo(0) { inclusive = true }
            }
        }
    } else {
        // Content is composed only while userState.user is non-null, and it leaves composition if
        // the user becomes null.
        content()
    }
}
