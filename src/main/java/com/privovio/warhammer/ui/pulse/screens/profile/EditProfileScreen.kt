/*
 * Builds the screen where a signed-in user edits their name, email and handle and picks a new
 * profile picture. The user and the update progress come from two UserViewModel state flows.
 * EditProfileScreenContent keeps unsaved edits in local state and hands them back through
 * onUpdateClick. An image picked with the system content picker goes straight to
 * updateProfilePicture. A LaunchedEffect watches the update state, shows a snackbar with the
 * result, refetches the user on success and resets the update state. ProfileImage loads a circular
 * picture with a drawable fallback, and OutlinedInputField applies shared themed colours to each
 * text field.
 */
package com.privovio.warhammer.ui.pulse.screens.profile

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.privovio.warhammer.R
import com.privovio.warhammer.domain.model.Hit11User
import com.privovio.warhammer.navigation.Hit11Scaffold
import com.privovio.warhammer.ui.theme.MyAppTheme
import com.privovio.warhammer.viewmodel.UserViewModel
import com.privovio.warhammer.viewmodel.WebSocketManager
import kotlinx.coroutines.launch

/**
 * Hosts the screen inside Hit11Scaffold and connects the view model's flows and actions to the
 * stateless content. When no user is loaded yet, it shows a spinner or a message instead of the
 * form.
 */
@Composable
fun EditProfileScreen(
    navController: NavHostController,
    userViewModel: UserViewModel,
    webSocketManager: WebSocketManager
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // flows are not observed while the screen is in the background.
    val userState by userViewModel.state.collectAsStateWithLifecycle()
    val currentUser = userState.user
    // Its isLoading, isUploading, isSuccess and error fields drive the spinners, the button state
    // and the result snackbars.
    val updateState by userViewModel.profileUpdateState.collectAsStateWithLifecycle()

    // Snackbar and Context setup
    val snackbarHostState = remember { SnackbarHostState() }
    // Snackbars are launched in this screen-level scope rather than inside the LaunchedEffect.
    // showSnackbar suspends until the snackbar is dismissed, so the fetch and reset calls that
    // follow run straight away. If resetting changes updateState, the effect restarts and cancels
    // its own coroutine, but a snackbar launched here keeps showing.
    val coroutineScope = rememberCoroutineScope()
    // This Context is captured by the picker callback and passed to updateProfilePicture along
    // with the chosen Uri.
    val context = LocalContext.current

    // --- Image Picker ---
    val imagePickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent(),
        onResult = { uri: Uri? ->
            if (uri != null) {
                // Call the ViewModel's image update function
                userViewModel.updateProfilePicture(uri, context)
            }
        }
    )

    // --- Update State Logic (Handles Snackbar and State Reset) ---
    LaunchedEffect(updateState) {
        // On success the order is: show the snackbar, force a user refetch, then reset the update
        // state. Resetting keeps the same success from being handled again on a later
        // recomposition.
        if (updateState.isSuccess) {
            coroutineScope.launch {
                snackbarHostState.showSnackbar("Profile Updated!")
            }
            // Ensure the main user state is updated
            userViewModel.fetchUser(true)
            userViewModel.resetProfileUpdateState()
        }
        // The success and error checks are independent. A state carrying both would show both
        // snackbars and reset twice.
        updateState.error?.let { error ->
            coroutineScope.launch {
                snackbarHostState.showSnackbar("Update Failed: $error")
            }
            userViewModel.resetProfileUpdateState()
        }
    }

    // --- Main Layout ---
    Hit11Scaffold(
        navController = navController,
        title = "Edit profile",
        webSocketManager = webSocketManager,
        user = currentUser,
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) }
    ) { paddingValues ->

        if (currentUser != null) {

            // Reaching this branch means currentUser is non-null. Edits come back through
            // onUpdateClick, and the spinner flags are taken from updateState on every
            // recomposition.
            EditProfileScreenContent(
                modifier = Modifier.padding(paddingValues),
                user = currentUser,
                isDetailsLoading = updateState.isLoading,
                isImageUploading = updateState.isUploading,
                onUpdateClick = { name, email, handle ->
                    userViewModel.updateProfileDetails(name, email, handle)
                },
                onProfileImageClick = {
                    imagePickerLauncher.launch("image/*")
                }
            )
        } else {
             // User Data Not Available State
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // Tells apart a user that is still loading from one that finished loading with no
                // data.
                if (userState.isLoading) {
                    CircularProgressIndicator()
                } else {
                    Text("User data not available.")
                }
            }
        }
    }
}

