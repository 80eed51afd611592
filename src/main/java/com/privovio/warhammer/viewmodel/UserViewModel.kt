/*
 * Holds the signed-in user and the screens' request states, and turns user actions into calls on
 * the user, KYC and login repositories. Each action launches a coroutine in viewModelScope and
 * reports through its own StateFlow: state for the user, referralState, profileUpdateState and
 * kycSubmitState. Successful wallet, profile, picture and KYC calls write the returned user
 * straight into state, while a successful referral forces a fresh fetch instead. On construction
 * the init block first starts a user fetch and then consumes any referral code left in
 * WarhammerApplication.pendingReferralCode. Picture and KYC uploads first copy the chosen Uri into
 * a cache file and send that file as a multipart part.
 */
package com.privovio.warhammer.viewmodel

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.warhammer.WarhammerApplication
import com.privovio.warhammer.data.local.PreferencesManager
import com.privovio.warhammer.data.remote.api.KycRepository
import com.privovio.warhammer.data.remote.api.UserRepository
import com.privovio.warhammer.data.repository.LoginRepository
import com.privovio.warhammer.domain.model.KycResponse
import com.privovio.warhammer.domain.model.UserReward
import com.privovio.warhammer.viewmodel.state.ReferralState
import com.privovio.warhammer.viewmodel.state.UserState
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject
import retrofit2.HttpException

