/*
 * Collects the KYC form, checks its fields and files on the device, and sends them through
 * UserViewModel. KYCVerification turns the view model's kycSubmitState into toasts and a done
 * dialog, and passes a submit callback into KYCVerificationContent, which owns every field and
 * enables submit only when all of them are valid. A submission goes up as three strings and two
 * document URIs. The result then drives the effect, which resets the state after handling it and
 * refreshes the user on success. Closing the done dialog pops back to the previous screen.
 */
package com.privovio.warhammer.ui.pulse.screens.withdrawl

import android.app.DatePickerDialog
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.privovio.warhammer.navigation.Hit11Scaffold
import com.privovio.warhammer.ui.commons.CommonDoneDialog
import com.privovio.warhammer.ui.theme.MyAppTheme
import com.privovio.warhammer.ui.theme.navyBlue
import com.privovio.warhammer.util.isValidPanCard
import com.privovio.warhammer.util.toastMessage
import com.privovio.warhammer.viewmodel.ResultWrapper
import com.privovio.warhammer.viewmodel.UserViewModel
import com.privovio.warhammer.viewmodel.WebSocketManager
import java.util.Calendar

/**
 * Composable function for KYC Verification in the Warhammer application.
 *
 * This function displays a KYC verification screen, integrating with the Hit11Scaffold layout
 * and managing user input for KYC details such as name, PAN card number, date of birth,
 * ID proof, and address proof. It handles the state of file uploads, date picker, and
 * form submission, using `LaunchedEffect` to respond to state changes from the ViewModel.
 *
 * @param navController NavController for handling navigation actions.
 * @param userViewModel UserViewModel managing user-related data and KYC submission state.
 * @param webSocketManager WebSocketManager for real-time communication features.
 */
@Composable
fun KYCVerification(
    navController: NavHostController,
    userViewModel: UserViewModel,
    webSocketManager: WebSocketManager
) {
    val context = LocalContext.current // Get current context for Toast messages
    val userState by userViewModel.state.collectAsState()
    var showDoneDialog by remember { mutableStateOf(false) } // State to control done dialog visibility


    // Nullable: null, and any state not listed below, falls to the empty else branch.
    val kycSubmitState by userViewModel.kycSubmitState.collectAsState()

    // Keyed on the state object, so this re-runs on every new emission. Success and Error are
    // reset right after handling, so a repeated result of the same kind still fires again. Loading
    // is not reset, so its toast shows once per switch into Loading.
    LaunchedEffect(kycSubmitState?.javaClass, kycSubmitState) {
        when (val state = kycSubmitState) {
            is ResultWrapper.Success -> {
                // The flag is set before the reset, so the reset's new emission, which lands in
                // the else branch, does not hide the dialog.
                showDoneDialog = true // Show dialog
                userViewModel.resetKycSubmitState() // Reset state
                // Refresh the user after a successful submission so the state collected above
                // reflects the new KYC data.
                userViewModel.fetchUser(true)

            }
            is ResultWrapper.Error -> {
                val errorMessage = state.exception.message.toString()
                context.toastMessage(errorMessage)
                userViewModel.resetKycSubmitState()
            }
            ResultWrapper.Loading -> {
                Toast.makeText(context, "Submitting...", Toast.LENGTH_SHORT).show()
            }
            else -> {}
        }
    }


    // The arguments are positional: title, user, navController and webSocketManager. The form's
    // five values are forwarded in order, with the composition's context passed first.
    Hit11Scaffold(
        "KYC Verification",
        userState.user,
        navController,
        webSocketManager
    ) { paddingValues ->
        KYCVerificationContent(
            modifier = Modifier.padding(paddingValues),
            onSubmit = { name, pan, dob, idProof, addressProof ->
                userViewModel.submitKyc(
                        context,
                        name,
                        pan,
                        dob,
                        idProof,
                        addressProof
                    )
            }
        )
    }

    // Closing the dialog also leaves this screen, so it only needs to be shown once per successful
    // submission.
    if(showDoneDialog)
        // The lambda is the close action: it clears the flag and then pops this screen off the
        // back stack.
        CommonDoneDialog("KYC Submitted", "Out team will review your details and inform you within 24-hours. Thanks for you patience") {
            showDoneDialog = false
            navController.popBackStack()
        }
}

/**
 * Holds the form state and enables submit only when every field is filled and valid. The parent
 * receives the values through onSubmit.
 */