/**
 * Holds unsaved edits locally and reports them only when Update is pressed. Saving and uploading
 * are left to the caller's callbacks.
 */
@Composable
fun EditProfileScreenContent(
    modifier: Modifier = Modifier,
    user: Hit11User,
    isDetailsLoading: Boolean,
    isImageUploading: Boolean,
    onUpdateClick: (String?, String?, String?) -> Unit,
    onProfileImageClick: () -> Unit,
) {
    // State for text fields initialized with current user data
    var name     by remember(user.name) { mutableStateOf(user.name ?: "") }
    // Each field's state is keyed on the matching user value. When a refetched user brings a
    // different name, email or handle, that field resets to the new value and discards any local
    // edit to it.
    var email    by remember(user.email) { mutableStateOf(user.email ?: "") }
    var username by remember(user.userHandle) { mutableStateOf(user.userHandle ?: "") }

    // Scrolling together with imePadding keeps the lower fields and the button reachable while the
    // keyboard is open.
    val scrollState = rememberScrollState()
    // True while either a details update or an image upload is in progress. The button stays
    // disabled whenever it is true.
    val isUpdateAllowed = isDetailsLoading || isImageUploading

    // --- Layout ---
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .background(MaterialTheme.colorScheme.background)
            .padding(16.dp)
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // --- Profile Image Section ---
        Box(contentAlignment = Alignment.Center) {
            // The modifier clips to a circle before adding clickable, so the touch ripple stays
            // inside the circular picture. Tapping opens the image picker.
            ProfileImage(
                imageUrl = user.profileImageUrl,
                modifier = Modifier
                    .size(100.dp)
                    .clip(CircleShape)
                    .clickable(onClick = onProfileImageClick)
            )
            // Edit Icon (Bottom-right overlay)
            Icon(
                imageVector = Icons.Filled.Edit,
                contentDescription = "Edit Profile Picture",
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.5f), shape = CircleShape)
                    .padding(4.dp)
                    .size(20.dp),
                tint = MaterialTheme.colorScheme.onPrimary
            )
            // Loading Overlay for Image Update
            if (isImageUploading) {
                // This spinner is drawn last in the Box, so it sits on top of the image and the
                // edit icon while an upload runs.
                CircularProgressIndicator(
                    modifier = Modifier.size(40.dp),
                    color = MaterialTheme.colorScheme.primary,
                    strokeWidth = 2.dp
                )
            }
        }
        Spacer(Modifier.height(24.dp))


        // Each editable field only updates local state. Nothing is sent until the button is
        // pressed.
        OutlinedInputField(value = name, onValueChange = { name = it }, label = "Name")
        Spacer(Modifier.height(16.dp))


        OutlinedInputField(value = email, onValueChange = { email = it }, label = "Email")
        Spacer(Modifier.height(16.dp))

        OutlinedInputField(value = username, onValueChange = { username = it }, label = "Username")
        Spacer(Modifier.height(16.dp))

        // With readOnly set, OutlinedInputField also disables the field, so the phone number is
        // shown in the dimmed disabled colours and cannot be focused.
        OutlinedInputField(
            value = user.phone,
            onValueChange = {},
            label = "Phone Number",
            readOnly = true
        )
        Spacer(Modifier.height(40.dp))


        // Null user values count as empty strings. For example, a null name with an empty field
        // counts as unchanged, while typing "A" into that field counts as changed.
        val isDetailsChanged = (user.name.orEmpty() != name) || (user.email.orEmpty() != email) || (user.userHandle.orEmpty() != username)
        // The button is enabled only when at least one field differs from the user and no update
        // or upload is running.
        val isUpdateButtonEnabled = isDetailsChanged && !isUpdateAllowed

        // Blank fields are sent as null rather than "". For example, clearing the email and
        // pressing Update calls onUpdateClick(name, null, handle).
        Button(
            onClick = {
                val finalName = name.ifEmpty { null }
                val finalEmail = email.ifEmpty { null }
                val finalHandle = username.ifEmpty { null }
                onUpdateClick(finalName, finalEmail, finalHandle)
            },
            enabled = isUpdateButtonEnabled,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary
            ),
            shape = RoundedCornerShape(8.dp)
        ) {
            // Only a details update swaps the label for a spinner. An image upload disables the
            // button but leaves its label in place.
            if (isDetailsLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    strokeWidth = 2.dp
                )
            } else {
                Text("Update profile", style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold))
            }
        }
    }
}

