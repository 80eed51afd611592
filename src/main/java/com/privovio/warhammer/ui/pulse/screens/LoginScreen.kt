/*
 * Builds the phone-number login flow: a main screen collects a ten-digit number and asks the view
 * model to send an OTP, and a modal sheet takes the six-digit code, typed or filled from an
 * incoming SMS, and sends it for verification. Both screen composables read the same
 * LoginViewModel state flow. Its isOTPSent flag opens the sheet, isVerified triggers navigation to
 * "home", and error feeds a snackbar host shared by both. The cool-off fields drive per-second
 * countdowns that call coolOffPeriodFinished when they reach zero, while small helpers draw trust
 * badges and looping remote Lottie animations.
 */
package com.privovio.warhammer.ui.pulse.screens

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.mukeshsolanki.OtpView
import com.privovio.warhammer.R
import com.privovio.warhammer.util.rememberSmsRetriever
import com.privovio.warhammer.util.SmsRetrieverBroadcastReceiver
import com.privovio.warhammer.util.startSmsRetriever
import com.privovio.warhammer.viewmodel.LoginViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Entry composable for the login route; the caller should pass the controller that owns the
 * "login" and "home" routes, because the default is a fresh remembered controller and
 * popUpTo("login") is resolved against its back stack.
 */