@HiltViewModel
class UserViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val webSocketManager: WebSocketManager,
    private val preferencesManager: PreferencesManager,
    private val loginRepository : LoginRepository,
    private val kycRepository : KycRepository,

    ) : ViewModel() {

    companion object {
        private const val TAG = "UserViewModel"
    }
    private val _state = MutableStateFlow(UserState(user = null))
    val state: StateFlow<UserState> = _state.asStateFlow()
    /**
     * Set to true only inside the success callback and back to false by clearUser, so an unforced
     * fetchUser call becomes a no-op after one successful load.
     */
    private var isInitialized = false

    /**
     * force skips the isInitialized guard. init calls fetchUser() once, and a successful referral
     * calls fetchUser(force = true) to reload the user whatever the guard says.
     */
    fun fetchUser(force: Boolean = false) {
        if (force || !isInitialized) {
            viewModelScope.launch {
                _state.update { it.copy(isLoading = true) }
                try {
                    userRepository.getCurrentUser()
                        .onSuccess { user ->
                            Log.d(TAG, "User is fetched successfully $user")
                            // Clears any earlier error. Every successful fetch, forced ones
                            // included, also calls subscribeToTopic with the "notifications" topic
                            // and the fetched user's id.
                            _state.update { it.copy(isLoading = false, user = user, error = null) }
                            webSocketManager.subscribeToTopic("notifications", user.id)
                            isInitialized = true

                        }
                        .onFailure { error ->
                            Log.d(TAG, "User fetch unsuccessful")
                            // The previous user is kept and only the message changes.
                            // isInitialized stays false, so the next unforced call tries again.
                            _state.update { it.copy(isLoading = false, error = error.message) }
                        }
                } catch (e: Exception) {
                    // Catches exceptions thrown outside the result callbacks, for example by
                    // getCurrentUser itself.
                    _state.update { it.copy(isLoading = false, error = e.message) }
                    Log.e(TAG, "Unexpected error fetching user", e)
                }
            }
        }
    }

    /**
     * Called only from init, so a code left by the Application is consumed at most once per holder
     * value, even across several ViewModels.
     */
    private fun checkForPendingReferralCode() {
        // 1. Get the code stored by the Application class
        val pendingCode = WarhammerApplication.pendingReferralCode

        if (pendingCode != null) {
            Log.d(TAG, "Processing pending referral code from Application: $pendingCode")

            // 2. *** Clear the pending code immediately from the holder ***
            // This prevents it from being processed again accidentally (e.g., on VM recreation).
            WarhammerApplication.pendingReferralCode = null

            // 3. Now apply the pending code
            if (state.value.user?.referralCode == null) {
                Log.i(TAG, "Applying pending referral code: $pendingCode")
                // The code is passed explicitly, so the typed inputCode is ignored and it is not
                // uppercased. isFromOneLink only changes the log line. state.value.user here is
                // whatever the fetch started in init has written so far.
                submitReferralCode(codeToSubmit = pendingCode, isFromOneLink = true)
            } else {
                Log.w(
                    TAG,
                    "User already has referral code ${state.value.user?.referralCode}. " +
                            "Ignoring pending code $pendingCode."
                )
            }
        } else {
            Log.d(TAG, "No pending referral code found from Application.")
        }
    }

    fun clearUser() {
        viewModelScope.launch {
            try {
                // Builds the state positionally as user null, not loading, no error. Resetting
                // isInitialized lets the next fetchUser() load again.
                _state.update { UserState(null, false, null) }
                isInitialized = false
                Log.d(TAG, "User state cleared successfully")
            } catch (e: Exception) {
                Log.e(TAG, "Error clearing user state", e)
                _state.update { it.copy(isLoading = false, error = "Failed to clear user data: ${e.message}") }
            }
        }
    }

    /**
     * Returns null when the request fails or when the reward is a signup bonus. Otherwise it
     * returns the reward.
     */
    suspend fun checkRewards(): UserReward? {
        return userRepository.checkUserRewards()
            .onSuccess { reward ->
                Log.d(TAG, "Rewards for user")
                Log.d(TAG, "Rewards for user: " + reward.rewardType)
                // onSuccess takes an inline lambda, so both returns leave checkRewards itself. For
                // example, rewardType "SIGNUP_BONUS" gives null and any other type gives the
                // reward. getOrNull is reached only on failure, and then it yields null.
                if  (reward.rewardType == "SIGNUP_BONUS") return null
                return reward
            }
            .getOrNull()
    }

    /**
     * Has no try/catch, unlike fetchUser. On success the wallet response replaces the whole user,
     * and on failure the old user stays with the error message set.
     */
    fun updateWallet() {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true) }
            userRepository.updateUserWallet()
                .onSuccess { user ->
                    _state.update { it.copy(isLoading = false, user = user, error = null) }
                }
                .onFailure { error ->
                    _state.update { it.copy(isLoading = false, error = error.message) }
                }
        }
    }

    /**
     * Only checks for a user held in memory, so this is false after clearUser, clearState or
     * before the first fetch succeeds.
     */
    fun isUserLoggedIn(): Boolean {
        return _state.value.user != null
    }

    /**
     * Stored preferences are cleared before the in-memory user. Referral, profile and KYC flows
     * are left untouched.
     */
    fun logout() {
        viewModelScope.launch {
            // 1. Clear persistent storage
            preferencesManager.clearPreferences()
            // 2. Clear the in-memory user state
            clearUser()
        }
    }

    // --- Referral Code State and Logic ---
    private var _referralState = MutableStateFlow(ReferralState())
    var referralState: StateFlow<ReferralState> = _referralState.asStateFlow()

    /**
     * Uppercases on every keystroke, so typing "ab12" stores "AB12".
     */
    fun updateReferralInput(input: String) {
        _referralState.update { it.copy(inputCode = input.uppercase()) }
    }

    fun submitReferralCode(codeToSubmit: String? = null, isFromOneLink: Boolean = false) {
        // An explicit code is used exactly as given, while the typed input is uppercased once
        // more. Passing "abc" sends "abc", and passing null with inputCode "abc" sends "ABC".
        val codeToUse = codeToSubmit ?: _referralState.value.inputCode.uppercase()
        // A blank or whitespace-only code such as "   " sets an error and makes no network call.
        if (codeToUse.isBlank()) {
            _referralState.update { it.copy(errorMessage = "Please enter a referral code") }
            return
        }

        Log.i(TAG, "Submitting referral code: $codeToUse (From OneLink: $isFromOneLink)")
        // Loading is set before the coroutine starts, so observers see it at once.
        _referralState.update { it.copy(isLoading = true, errorMessage = null) }

        viewModelScope.launch {
            try {
                // The phone comes from the in-memory user first, then from the first value of the
                // stored phone flow, and falls back to an empty string.
                val userPhone = state.value.user?.phone ?: preferencesManager.userPhoneFlow.first() ?: ""
                if (userPhone.isBlank()) {
                    Log.e(TAG, "Cannot submit referral code, phone number not available.")
                    _referralState.update { it.copy(isLoading = false, errorMessage = "User phone number not found.") }
                    return@launch
                }

                userRepository.verifyReferralCode(userPhone, codeToUse)
                    .onSuccess {
                        Log.i(TAG, "Referral code '$codeToUse' verification successful.")
                        // Success clears the typed code and any error, and sets isSuccess.
                        _referralState.update { it.copy(
                            isLoading = false,
                            isSuccess = true,
                            inputCode = "",
                            errorMessage = null
                        ) }
                        fetchUser(force = true) // Refresh user state
                        // The forced refetch above runs in its own coroutine, so this preference
                        // update does not wait for the refreshed user.
                        preferencesManager.setShowHaveReferralCode(false) // Hide prompt on success
                    }
                    .onFailure { error ->
                        Log.e(TAG, "Referral code '$codeToUse' verification failed: ${error.message}")

                        // The error is always published; the UI decides whether to show it.
                        _referralState.update { it.copy(
                            isLoading = false,
                            errorMessage = error.message ?: "Invalid Code"
                        ) }
                    }

            } catch (e: Exception) {
                // Covers exceptions from reading the phone flow or from verifyReferralCode itself.
                // The message falls back to a generic text when the exception has none.
                Log.e(TAG, "Exception during referral code submission: ${e.message}", e)
                _referralState.update { it.copy(isLoading = false, errorMessage = e.message ?: "An error occurred") }
            }
        }
    }
    // Clears specifically the referral error state
    fun clearReferralError() {
        // Leaves isSuccess, isLoading and the typed code unchanged.
        _referralState.update { it.copy(errorMessage = null) }
    }


    // --- Profile Update State and Logic ---

    // Define a state holder for profile updates
    data class ProfileUpdateState(
        val isLoading: Boolean = false,
        val isUploading: Boolean = false,
        val error: String? = null,
        val isSuccess: Boolean = false
    )

    /**
     * Detail edits drive isLoading and picture uploads drive isUploading, so both share error and
     * isSuccess.
     */
    private val _profileUpdateState = MutableStateFlow(ProfileUpdateState())
    val profileUpdateState: StateFlow<ProfileUpdateState> = _profileUpdateState.asStateFlow()

    // Function to update name, email, handle
    fun updateProfileDetails(name: String?, email: String?, handle: String?) {
        viewModelScope.launch {
            // isSuccess is reset so that a success from an earlier edit is not shown again while
            // this one runs.
            _profileUpdateState.update { it.copy(isLoading = true, error = null, isSuccess = false) }
            // Null arguments go to the repository unchanged. On success only the user inside state
            // is replaced, and its isLoading and error are not touched.
            userRepository.updateUserDetails(name, email, handle)
                .onSuccess { updatedUser ->
                    _state.update { it.copy(user = updatedUser) }
                    _profileUpdateState.update { it.copy(isLoading = false, isSuccess = true) }
                }
                .onFailure { error ->
                    _profileUpdateState.update { it.copy(isLoading = false, error = error.message ?: "Update failed") }
                }
        }
    }

    /**
     * Uploads a new profile picture and refreshes the user state.
     *
     * @param imageUri The Uri of the selected image.
     * @param context The application context used to access the content resolver.
     */
    fun updateProfilePicture(imageUri: Uri, context: Context) {
        viewModelScope.launch {
            try {
                // 1. Set uploading state
                _profileUpdateState.update { it.copy(isUploading = true, error = null, isSuccess = false) }

                // 2. Convert Uri to MultipartBody.Part using the helper function
                val filePart = uriToMultipartBodyPart(imageUri, context, "image")

                // The helper returns null when any step of the copy threw, and the upload is then
                // skipped.
                if (filePart == null) {
                    _profileUpdateState.update { it.copy(isUploading = false, error = "Could not prepare image for upload") }
                    return@launch
                }

                // 3. Call repository
                userRepository.updateProfilePicture(filePart)
                    .onSuccess { updatedUser ->
                        _state.update { it.copy(user = updatedUser) }
                        // The returned user replaces the one in state before isSuccess is
                        // published.
                        _profileUpdateState.update { it.copy(isUploading = false, isSuccess = true) }
                    }
                    .onFailure { error ->
                        _profileUpdateState.update { it.copy(isUploading = false, error = error.message ?: "Upload failed") }
                    }

            } catch (e: Exception) {
                // Exceptions from the repository call are reported with an "Error uploading image"
                // prefix.
                _profileUpdateState.update { it.copy(isUploading = false, error = "Error uploading image: ${e.message}") }
            }
        }
    }

    /**
     * Converts a Uri to a MultipartBody.Part by reading the content and creating a temporary file.
     */
    private fun uriToMultipartBodyPart(uri: Uri, context: Context, partName: String): MultipartBody.Part? {
        try {
            val contentResolver = context.contentResolver
            val mimeType = contentResolver.getType(uri) ?: "image/*"
            val fileName = "temp_image_${System.currentTimeMillis()}"

            // Create a temporary file in the cache directory
            val tempFile = File(context.cacheDir, fileName)

            contentResolver.openInputStream(uri)?.use { inputStream ->
                FileOutputStream(tempFile).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }

            // OkHttp's File.asRequestBody reads the file when the request is written, so the cache
            // file has to stay in place until the upload is sent.
            val requestBody = tempFile.asRequestBody(mimeType.toMediaTypeOrNull())
            return MultipartBody.Part.createFormData(partName, tempFile.name, requestBody)

        } catch (e: Exception) {
            Log.e("ViewModelHelper", "Error converting Uri to MultipartBodyPart", e)
            // Any failure, including one from opening the stream or writing the file, ends here as
            // null.
            return null
        }
    }

    // Clears the success/error state after the UI has shown it (e.g., after a Toast)
    fun resetProfileUpdateState() {
        // Replaces the whole holder, so isLoading, isUploading, error and isSuccess all return to
        // their defaults.
        _profileUpdateState.value = ProfileUpdateState()
    }


    /**
     * Converts a Uri to a MultipartBody.Part by reading the content and creating a temporary file.
     */
    fun uriToKycDocumentPart(uri: Uri, context: Context, partName: String): MultipartBody.Part? {
        // Unlike the picture helper, this returns null when the resolver cannot report a MIME
        // type, and it has no fallback.
        return try {
            val contentResolver = context.contentResolver
            // Determine the file type for the RequestBody
            val fileType = contentResolver.getType(uri) ?: return null

            // Create a temporary file in the app's cache directory
            val tempFile = File(context.cacheDir, "temp_${System.currentTimeMillis()}")

            // Copy the content from the URI to the temporary file
            contentResolver.openInputStream(uri)?.use { inputStream ->
                FileOutputStream(tempFile).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }

            // The part carries the cache file's generated name, not the document's original name.
            val requestFile = tempFile.asRequestBody(fileType.toMediaTypeOrNull())
            MultipartBody.Part.createFormData(partName, tempFile.name, requestFile)

        } catch (e: Exception) {
            Log.e("MultipartHelper", "Failed to convert Uri to MultipartBody.Part", e)
            null
        }
    }

    // Keep track of KYC submission status
    private val _kycSubmitState = MutableStateFlow<ResultWrapper<KycResponse>?>(null)
    /**
     * null means idle. Otherwise the flow holds Loading, a success or an error built by submitKyc.
     */
    val kycSubmitState: StateFlow<ResultWrapper<KycResponse>?> = _kycSubmitState.asStateFlow()

    // Runs after all state holders above are initialized, since a pending referral code is submitted right away
    init {
        fetchUser()
        // fetchUser runs first with force false, and isInitialized is still false here, so a fetch
        // is always launched.
        checkForPendingReferralCode()
    }

    /**
     * Both documents must convert, or an error is published and the repository is never called. A
     * result that is neither Success nor Error leaves the flow at Loading.
     */
    fun submitKyc(
        context: Context,
        name: String,
        pan: String,
        dob: String,
        idProofUri: Uri,
        addressProofUri: Uri
    ) {
        viewModelScope.launch {
            try {
                // 1. Set loading state
                _kycSubmitState.value = ResultWrapper.Loading

                // 2. Convert Uris to MultipartBody.Part
                val idProofPart = uriToKycDocumentPart(idProofUri, context, "idProof")
                val addressProofPart = uriToKycDocumentPart(addressProofUri, context, "addressProof")

                if (idProofPart == null || addressProofPart == null) {
                    _kycSubmitState.value = ResultWrapper.error(Exception("Could not process your documents. Please try again."))
                    return@launch
                }

                // 3. Call the repository
                when (val result = kycRepository.submitKyc(name, pan, dob, idProofPart, addressProofPart)) {
                    is ResultWrapper.Success -> {
                        // The data is wrapped again in a new success. The response's own data
                        // field is the user then copied into state.
                        _kycSubmitState.value = ResultWrapper.success(result.data)
                        Log.d("KYC", "KYC submitted successfully: ${result.data}")
                        // Update the main user state with the user returned by the KYC submission
                        _state.update { it.copy(user = result.data.data) }
                    }
                    is ResultWrapper.Error -> {
                        // The order of branches matters. UnknownHostException and
                        // SocketTimeoutException are both IOExceptions, so they must be tested
                        // before the IOException branch.
                        val errorMessage = when (val e = result.exception) {
                            is HttpException -> {
                                val statusCode = e.code()
                                // OkHttp's errorBody().string() consumes the body, so it is read
                                // once. An HTTP 422 with body {"message":"PAN invalid"} yields
                                // "PAN invalid", JSON without a message field yields the default
                                // text, and an empty or non-JSON body makes JSONObject throw,
                                // giving "Server error (422)".
                                val errorJson = e.response()?.errorBody()?.string() ?: ""
                                try {
                                    val jsonObj = JSONObject(errorJson)
                                    jsonObj.optString("message", "Something went wrong. Please try again.")
                                } catch (jsonEx: Exception) {
                                    "Server error ($statusCode). Please try again later."
                                }
                            }
                            is UnknownHostException -> "No internet connection. Please check your network."
                            is SocketTimeoutException -> "The request took too long. Please try again."
                            is IOException -> "Network error occurred. Please check your connection."
                            else -> e.message ?: "An unexpected error occurred. Please try again."
                        }
                        _kycSubmitState.value = ResultWrapper.error(Exception(errorMessage))
                        Log.e("KYC", "KYC submission failed: $errorMessage", result.exception)
                    }
                    else -> {}
                }

            } catch (e: Exception) {
                // Applies the same mapping to exceptions thrown directly inside the coroutine, for
                // example by the repository call.
                val errorMessage = when (e) {
                    is HttpException -> {
                        val statusCode = e.code()
                        val errorJson = e.response()?.errorBody()?.string() ?: ""
                        try {
                            val jsonObj = JSONObject(errorJson)
                            jsonObj.optString("message", "Something went wrong. Please try again.")
                        } catch (jsonEx: Exception) {
                            "Server error ($statusCode). Please try again later."
                        }
                    }
                    is UnknownHostException -> "No internet connection. Please check your network."
                    is SocketTimeoutException -> "The request took too long. Please try again."
                    is IOException -> "Network error occurred. Please check your connection."
                    else -> e.message ?: "An unexpected error occurred. Please try again."
                }
                _kycSubmitState.value = ResultWrapper.error(Exception(errorMessage))
                Log.e("KYC", "Unhandled error: $errorMessage", e)
            }
        }
    }

    // Clears the success/error state after the UI has shown it to prevent re-triggering
    fun resetKycSubmitState() {
        // Returns the flow to idle so observers do not react to the same result again.
        _kycSubmitState.value = null
    }

    // Resets the user state
    fun clearState() {
        // Unlike clearUser, this runs synchronously and leaves isInitialized unchanged, so after a
        // successful load an unforced fetchUser still does nothing.
        _state.update { UserState(user = null) }
    }
}
