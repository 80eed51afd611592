/*
 * Hosts the whole app in one activity: it turns launch and notification intents into navigation
 * routes, handles payment callback deep links, runs the in-app update flow, asks for notification
 * permission, registers the messaging token and performs logout. A cold-start intent is parsed in
 * onCreate into initialTargetRoute, while later intents arrive through onNewIntent and
 * handleDeepLink, which either publishes a PaymentResult or builds a route and navigates at once.
 * Both paths share extractNavigationDataFromIntent and buildNavigationRoute, so one notification
 * yields the same route whether it starts the app or reaches a running one. Compose state fields
 * (initialTargetRoute, showUpdateDialog, paymentResultState) carry results to the UI, and every
 * direct navigation first checks that navController has been initialized.
 */
package com.privovio.warhammer

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import com.privovio.warhammer.analytics.AnalyticsManager
import com.privovio.warhammer.data.local.PreferencesManager
import com.privovio.warhammer.data.repository.LoginRepository
import com.privovio.warhammer.domain.PaymentResult
import com.privovio.warhammer.ui.AppInstaller
import com.privovio.warhammer.ui.AppUpdateManager
import com.privovio.warhammer.ui.UpdateInfo
import com.privovio.warhammer.ui.theme.MyAppTheme
import com.privovio.warhammer.util.logThis
import com.privovio.warhammer.viewmodel.LoginViewModel
import com.privovio.warhammer.viewmodel.MatchViewModel
import com.privovio.warhammer.viewmodel.OrderViewModel
import com.privovio.warhammer.viewmodel.PulseViewModel
import com.privovio.warhammer.viewmodel.SplashViewModel
import com.privovio.warhammer.viewmodel.TradeViewModel
import com.privovio.warhammer.viewmodel.UserViewModel
import com.privovio.warhammer.viewmodel.WebSocketManager
import com.privovio.warhammer.viewmodel.hitscore.ContestViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    @Inject
    lateinit var preferencesManager: PreferencesManager

    @Inject
    lateinit var webSocketManager: WebSocketManager

    @Inject
    lateinit var loginRepository: LoginRepository

    /**
     * Guard read by processInitialIntentForNavigation; the launch intent is parsed only while it
     * is false.
     */
    private var initialNotificationProcessed = false

    @Inject
    lateinit var appUpdateManager: AppUpdateManager

    /**
     * A plain field, not Compose state; checkForAppUpdates assigns it before setting
     * showUpdateDialog, so it already holds the update by the time the dialog flag turns true.
     */
    var updateInfo: UpdateInfo? = null
    /**
     * Compose state, so setting it recomposes whatever UI reads it.
     */
    var showUpdateDialog by mutableStateOf(false)

    /**
     * This class never assigns it in its own methods, so every navigation here tests
     * ::navController.isInitialized first. A missing controller means a notification is dropped, a
     * payment success skips the jump to home, and logout restarts the activity.
     */
    lateinit var navController: NavHostController

    /**
     * viewModels() keeps one instance per activity that survives configuration changes;
     * clearAllViewModels resets these same instances.
     */
    val matchViewModel: MatchViewModel by viewModels()
    val pulseViewModel: PulseViewModel by viewModels()
    val orderViewModel: OrderViewModel by viewModels()
    val tradeViewModel: TradeViewModel by viewModels()
    val userViewModel: UserViewModel by viewModels()
    val loginViewModel: LoginViewModel by viewModels()
    val splashViewModel: SplashViewModel by viewModels()
    val contestViewModel: ContestViewModel by viewModels()

    /**
     * Keep the pending update and its callback across the trip to the install-sources settings
     * screen, because the activity-result callback gets no arguments that could carry them.
     * handleUpdateConfirm sets them; the launcher callback or a failed launch clears them.
     */
    private var storedUpdateInfo: UpdateInfo? = null
    private var storedDownloadCallback: AppInstaller.DownloadCallback? = null

    /**
     * handleDeepLink overwrites this on every payment callback, so a failed, cancelled or invalid
     * callback replaces an earlier success with null.
     */
    var paymentResultState = mutableStateOf<PaymentResult?>(null)
    /**
     * Registered in onCreate, because a launcher must be registered before the activity reaches
     * STARTED; its result callback does nothing.
     */
    lateinit var upiLauncher: ActivityResultLauncher<Intent>

    /**
     * A property initializer registers at construction, well before STARTED; the granted flag goes
     * to handleNotificationPermissionResult.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { isGranted: Boolean ->
        handleNotificationPermissionResult(isGranted)
    }



    companion object {
        private const val TAG = "MainActivity"
    }

    /**
     * Route taken from the cold-start intent, or null. As Compose state with a private setter,
     * only this class writes it while the UI can observe it.
     */
    var initialTargetRoute by mutableStateOf<String?>(null)
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        // Logged before super.onCreate; it reads only the intent, never injected fields.
        Log.d(TAG, "[NAV_DEBUG] --- onCreate START --- Intent: $intent, Extras: ${intent?.extras?.let { extrasToString(it) }}")
        super.onCreate(savedInstanceState)

        // A non-null savedInstanceState means the activity is being recreated, so the launch
        // intent was already handled, and parsing it again would navigate a second time.
        if (savedInstanceState == null) {
            processInitialIntentForNavigation(intent)
        }

        AnalyticsManager.logAppOpen(this)
        // The keep-on-screen condition is always false, so the splash screen goes away as soon as
        // the first frame is drawn.
        installSplashScreen().setKeepOnScreenCondition { false }
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT))

        // Skip the update check while a notification route or a "zeus" deep link is being processed
        val isZeusDeepLink = intent?.action == Intent.ACTION_VIEW && intent?.data?.scheme == "zeus"

        // This reads initialTargetRoute, so processInitialIntentForNavigation must run first.
        // Example: a launch with action_screen=trade sets the route, so no update check runs on
        // that start.
        if (initialTargetRoute == null && !isZeusDeepLink) {
            checkForAppUpdates()
        }

        setContent {
            MyAppTheme {
                MainContent(this@MainActivity)() // Pass activity reference
            }
        }

        // generateFcmToken returns at once and finishes later; checkNotificationPermission may
        // show a dialog or the system prompt over the content just set.
        generateFcmToken()
        checkNotificationPermission()
        upiLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { /* no-op */ }
        Log.d(TAG, "[NAV_DEBUG] --- onCreate END ---")
    }

    /**
     * The screen comes from action_screen, falling back to actionScreen, and a missing or blank
     * value returns (null, empty map) even if parameters exist. Each extra whose key starts with
     * actionParam_ or action_param_ becomes a parameter with the prefix removed; for example
     * actionParam_0=42 gives "0" -> "42".
     */
    private fun extractNavigationDataFromIntent(intent: Intent?): Pair<String?, Map<String, String>> {
        val extras = intent?.extras
        if (extras == null) {
            Log.d(TAG, "[NAV_DEBUG] extractNavigationDataFromIntent: Extras Bundle is NULL.")
            return Pair(null, emptyMap())
        }

        Log.d(TAG, "[NAV_DEBUG] extractNavigationDataFromIntent: Extras Bundle Contents:")
        // Dumps every extra with its runtime type, which shows when a sender put a number where a
        // string is read.
        extras.keySet().forEach { key ->
            Log.d(TAG, "[NAV_DEBUG]   Key: '$key', Value: '${extras.get(key)}', Type: ${extras.get(key)?.javaClass?.simpleName}")
        }

        // getString also returns null for a value that is not a String, so a non-string
        // action_screen falls through to actionScreen.
        val actionScreenValue = extras.getString("action_screen") ?: extras.getString("actionScreen")

        if (actionScreenValue.isNullOrBlank()) {
            Log.w(TAG, "[NAV_DEBUG] extractNavigationDataFromIntent: Neither 'action_screen' nor 'actionScreen' found in extras or is blank.")
            return Pair(null, emptyMap())
        }

        val params = mutableMapOf<String, String>()
        val actionParamKey = listOf("actionParam_", "action_param_")
        extras.keySet()?.forEach { key ->
            val paramKey = actionParamKey.find { key.startsWith(it) }
            if (paramKey != null) {
                // Strip the matched parameter prefix
                val cleanKey = key.removePrefix(paramKey)
                // getStringExtra gives null for extras that are not Strings, so a parameter sent
                // as an Int or Long is skipped, not converted.
                intent?.getStringExtra(key)?.let { value ->
                    params[cleanKey] = value
                }
            }
        }

        Log.d(TAG, "[NAV_DEBUG] extractNavigationDataFromIntent: Extracted actionScreenValue='$actionScreenValue', params=$params")
        return Pair(actionScreenValue, params)
    }


    /**
     * Sets initialTargetRoute rather than navigating directly. Payment callbacks are left alone
     * here and never become a route.
     */
    private fun processInitialIntentForNavigation(intent: Intent?) {
        Log.d(TAG, "[NAV_DEBUG] processInitialIntentForNavigation: Called with intent: $intent")
        if (intent != null && !initialNotificationProcessed) {

            val isPaymentDeepLink = intent.action == Intent.ACTION_VIEW &&
                    intent.data?.scheme == "zeus" &&
                    intent.data?.host == "payment-callback"

            if (isPaymentDeepLink) {
                Log.d(TAG, "[NAV_DEBUG] processInitialIntentForNavigation: Is a payment deep link. Will be handled by LaunchedEffect in onCreate.")
                return
            }

            val (actionScreen, params) = extractNavigationDataFromIntent(intent)
            if (!actionScreen.isNullOrBlank()) {
                // Example: action_screen=contest with actionParam_1=b and actionParam_0=a gives
                // contest/a/b.
                initialTargetRoute = buildNavigationRoute(actionScreen, params)
                Log.d(TAG, "[NAV_DEBUG] processInitialIntentForNavigation: Set initialTargetRoute to $initialTargetRoute")
            } else {
                Log.d(TAG, "[NAV_DEBUG] processInitialIntentForNavigation: No 'actionScreen' found for initial route setting.")
            }
        } else {
            Log.d(TAG, "[NAV_DEBUG] processInitialIntentForNavigation: Intent is null or already processed. Skipping.")
        }
    }

    override fun onNewIntent(intent: Intent?) {
        Log.d(TAG, "[NAV_DEBUG] --- onNewIntent START --- Intent: $intent, Extras: ${intent?.extras?.let { extrasToString(it) }}")
        super.onNewIntent(intent)
        // setIntent replaces what intent returns, so later reads see this intent instead of the
        // launch intent.
        setIntent(intent)
        if (intent != null) {
            Log.d(TAG, "[NAV_DEBUG] onNewIntent: Calling handleDeepLink with the new intent.")
            handleDeepLink(intent)
        } else {
            Log.d(TAG, "[NAV_DEBUG] onNewIntent: Intent is null.")
        }
        Log.d(TAG, "[NAV_DEBUG] --- onNewIntent END ---")
    }


    /**
     * An empty bundle prints as empty; otherwise the result reads Bundle[ key=value; ... ].
     */
    private fun extrasToString(bundle: Bundle): String {
        if (bundle.isEmpty) return "empty"
        val sb = StringBuilder("Bundle[")
        for (key in bundle.keySet()) {
            sb.append(" ").append(key).append("=").append(bundle.get(key)).append(";")
        }
        sb.append(" ]")
        return sb.toString()
    }

    // Handles payment callback deep links and forwards other intents to notification navigation
     fun handleDeepLink(intent: Intent?) {
        // Accepts null because Activity.intent can be null; in that case nothing happens.
        Log.d(TAG, "[NAV_DEBUG] handleDeepLink ENTERED. Action=${intent?.action}, Data=${intent?.data}, Extras: ${intent?.extras?.let{extrasToString(it)}}")
        if (intent == null) {
            Log.d(TAG, "[NAV_DEBUG] handleDeepLink: Intent is null, returning.")
            return
        }
        val data = intent.data

        // Check whether this is the payment callback deep link.
        if (intent.action == Intent.ACTION_VIEW && data?.scheme == "zeus" && data.host == "payment-callback") {
            Log.d(TAG, "[NAV_DEBUG] handleDeepLink: Matched Payment Callback. Processing...")

            // Parse the callback and publish the result.
            val paymentResult = handlePaymentDeepLinkUri(data)
            // Assigned even when the result is null, which resets any earlier result.
            paymentResultState.value = paymentResult

            return // Stop further processing (generic notification handling, navigation).
        }

        Log.d(TAG, "[NAV_DEBUG] handleDeepLink: Not a payment link. Forwarding to handleGenericNotificationIntent.")
        handleGenericNotificationIntent(intent)
    }

    /**
     * Needs both an actionScreen and an initialized navController. If either is missing, the
     * notification is dropped with a log and nothing keeps it for later.
     */
    private fun handleGenericNotificationIntent(intent: Intent) {
        Log.d(TAG, "[NAV_DEBUG] handleGenericNotificationIntent: ENTERED")

        val (actionScreen, params) = extractNavigationDataFromIntent(intent)

        if (actionScreen.isNullOrBlank()) {
            Log.w(TAG, "[NAV_DEBUG] handleGenericNotificationIntent: 'actionScreen' not found or blank. Cannot navigate.")
            return
        }

        if (!::navController.isInitialized) {
            Log.e(TAG, "[NAV_DEBUG] handleGenericNotificationIntent: NavController not initialized. Aborting navigation.")
            return
        }

        val targetRoute = buildNavigationRoute(actionScreen, params)
        Log.d(TAG, "[NAV_DEBUG] handleGenericNotificationIntent: Built targetRoute: '$targetRoute'")

        // lifecycleScope cancels this coroutine if the activity is destroyed before navigation
        // finishes.
        lifecycleScope.launch {
            handleGenericNotificationNavigation(targetRoute)
        }
        Log.d(TAG, "[NAV_DEBUG] handleGenericNotificationIntent: FINISHED.")
    }


    /**
     * Only the parameter values reach the path, in key order, so route templates must expect
     * positional segments. Numeric keys sort numerically first; other keys tie at Int.MAX_VALUE
     * and then sort alphabetically. Example: base "match/", params {"10":"x y","2":"b","id":"c"}
     * sorts as 2, 10, id and yields match/b/x%20y/c. trimEnd removes every trailing slash, not
     * just one.
     */
    fun buildNavigationRoute(baseRoute: String, params: Map<String, String>): String {
        val cleanBaseRoute = baseRoute.trimEnd('/')

        // Order the parameter values by their keys
        val values = params.toSortedMap(compareBy<String>({ it.toIntOrNull() ?: Int.MAX_VALUE }, { it })).values.toList()

        // Uri.encode also escapes /, so a value containing a slash stays one path segment.
        val encodedPath = values.joinToString("/") { Uri.encode(it) }
        Log.d(TAG, "Ordered values: $values")
        Log.d(TAG, "Encoded path: $encodedPath")

        // With no parameters the result is just the trimmed base; for example home/ becomes home.
        val finalRoute = if (encodedPath.isEmpty()) {
            cleanBaseRoute
        } else {
            "$cleanBaseRoute/$encodedPath"
        }
        Log.d(TAG, "[NAV_DEBUG] buildNavigationRoute: Built route: '$finalRoute' from base: '$baseRoute', params: $params")
        return finalRoute
    }

    private fun handlePaymentDeepLinkUri(data: Uri): PaymentResult? {
        Log.d(TAG, "handlePaymentDeepLinkUri triggered. Data: $data")
        val status = data.getQueryParameter("status")
        val orderId = data.getQueryParameter("orderId")
        val paymentId = data.getQueryParameter("paymentId")
        // A number that won't parse becomes null instead of throwing; on success a null amount is
        // reported as 0.0.
        val amount = data.getQueryParameter("amount")?.toDoubleOrNull()
        val paymentType = data.getQueryParameter("paymentType")
        val errorDescription = data.getQueryParameter("error")
        // String.toBoolean is true only for "true", ignoring case, so an absent or other value
        // gives false.
        val offerApplied = data.getQueryParameter("offerApplied")?.toBoolean() == true
        val offerTitle = data.getQueryParameter("offerTitle")
        val offerBonusAmount = data.getQueryParameter("offerBonusAmount")?.toDoubleOrNull()
        val offerBonusType = data.getQueryParameter("offerBonusType")

        // Only status and orderId are required; every other field may be null in the result.
        if (status == null || orderId == null) {
            Log.e(TAG, "Missing required parameters in payment callback deep link.")
            Toast.makeText(this, "Invalid payment data received", Toast.LENGTH_SHORT).show()
            return null
        }

        when (status) {
            "success" -> {
                val purchaseAmount = amount ?: 0.0
                // The currency is fixed; no currency parameter is read from the callback.
                val currency = "INR"

                AnalyticsManager.logPurchase(
                    this,
                    purchaseAmount,
                    currency,
                    orderId,
                    paymentId,
                    paymentType
                )
                Toast.makeText(this, "Payment Successful", Toast.LENGTH_SHORT).show()
                // Navigates to "home", clearing the back stack up to the start destination.
                if (::navController.isInitialized) {
                    // The result below is returned whether or not this navigation ran;
                    // PaymentPopUpToInclusive supplies the popUpTo options.
                    navController.navigate("home") {
                        // This block configures the navigation action.
                        popUpTo(navController.graph.startDestinationId) { // This tells the navigation system to remove all screens in the back stack
                            // up to the start destination of the app's graph.
                            PaymentPopUpToInclusive(this)
                        }
                    }
                }

                return PaymentResult(
                    status = status,
                    orderId = orderId,
                    paymentId = paymentId,
                    amount = purchaseAmount,
                    paymentType = paymentType,
                    offerApplied = offerApplied,
                    offerTitle = offerTitle,
                    offerBonusAmount = offerBonusAmount,
                    offerBonusType = offerBonusType,
                    error = errorDescription
                )
            }

            "failed", "error" -> { // Group failed/error together
                // failed and error share one analytics event, and the raw status is passed on, so
                // the two stay distinguishable.
                val simpleErrorDescription = errorDescription ?: "Unknown payment error"
                AnalyticsManager.logPaymentFailed(
                    this,
                    status,
                    orderId,
                    paymentId,
                    simpleErrorDescription
                )

                Toast.makeText(
                    this,
                    "Payment Failed: $simpleErrorDescription",
                    Toast.LENGTH_LONG
                ).show()
            }

            "cancelled" -> {
                AnalyticsManager.logPaymentFailed(
                    this,
                    status,
                    orderId,
                    paymentId,
                    "User cancelled"
                )
                Toast.makeText(this, "Payment Cancelled", Toast.LENGTH_SHORT).show()
            }

            else -> {
                // An unrecognized status is logged as a failure labelled with the raw value; for
                // example status=pending logs "unknown (pending)".
                AnalyticsManager.logPaymentFailed(
                    this,
                    "unknown ($status)",
                    orderId,
                    paymentId,
                    "Received unknown status"
                )
                Toast.makeText(this, "Unknown payment status received", Toast.LENGTH_SHORT).show()
            }
        }
        // Every non-success branch ends here with null.
        return null
    }

    /**
     * Runs in the background; any exception from the check is caught and logged, and no dialog is
     * shown.
     */
    private fun checkForAppUpdates() {
        lifecycleScope.launch {
            try {
                val newUpdateInfo = appUpdateManager.checkForUpdate()
                // Only a positive result touches state, so a check that finds no update leaves an
                // earlier dialog flag unchanged.
                if (newUpdateInfo.hasUpdate) {
                    updateInfo = newUpdateInfo
                    showUpdateDialog = true
                    if (newUpdateInfo.forceUpdate) {
                        // Forced updates get no separate handling here
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error checking for updates", e)
            }
        }
    }

    /**
     * Called when the user accepts an update. If the app may not yet install packages, the request
     * is parked in the stored fields and this package's unknown-sources settings screen opens; the
     * download then resumes in requestManageUnknownSourcesLauncher. Otherwise the APK download
     * starts at once and the callback goes straight to downloadAndInstallApk.
     */
    fun handleUpdateConfirm(updateInfo: UpdateInfo, callback: AppInstaller.DownloadCallback) {
        Log.d(TAG, "handleUpdateConfirm called.")
        if (!packageManager.canRequestPackageInstalls()) {
            storedUpdateInfo = updateInfo
            storedDownloadCallback = callback
            val intent = Intent(
                Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                "package:$packageName".toUri()
            )
            // If the settings intent can't be launched, the callback gets an error and the parked
            // state is cleared, so a later attempt starts clean.
            try {
                requestManageUnknownSourcesLauncher.launch(intent)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to launch ACTION_MANAGE_UNKNOWN_APP_SOURCES", e)
                callback.onError("Could not open settings to grant permission.")
                storedUpdateInfo = null
                storedDownloadCallback = null
            }
        } else {
            val appInstaller = AppInstaller(this)
            appInstaller.downloadAndInstallApk(updateInfo.downloadUrl, callback)
        }
    }

    /**
     * A property initializer registers this at construction. The result code is ignored and the
     * permission is checked again, because that alone decides whether to continue. The stored
     * fields are cleared on every path, so a later return from settings can't resume an old
     * update.
     */
    private val requestManageUnknownSourcesLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        Log.d(TAG, "Returned from settings for install permission.")
        if (packageManager.canRequestPackageInstalls()) {
            Log.d(TAG, "Install permission IS NOW GRANTED.")
            val currentUpdateInfo = storedUpdateInfo
            val currentCallback = storedDownloadCallback
            // Both can be null if the activity was recreated while in settings, since they are
            // plain fields not saved to any bundle.
            if (currentUpdateInfo != null && currentCallback != null) {
                val appInstaller = AppInstaller(this)
                appInstaller.downloadAndInstallApk(currentUpdateInfo.downloadUrl, currentCallback)
            } else {
                Log.e(TAG, "Stored update info or callback was null after returning from settings.")
            }
        } else {
            Log.w(TAG, "Install permission IS STILL DENIED.")
            storedDownloadCallback?.onError("Installation permission is required to update.")
            Toast.makeText(this, "Update cancelled. Installation permission denied.", Toast.LENGTH_LONG).show()
        }
        storedUpdateInfo = null
        storedDownloadCallback = null
    }


    /**
     * This runs on every fresh onCreate. Once the system stops showing its own prompt, the launch
     * reports a denial at once, so the Notifications Disabled dialog appears instead.
     */
    private fun checkNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // API 33
            when {
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) ==
                        PackageManager.PERMISSION_GRANTED -> {
                    // Permission is already granted
                    logThis(TAG, "Notification permission already granted.")
                }

                shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) -> {
                    // User has previously denied the permission, so explain why it's needed.
                    showNotificationPermissionRationale()
                }

                else -> {
                    // Request the permission directly; the system dialog appears here.
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        } else {
            // Below Android 13, POST_NOTIFICATIONS is granted at installation time.
            logThis(TAG, "Notification permission not required for this Android version.")
        }
    }

    /**
     * Handles the result of the notification permission request.
     *
     * @param isGranted True if the permission was granted by the user, false otherwise.
     */
    private fun handleNotificationPermissionResult(isGranted: Boolean) {
        // Every denial shows a dialog whose positive button opens this app's system settings page.
        if (isGranted) {
            Log.d(TAG, "Notification permission granted by user.")
        } else {
            Log.w(TAG, "Notification permission denied by user.")
            // Inform the user and offer a shortcut to the app settings.
            MaterialAlertDialogBuilder(this)
                .setTitle("Notifications Disabled")
                .setMessage("You may miss important updates. You can enable notifications later from app settings.")
                .setPositiveButton("Open Settings") { _, _ ->
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        // Uri.fromParts builds package:<name>, the form the application-details
                        // settings screen reads.
                        data = Uri.fromParts("package", this@MainActivity.packageName, null)
                    }
                    startActivity(intent)
                }
                .setNegativeButton("Dismiss", null)
                .show()
        }
    }

    /**
     * Shows a rationale dialog explaining why the notification permission is needed.
     * Used when the user has previously denied the permission.
     */

    private fun showNotificationPermissionRationale() {
        // Enable runs the same permission request, so its result still goes through
        // handleNotificationPermissionResult; Not Now closes the dialog with no further prompt.
        MaterialAlertDialogBuilder(this)
            .setTitle("Enable Notifications")
            .setMessage("This app needs notification permission for updates. Enable notifications?")
            .setPositiveButton("Enable") { _, _ ->
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
            .setNegativeButton("Not Now", null)
            .show()
    }


    /**
     * The listener runs later on the main thread, and only the first 10 characters of the token
     * are logged. A non-null token goes to syncFcmToken inside lifecycleScope, so syncing stops if
     * the activity is destroyed first.
     */
    private fun generateFcmToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val fcmToken: String? = task.result
                Log.d(TAG, "Fetched FCM Token: ${fcmToken?.take(10)}...")
                fcmToken?.let {
                    lifecycleScope.launch {
                        syncFcmToken(fcmToken)
                    }
                }
            } else {
                Log.e(TAG, "Failed to fetch FCM Token", task.exception)
            }
        }
    }

    /**
     * Resets the state held in the activity-scoped view models listed here; logout calls it after
     * sign-out.
     */
    fun clearAllViewModels() {
        matchViewModel.clearState()
        pulseViewModel.clearState()
        orderViewModel.clearState()
        tradeViewModel.clearState()
        userViewModel.clearState()
        loginViewModel.clearState()
        splashViewModel.clearState()
    }

    /**
     * The stored auth token, the auth session and view model state are all cleared before any
     * navigation, so the login route is reached already signed out. LogoutNavigationOptions
     * supplies the navigation options.
     */
    fun logout() {
        lifecycleScope.launch {
            preferencesManager.setAuthToken(null)
            FirebaseAuth.getInstance().signOut()
            clearAllViewModels()
            if (::navController.isInitialized) {
                navController.navigate("login") {
                    // Use the shared login NavOptions
                    LogoutNavigationOptions(this)
                }
            } else {
                Log.e(TAG, "Logout complete but NavController not ready. Restarting activity.")
                // NEW_TASK plus CLEAR_TASK removes the current task, and finish() ends this
                // instance. The new intent has no extras, so the restarted activity gets no
                // initialTargetRoute and runs the update check.
                val intent = Intent(this@MainActivity, MainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                startActivity(intent)
                finish()
            }
        }
    }
}