@Composable
fun LoginScreen(
    loginViewModel: LoginViewModel,
    navController: NavHostController = rememberNavController(),
) {
    // Collection pauses while the lifecycle is below STARTED, so state changes made in the
    // background are picked up when the screen returns to the foreground.
    val loginState by loginViewModel.state.collectAsStateWithLifecycle()
    // Logs on every recomposition, including each countdown tick that changes a state read by this
    // function.
    Log.d("LoginScreen", "Recomposing LoginScreen ${loginState.coolOffRemainingSeconds}")

    // Seeded once from the first collected state; after that only the effect below reassigns it,
    // when cool-off becomes active.
    var secondsLeft by remember { mutableStateOf(loginState.coolOffRemainingSeconds) }

    // Keyed only on isCoolOffActive, so the countdown restarts when the flag flips, not when
    // coolOffRemainingSeconds changes alone. A flip to false cancels the loop before it can notify
    // the view model. Example: the flag turns true with 30 s left, so secondsLeft ticks 30, 29, …
    // 0 over about 30 seconds and then coolOffPeriodFinished runs.
    LaunchedEffect(loginState.isCoolOffActive) {
        if (loginState.isCoolOffActive) {
            secondsLeft = loginState.coolOffRemainingSeconds // Get initial value from state

            // Countdown loop
            while (secondsLeft > 0) {
                delay(1000L)
                secondsLeft--
            }
            // Reached only when the loop runs out without cancellation; a starting value of 0 or
            // less skips the loop and notifies the view model at once.
            loginViewModel.coolOffPeriodFinished()
        }
    }
    // UI State
    var showBottomSheet by remember { mutableStateOf(false) }
    // Holds only the local digits without the country prefix; the field's onValueChange caps it at
    // ten characters.
    var phoneNumber by remember { mutableStateOf("") }
    // Starts true so the empty field shows no error before the first edit; only edits recompute
    // it.
    var isValid by remember { mutableStateOf(true) }
    // Prepended to phoneNumber on each sendOTP call, e.g. "+91" + "9876543210" gives
    // "+919876543210".
    var countryCode by remember { mutableStateOf("+91") }
    // Passed down to the sheet as well, so an error reaches whichever host is currently composed.
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }
    // Second cool-off countdown, separate from secondsLeft; isTimerActiveMain decides whether the
    // button and hint show the wait state.
    var localRemainingSecondsMain by remember { mutableLongStateOf(0L) }
    var isTimerActiveMain by remember { mutableStateOf(false) }
    Log.d("LogInState", loginState.toString())


    // Clears any error left from an earlier visit so it is not replayed as a snackbar when the
    // screen first composes.
    LaunchedEffect(Unit) {
        loginViewModel.resetError()
    }

    LaunchedEffect(loginState.isOTPSent) {
        // Mirrors the flag in both directions: the sheet opens when an OTP is reported sent and
        // closes when the flag drops.
        showBottomSheet = loginState.isOTPSent
    }

    LaunchedEffect(loginState.error) {
        // The snackbar runs in the screen's scope rather than this effect's, because resetError
        // may change this effect's key and restart it, which would cancel a message shown from
        // inside the effect.
        loginState.error?.let { errorMessage ->
            coroutineScope.launch {
                snackbarHostState.showSnackbar(errorMessage)
            }
            loginViewModel.resetError()
        }
    }

    LaunchedEffect(loginState.isVerified) {
        if (loginState.isVerified) {
            // Inclusive popUpTo removes the login destination itself, so pressing Back on home
            // leaves the flow instead of returning here.
            navController.navigate("home") {
                popUpTo("login") { inclusive = true }
            }
        }
    }

    // Focus management
    LaunchedEffect(Unit) {
        // Gives the text field time to attach its focusRequester modifier; requestFocus on a
        // requester that is not yet attached throws.
        delay(100L) // Short delay before requesting focus
        focusRequester.requestFocus()
    }

    // Restarts when cool-off state, remaining seconds or sheet visibility changes. Opening the
    // sheet stops this loop, since the sheet runs its own timer, and closing it starts again from
    // the view model's current value.
    LaunchedEffect(
        loginState.isCoolOffActive,
        loginState.coolOffRemainingSeconds,
        showBottomSheet
    ) {
        // Example: cool-off active with 20 s left and the sheet closed starts a run of 20
        // one-second ticks; active with 0 s left, or the sheet open, falls to the reset branch
        // instead.
        if (loginState.isCoolOffActive && loginState.coolOffRemainingSeconds > 0L && !showBottomSheet) {
            localRemainingSecondsMain = loginState.coolOffRemainingSeconds
            isTimerActiveMain = true

            // Each check runs once per tick, so clearing isTimerActiveMain or opening the sheet
            // stops the count within a second.
            while (localRemainingSecondsMain > 0L && isTimerActiveMain && !showBottomSheet) {
                delay(1000L)
                localRemainingSecondsMain--
            }

            // The view model is told only when the count truly reached zero with the sheet closed.
            // The fresh state.value read skips the call if cool-off was already ended elsewhere,
            // for example by the countdown keyed on isCoolOffActive above.
            if (isTimerActiveMain) {
                isTimerActiveMain = false
                if (localRemainingSecondsMain <= 0L && !showBottomSheet && loginViewModel.state.value.isCoolOffActive) {
                    loginViewModel.coolOffPeriodFinished()
                }
            }
        } else {
            // Zeroing here drops the wait text from the button as soon as cool-off ends or the
            // sheet opens.
            isTimerActiveMain = false
            localRemainingSecondsMain = 0L
        }
    }

    LaunchedEffect(Unit) {
        Log.d("LoginScreen", "LaunchedEffect called!")
        // Runs once per entry into composition; any cool-off the view model reports arrives
        // through loginState and starts the countdown effects above.
        loginViewModel.checkCoolOffState()
    }

    DisposableEffect(Unit) {
        onDispose {
            // Stops the loop conditions from passing if a tick resumes during teardown; the effect
            // coroutines are cancelled as the screen leaves composition.
            isTimerActiveMain = false
        }
    }

    // The vertical scroll keeps every control reachable on short screens or with the keyboard up,
    // and the navigation-bar inset keeps the bottom badges clear of the system buttons.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(MaterialTheme.colorScheme.background)
            .windowInsetsPadding(WindowInsets.navigationBars)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // While the sheet is closed its host is not drawn, so the main screen shows the snackbars.
        if (!showBottomSheet) SnackbarHost(hostState = snackbarHostState)

        Image(
            painter = painterResource(R.drawable.otp_ic_two),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 16.dp)
                .width(350.dp)
                .height(200.dp)
                .clip(RoundedCornerShape(16.dp)),
            contentScale = ContentScale.FillBounds
        )

        Text(
            text = stringResource(R.string.otp_verification),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.Bold)
        )

        Text(
            text = stringResource(R.string.hit11_will_send_one_time_password_on_this_mobile_number),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )

        Spacer(modifier = Modifier.size(16.dp))
        Text(
            stringResource(id = R.string.enter_mobile_number),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium.copy(
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.SemiBold
            )
        )

        // Computed in composition so the keyboard Done action and the button share one rule; all
        // four parts must hold, e.g. a valid number during cool-off still leaves sending disabled.
        val isMainButtonEnabled = isValid && !loginState.isLoading && !loginState.isCoolOffActive && phoneNumber.isNotBlank()

        Spacer(modifier = Modifier.size(2.dp))

        // take(10) truncates typed or pasted text, and validity needs exactly ten digits: "98765"
        // or "98765abcde" marks the field as an error, while "9876543210" clears it.
        OutlinedTextField(
            value = phoneNumber,
            onValueChange = {
                phoneNumber = it.take(10)
                isValid =
                    (phoneNumber.length == 10 && phoneNumber.all { char -> char.isDigit() })
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .focusRequester(focusRequester),
            textStyle = MaterialTheme.typography.bodyLarge,
            placeholder = { Text(text = "Mobile number") },
            leadingIcon = { Text(text = "+91") },
            keyboardOptions = KeyboardOptions(
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    focusManager.clearFocus()
                    if (isMainButtonEnabled && isValid && phoneNumber.isNotBlank()) {
                        // Applies the same gate as the button, so the keyboard Done action cannot
                        // send during loading or cool-off.
                        loginViewModel.sendOTP(countryCode + phoneNumber)
                    }
                }
            ),
            isError = !isValid,
            singleLine = true,
            shape = RoundedCornerShape(20),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = MaterialTheme.colorScheme.primary,
                unfocusedBorderColor = MaterialTheme.colorScheme.outline,
                errorBorderColor = MaterialTheme.colorScheme.error,
                focusedContainerColor = MaterialTheme.colorScheme.surface,
                unfocusedContainerColor = MaterialTheme.colorScheme.surface
            )
        )

        // Appears only after an edit leaves the field invalid, mirroring the field's isError flag.
        if (!isValid) {
            Text(
                text = stringResource(R.string.invalid_phone_number),
                color = MaterialTheme.colorScheme.error
            )
        }

        Spacer(modifier = Modifier.height(20.dp))

        Button(
            onClick = {
                focusManager.clearFocus()
                loginViewModel.sendOTP(countryCode + phoneNumber)
            },
            modifier = Modifier.fillMaxWidth(0.7f),
            enabled = isMainButtonEnabled,
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary
            )
        ) {
            // Branch order matters: loading with no cool-off shows the spinner, an active main
            // countdown with the sheet closed shows the wait text, and anything else shows the
            // login label. The wait text takes its number from secondsLeft, while its visibility
            // follows isTimerActiveMain.
            val buttonText = when {
                loginState.isLoading && !loginState.isCoolOffActive -> ""
                isTimerActiveMain && !showBottomSheet -> "Resend OTP in ${secondsLeft}s"
                else -> stringResource(R.string.login)
            }

            // The spinner replaces the text in the same condition that makes buttonText empty, so
            // that empty label is never drawn.
            if (loginState.isLoading && !loginState.isCoolOffActive) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    strokeWidth = 2.dp
                )
            } else {
                Text(
                    text = buttonText,
                    modifier = Modifier.padding(vertical = 8.dp),
                    style = MaterialTheme.typography.bodyLarge.copy(fontSize = 18.sp)
                )
            }
        }

        // Follows the same condition as the button's wait text, so the hint and the countdown
        // appear and disappear together.
        if (isTimerActiveMain && !showBottomSheet) {
            Text(
                text = "Please wait to request another OTP.",
                modifier = Modifier.padding(top = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }

        Spacer(modifier = Modifier.size(10.dp))

        Text(
            text = "By continuing, you accept that you are above 18 years of age, consent to receiving WhatsApp messages & agree to our",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall.copy(textAlign = TextAlign.Center)
        )

        Text(
            text = "Terms and Conditions",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall.copy(
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        )

        // Trust Section
        Spacer(modifier = Modifier.height(24.dp))

        // Tinted panel grouping the trust badges below the terms text.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.6f))
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Security badges row
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                    // Secure payments
                    SecurityBadge(
                        icon = R.drawable.ic_secure_payment,
                        title = "Secure payments",
                        subtitle = "with all banks"
                    )

                    // 100% Safe
                    SecurityBadge(
                        icon = R.drawable.ic_shield,
                        title = "100% Safe &",
                        subtitle = "Legal Platform"
                    )

                    // RNG Certified Games
                    SecurityBadge(
                        icon = R.drawable.ic_certified,
                        title = "RNG Certified Games",
                        subtitle = ""
                    )

                }
            }
        }

        // Bottom Sheet
        if (showBottomSheet) {
            // The context is read during composition and captured by the lambda, because the click
            // callback cannot read a CompositionLocal itself.
            val context = LocalContext.current
            // Dismissal hides the sheet locally and resets OTP state in the view model; the sheet
            // reopens only when isOTPSent changes value again, because the effect that copies it
            // is keyed on that flag.
            VerificationBottomSheet(
                loginViewModel = loginViewModel,
                onDismiss = {
                    showBottomSheet = false
                    loginViewModel.resetOTPState()
                },
                onVerify = { otp, referralCode ->
                    loginViewModel.verifyOTP(context, otp, referralCode)
                },
                isNewUser = loginState.isNewUser,
                isLoading = loginState.isLoading,
                snackbarHostState = snackbarHostState
            )
        }
    }

}