@Composable
internal fun KYCVerificationContent(
    modifier: Modifier = Modifier,
    onSubmit: (String, String, String, Uri, Uri) -> Unit // name, panNumber, dob, idProofUri, addressProofUri
) {
    // name, pan and both URIs use plain remember, while the two errors and dob use
    // rememberSaveable. After a configuration change the typed text and chosen files are gone, but
    // any error message and the chosen date stay.
    var name by remember { mutableStateOf("") }
    var nameError by rememberSaveable { mutableStateOf<String?>(null) }
    var pan by remember { mutableStateOf("") }
    var panError by rememberSaveable { mutableStateOf<String?>(null) }
    // This placeholder text also means "no date chosen". The submit button's enabled check and the
    // reset after submit compare against the same literal, so all three must change together.
    var dob by rememberSaveable { mutableStateOf("Select Date of Birth") }
    var idProofUri by remember { mutableStateOf<Uri?>(null) }
    var addressProofUri by remember { mutableStateOf<Uri?>(null) }

    val context = LocalContext.current

    // Read on every recomposition. The DatePickerDialog below is also rebuilt each time, and the
    // click handler shows whichever instance the latest composition made.
    val calendar = Calendar.getInstance()

    // The picker reports months from 0, hence month + 1. The result is dd/MM/yyyy, e.g. 5 January
    // 2000 gives "05/01/2000". The picker opens on today's date.
    val datePicker = DatePickerDialog(
        context,
        { _, year, month, dayOfMonth ->
            dob =
                "%02d/%02d/%04d".format(dayOfMonth, month + 1, year)
        },
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH)
    )
    // OpenDocument returns null when the user cancels, and that leaves the current selection
    // unchanged.
    val idProofPickerLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let {
            // Falls back to -1 when no descriptor is returned. statSize can itself be -1 when the
            // size is unknown, and the range check rejects both cases.
            val fileSize = context.contentResolver.openFileDescriptor(uri, "r")?.use { it.statSize } ?: -1L
            // Check if the file size is within the allowed limit (10 MB)
            val maxSizeInBytes = 10 * 1024 * 1024L // 10 MB
            // Accepts only sizes from 1 byte up to one byte under 10 MB (10 * 1024 * 1024 =
            // 10,485,760). Empty files, unknown sizes (-1) and a file of exactly 10,485,760 bytes
            // are all rejected.
            if (fileSize in 1..<maxSizeInBytes) {
                idProofUri = uri
            } else {
                Toast.makeText(context, "ID Proof must be less than 10 MB", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Same size rule as the ID proof picker. A rejected file leaves the earlier address proof in
    // place.
    val addressProofPickerLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let {
            // use closes the descriptor as soon as statSize has been read.
            val fileSize = context.contentResolver.openFileDescriptor(uri, "r")?.use { it.statSize } ?: -1L
            // Check if the file size is within the allowed limit (10 MB)
            val maxSizeInBytes = 10 * 1024 * 1024L // 10 MB
            if (fileSize in 1..<maxSizeInBytes) {
                addressProofUri = uri
            } else {
                Toast.makeText(context, "Address Proof must be less than 10 MB", Toast.LENGTH_SHORT).show()
            }
        }
    }


    // Shared by all the small field captions below.
    val style = MaterialTheme.typography.labelSmall.copy(
        fontSize = 12.sp,
        fontWeight = FontWeight.W300
    )


    // The caller's modifier, which carries the scaffold padding, comes first. Scrolling comes
    // before the 16 dp padding, so that inset moves with the content.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Spacer(modifier = Modifier.size(6.dp))
        Text(
            "Submit PAN Details",
            style = MaterialTheme.typography.titleSmall.copy(
                fontSize = 19.sp,
                fontWeight = FontWeight.W300
            )
        )

        Spacer(modifier = Modifier.size(6.dp))



        // Each caption is a separate Text above its field. OutlineInputText has only a
        // placeholder, which disappears once text is typed.
        Text("Name (As in PAN card)", style = style)
        OutlineInputText(
            value = name,
            placeHolder = "Enter Name",
            errorMessage = nameError
        ) {
            // The error is only set after an edit. Before the first edit, nameError is null, but
            // the submit button still stays disabled through name.isNotEmpty().
            nameError = if (it.isBlank()) "Name cannot be empty" else null
            // Blank means empty or whitespace only, so "   " is kept as the name but flagged, and
            // nameError keeps submit disabled.
            name = it
        }

        Text("PAN card number", style = style)
        OutlineInputText(
            value = pan,
            placeHolder = "PAN number (10 characters)",
            errorMessage = panError
        ) {
            // Uppercasing before validation means lowercase typing is accepted, and it is shown
            // and submitted in uppercase.
            val newPan = it.uppercase()
            // isValidPanCard always sees the uppercased text, so typing "abcde1234f" is checked as
            // "ABCDE1234F".
            panError = if (!isValidPanCard(newPan)) "Invalid PAN number" else null
            pan = newPan
        }

        Text("Date of birth", style = style)

        // clip comes before border and clickable, so the ripple stays inside the rounded shape.
        // padding comes after clickable, so the whole box is tappable.
        Text(
            dob, modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16))
                .border(
                    0.5.dp,
                    MaterialTheme.colorScheme.outline,
                    RoundedCornerShape(16)
                )
                .clickable {
                    // The date callback writes the formatted date into dob, which replaces the
                    // placeholder text shown here.
                    datePicker.show()
                }
                .padding(horizontal = 16.dp, vertical = 20.dp),
            style = MaterialTheme.typography.bodySmall.copy(
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 16.sp
            )
        )

        Spacer(modifier = Modifier.size(12.dp))
        // The caption asks for a PAN card, and the file picked under it fills idProofUri.
        Text("Upload PAN Card (Max size: 10 MB)", style = style)

        // Only JPEG, PNG and PDF documents can be picked. Before a file is chosen, the button
        // shows the prompt text.
        UploadButton(
            text = idProofUri?.let { getFileNameFromUri(context, it) } ?: "Select ID Proof",
            onClick = {
                idProofPickerLauncher.launch(arrayOf("image/jpeg", "image/png", "application/pdf"))
            }
        )

        Text("Upload Address Proof (Aadhar, Voter ID, or Driving License — Max size: 10 MB)", style = style)
        // Picking an accepted file replaces the earlier URI, and the button then shows that file's
        // name.
        UploadButton(
            text = addressProofUri?.let { getFileNameFromUri(context, it) } ?: "Select Address Proof",
            onClick = {
                addressProofPickerLauncher.launch(arrayOf("image/jpeg", "image/png", "application/pdf"))
            }
        )


        // onSubmit runs before the fields are cleared, so it receives the values as they were.
        // Clearing makes the enabled check fail at once, which stops a second tap from sending the
        // same form. The error fields need no clearing, because submit was only possible with both
        // of them null.
        Spacer(modifier = Modifier.size(40.dp))

        // The enabled condition below requires both proof URIs to be non-null, which is what makes
        // the !! in onClick hold.
        Button(
            onClick = {
                onSubmit(name, pan, dob, idProofUri!!, addressProofUri!!)
                name = ""
                pan = ""
                dob = "Select Date of Birth"
                idProofUri = null
                addressProofUri = null
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = name.isNotEmpty() && pan.isNotEmpty() && dob != "Select Date of Birth" &&
                    nameError == null && panError == null && idProofUri != null && addressProofUri != null,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.secondary,
                contentColor = MaterialTheme.colorScheme.onSecondary
            ),
        ) {
            Text("Submit KYC Details")
        }

    }
}