// --- Helper Composable for Image Loading and Circle Cropping ---

@Composable
fun ProfileImage(
    imageUrl: String?,
    @DrawableRes placeholderRes: Int = R.drawable.pi1,
    modifier: Modifier = Modifier.size(72.dp)
) {
    // When imageUrl is null, the placeholder drawable itself becomes the request data. The same
    // drawable is shown while loading and when loading fails, so a picture always appears.
    val context = LocalContext.current
    // CircleCropTransformation crops the bitmap, and clip(CircleShape) clips the drawn bounds as
    // well. aspectRatio(1f) keeps the box square so the clip is a true circle. The default
    // modifier gives 72.dp, and EditProfileScreenContent passes 100.dp.
    AsyncImage(
        model = ImageRequest.Builder(context)
            .data(imageUrl ?: placeholderRes)
            .crossfade(true)
            .placeholder(placeholderRes)
            .error(placeholderRes)
            .transformations(CircleCropTransformation())
            .build(),
        contentDescription = "Profile Picture",
        modifier = modifier
            .aspectRatio(1f) // 1:1 Aspect Ratio
            .clip(CircleShape),
        contentScale = ContentScale.Crop
    )

}

/**
 * Wraps OutlinedTextField with a 12.dp rounded shape, bodyLarge text and one colour scheme. The
 * field is enabled only when enabled is true and readOnly is false, so a read-only field always
 * uses the disabled colours.
 */
@Composable
fun OutlinedInputField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    readOnly: Boolean = false,
    enabled: Boolean = true,
    isError: Boolean = false,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    supportingText: @Composable (() -> Unit)? = null
) {
    // These colours are read from MaterialTheme during composition, so the field follows the
    // surrounding theme, including any dark variant.
    val primary        = MaterialTheme.colorScheme.primary
    val outline        = MaterialTheme.colorScheme.outline
    val textPrimary    = MaterialTheme.colorScheme.onSurface
    val textHint       = MaterialTheme.colorScheme.onSurfaceVariant
    val errorColor     = MaterialTheme.colorScheme.error

    val shape = RoundedCornerShape(12.dp)

    // When isError is true, the error colour replaces the border, label, cursor, icon and
    // supporting-text colours in both the focused and unfocused states. Disabled parts use
    // onSurface at 0.38 alpha, and the disabled border uses 0.12 alpha.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        supportingText = supportingText,
        readOnly = readOnly,
        enabled = enabled && !readOnly,
        isError = isError,
        textStyle = MaterialTheme.typography.bodyLarge,
        shape = shape,
        colors = OutlinedTextFieldDefaults.colors(
            // Text and icons when focused/unfocused
            focusedTextColor     = textPrimary,
            unfocusedTextColor   = textPrimary,
            disabledTextColor    = textPrimary.copy(alpha = 0.38f),

            // Border colors
            focusedBorderColor     = if (isError) errorColor else primary,
            unfocusedBorderColor   = if (isError) errorColor else outline,
            disabledBorderColor    = textPrimary.copy(alpha = 0.12f),

            // Label colors
            focusedLabelColor      = if (isError) errorColor else primary,
            unfocusedLabelColor    = if (isError) errorColor else textHint,
            disabledLabelColor     = textPrimary.copy(alpha = 0.38f),

            // Cursor
            cursorColor            = if (isError) errorColor else primary,

            // Icons (leading / trailing)
            focusedLeadingIconColor    = if (isError) errorColor else textHint,
            unfocusedLeadingIconColor  = if (isError) errorColor else textHint,
            disabledLeadingIconColor   = textPrimary.copy(alpha = 0.38f),

            focusedTrailingIconColor   = if (isError) errorColor else textHint,
            unfocusedTrailingIconColor = if (isError) errorColor else textHint,
            disabledTrailingIconColor  = textPrimary.copy(alpha = 0.38f),

            // Supporting text
            focusedSupportingTextColor   = if (isError) errorColor else textHint,
            unfocusedSupportingTextColor = if (isError) errorColor else textHint,
            disabledSupportingTextColor  = textPrimary.copy(alpha = 0.38f),
        ),
        modifier = modifier
            .fillMaxWidth()
    )
}

@Preview(showBackground = true)
@Composable
private fun PreviewEditProfile() {
    MyAppTheme {
    }
}