/**
 * Bottom sheet composable for OTP verification
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VerificationBottomSheet(
    loginViewModel: LoginViewModel,
    onDismiss: () -> Unit,
    onVerify: (String, String) -> Unit,
    isNewUser: Boolean,
    isLoading: Boolean,
    snackbarHostState: SnackbarHostState
) {
    // skipPartiallyExpanded opens the sheet straight to full height, with no half-open stop where
    // the code field could sit out of view.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = MaterialTheme.colorScheme.surface,
        tonalElevation = 0.dp
    ) {
        VerificationBottomSheetContent(
            loginViewModel = loginViewModel,
            onVerify = onVerify,
            isNewUser = isNewUser,
            isLoading = isLoading,
            snackbarHostState = snackbarHostState
        )
    }
}

/**
 * Sheet body: takes the code from the OtpView or from an SMS, submits it through onVerify once six
 * characters are present, and runs its own resend countdown from the shared cool-off state. It
 * reads loginState for the auto-submit and enable checks, while the isLoading parameter drives the
 * spinner and the SMS and referral submit checks.
 */
@Composable
fun VerificationBottomSheetContent(
    loginViewModel: LoginViewModel,
    onVerify: (String, String) -> Unit,
    isNewUser: Boolean,
    isLoading: Boolean,
    snackbarHostState: SnackbarHostState
) {
    // Collected separately from the parent so the sheet's checks follow the latest loading and
    // cool-off values directly.
    val loginState by loginViewModel.state.collectAsStateWithLifecycle()

    // Local state for OTP input
    var enteredOtp by remember { mutableStateOf("") }

    // Countdown shown beside the resend label; isTimerActive also blocks resending while it runs.
    var localRemainingSeconds by remember { mutableLongStateOf(0L) }
    var isTimerActive by remember { mutableStateOf(false) }

    // Saveable, so a typed referral code survives configuration changes, while the entered OTP is
    // cleared and re-read instead.
    var referralCode by rememberSaveable { mutableStateOf("") }
    val focusManager = LocalFocusManager.current

    // SMS Retriever onOtpReceived callback
    val (smsRetrieverClient, smsRetrieverLauncher) = rememberSmsRetriever(
        onOtpReceived = { otpMessage ->

            // Fill the OTP value in the OtpView composable
            enteredOtp = otpMessage

            // Auto-submit if OTP is valid length and not already loading
            if (otpMessage.length == 6 && !isLoading) {
                focusManager.clearFocus()
                // Calling the existing onVerify lambda
                onVerify(otpMessage, referralCode)
            }
        }
    )
    // Registers the broadcast side of the SMS flow with the launcher from the call above.
    SmsRetrieverBroadcastReceiver(smsRetrieverLauncher)

    // Starts listening once when the sheet content enters composition; the resend action starts it
    // again for the new message.
    LaunchedEffect(Unit) {
        // Start listening for the OTP SMS
        startSmsRetriever(smsRetrieverClient)
    }

    // Start/update OTP resend timer
    LaunchedEffect(loginState.isCoolOffActive, loginState.coolOffRemainingSeconds) {
        // Example: cool-off active with 45 s left shows "Resend OTP in 45s", then 44, … down to 0,
        // at which point the timer is cleared and coolOffPeriodFinished runs. A change of either
        // key cancels the run and restarts it from the new value.
        if (loginState.isCoolOffActive && loginState.coolOffRemainingSeconds > 0) {
            localRemainingSeconds = loginState.coolOffRemainingSeconds
            isTimerActive = true
            while (localRemainingSeconds > 0 && isTimerActive) {
                delay(1000L)
                localRemainingSeconds--
            }
            // Still true only when the loop ended by reaching zero, so a timer stopped by disposal
            // does not notify the view model.
            if (isTimerActive) {
                isTimerActive = false
                loginViewModel.coolOffPeriodFinished()
            }
        } else {
            isTimerActive = false
            localRemainingSeconds = 0
        }
    }

    // Cleanup timer on dispose
    DisposableEffect(Unit) {
        onDispose {
            // Makes the loop condition fail if a tick resumes during teardown, before the effect
            // itself is cancelled.
            isTimerActive = false
        }
    }

    // imePadding comes last so the content inside the sheet is pushed above the on-screen
    // keyboard.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            .verticalScroll(rememberScrollState())
            .imePadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {

        // The modal sheet draws above the main screen, so errors raised while it is open are shown
        // through this host instead.
        SnackbarHost(hostState = snackbarHostState)

        Text(
            text = stringResource(R.string.verify_otp),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.headlineSmall.copy(
                fontWeight = FontWeight.SemiBold
            )
        )

        Text(
            text = stringResource(R.string.enter_the_otp_sent_to_your_mobile_number),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium.copy(
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        )

        Spacer(modifier = Modifier.size(10.dp))

        // Six cells whose text is held in enteredOtp, so an SMS fill and manual typing write the
        // same state.
        OtpView(
            otpText = enteredOtp,
            charColor = MaterialTheme.colorScheme.onSurfaceVariant,
            charBackground = MaterialTheme.colorScheme.surfaceVariant,
            charSize = 22.sp,
            containerSize = 48.dp,
            otpCount = 6,
            type = 2,
            keyboardOptions = KeyboardOptions(
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Number
            ),
            onOtpTextChange = { otp ->
                enteredOtp = otp
                // Submit automatically once all digits are entered
                if (otp.length == 6 && !loginState.isLoading) {
                    // Submits as soon as the sixth character arrives, skipping the button; the
                    // loading check stops a second request while one is in flight.
                    focusManager.clearFocus()
                    onVerify(otp, referralCode)
                }
            }
        )


        Spacer(modifier = Modifier.height(8.dp))

        // Resend OTP with timer
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.didn_t_receive_otp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
            // Resending waits for both the end of loading and the end of the local countdown.
            val resendEnabled = !loginState.isLoading && !isTimerActive
            Text(
                text = if (isTimerActive) " Resend OTP in ${localRemainingSeconds}s"
                else stringResource(R.string.resend_otp),
                modifier = Modifier.clickable(enabled = resendEnabled) {
                    // The order matters: clear the old code, request a new one, then restart the
                    // SMS listener so the next message is caught.
                    if (resendEnabled) {
                        enteredOtp = "" // Clear old code on resend
                        loginViewModel.resendOTP()
                        // Restart the listener after resending OTP
                        startSmsRetriever(smsRetrieverClient)
                    }
                },
                color = if (resendEnabled) MaterialTheme.colorScheme.primary
                else MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontWeight = FontWeight.Bold
                )
            )
        }

        // Referral code input (only for new users)
        if (isNewUser) {
            Spacer(modifier = Modifier.height(8.dp))

            OutlinedTextField(
                value = referralCode,
                onValueChange = {
                    // Limit to 6 characters max
                    if (it.length <= 6) {
                        // An edit that would exceed six characters is rejected whole rather than
                        // truncated, so pasting "ABCDEFG" keeps the previous value; accepted text
                        // is upper-cased, e.g. "ab12" becomes "AB12".
                        referralCode = it.uppercase()
                    }
                },
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .fillMaxWidth(),
                textStyle = MaterialTheme.typography.bodyLarge.copy(
                    fontSize = 14.sp
                ),
                placeholder = { Text(text = "Referral code (optional)") },
                keyboardOptions = KeyboardOptions(autoCorrectEnabled = false),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                        // Optional: Submit with referral code
                        if (enteredOtp.length == 6 && !isLoading) {
                            // Done on the referral field submits only when a full code is already
                            // entered and no request is loading.
                            onVerify(enteredOtp, referralCode)
                        }
                    }
                ),
                singleLine = true,
                shape = RoundedCornerShape(20),
                colors = OutlinedTextFieldDefaults.colors(
                    unfocusedContainerColor = MaterialTheme.colorScheme.surface,
                    unfocusedBorderColor = MaterialTheme.colorScheme.outline,
                    errorBorderColor = MaterialTheme.colorScheme.error
                )
            )
        }

        Spacer(modifier = Modifier.height(24.dp))

        // Verify button
        Button(
            onClick = {
                focusManager.clearFocus()
                onVerify(enteredOtp, referralCode)
            },
            modifier = Modifier.fillMaxWidth(0.7f),
            enabled = enteredOtp.length == 6 && !loginState.isLoading,
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary
            )
        ) {
            // The spinner follows the isLoading parameter, while the enabled state above uses the
            // collected loginState.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    strokeWidth = 2.dp
                )
            } else {
                Text(
                    text = stringResource(R.string.verify),
                    style = MaterialTheme.typography.bodyLarge.copy(fontSize = 18.sp)
                )
            }
        }

        Spacer(modifier = Modifier.height(48.dp))
    }
}