/**
 * Renders the form alone, without the scaffold, view model or effects, and ignores submissions.
 */
@Preview(showBackground = true)
@Composable
private fun KYCPreview() {
        MyAppTheme {
            KYCVerificationContent(
                onSubmit = { _, _, _, _, _ -> }
            )
        }
}

/**
 * Returns the provider's display name. If the query returns no cursor, it falls back to the last
 * path segment, then to "Unknown".
 */
private fun getFileNameFromUri(context: Context, uri: Uri): String {
    // A null projection asks the provider for all of its columns, and only the first row is read.
    return context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
        val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        cursor.moveToFirst()
        cursor.getString(nameIndex)
    } ?: uri.lastPathSegment ?: "Unknown"
}

/**
 * Single-line field that turns red and shows errorMessage below itself whenever errorMessage is
 * non-null.
 */
@Composable
private fun OutlineInputText(
    value: String,
    placeHolder: String,
    errorMessage: String? = null,
    onValueChange: (String) -> Unit
) {
    // isError and the focused colours both follow errorMessage, so setting it back to null returns
    // the field to navyBlue. The unfocused colours keep the theme defaults.
    OutlinedTextField(
        value = value,
        singleLine = true,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        placeholder = {
            Text(placeHolder)
        },
        isError = errorMessage != null,
        supportingText = {
            if (errorMessage != null) {
                Text(
                    text = errorMessage,
                    color = Color.Red,
                    fontSize = 12.sp
                )
            }
        },
        colors = OutlinedTextFieldDefaults.colors(
            cursorColor = navyBlue,
            focusedBorderColor = if (errorMessage == null) navyBlue else Color.Red,
            focusedLabelColor = if (errorMessage == null) navyBlue else Color.Red
        ),
        shape = RoundedCornerShape(8.dp)

    )
}

/**
 * Full-width button used for the file pickers. The text usually shows the chosen file name or a
 * prompt.
 */
@Composable
fun UploadButton(text: String, onClick: () -> Unit) {
    // The Text sets its own onPrimary colour, which matches the Button's default primary
    // container.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        shape = RoundedCornerShape(8.dp)
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onPrimary
        )
    }
}