/**
 * Loops a Lottie animation loaded from a remote URL, filling the available space; the composition
 * stays null until loading finishes, so nothing is drawn before then.
 */
@Composable
fun LottieAnim() {
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Url("https://lottie.host/125fd9a1-d82e-4ca2-a2b8-35d9e2cebfa3/N74hkszJ1i.lottie")
    )

    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = LottieConstants.IterateForever,
    )

    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = Modifier.fillMaxSize()
    )
}

/**
 * Same remote looping animation pattern as LottieAnim, sized by the caller's modifier instead of
 * filling the parent.
 */
@Composable
fun LottieGift(modifier: Modifier = Modifier) {
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Url("https://lottie.host/0db7d9a6-fa6a-4b8b-a2f5-fb425750957f/Oh5XmxH0Pe.lottie")
    )

    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = LottieConstants.IterateForever,
    )

    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier
    )
}

/**
 * One trust badge: a primary-tinted icon centred in a fixed 40 dp box, then the title and a
 * smaller, faded subtitle; the subtitle Text is drawn even when it is empty.
 */
@Composable
fun SecurityBadge(
    icon: Int,
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(horizontal = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // Icon container
        Box(
            modifier = Modifier
                .size(40.dp)
                .background(
                    color = Color.Transparent,
                ),
            contentAlignment = Alignment.Center
        ) {
            // Uses the title as the content description, so accessibility services announce the
            // badge by its title.
            Image(
                painter = painterResource(id = icon),
                contentDescription = title,
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
            )
        }

        Spacer(modifier = Modifier.height(4.dp))

        // Title text
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodySmall
        )

        // Subtitle text
        Text(
            text = subtitle,
            color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
            fontSize = 10.sp,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
