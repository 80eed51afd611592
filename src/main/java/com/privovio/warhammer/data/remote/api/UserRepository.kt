/*
 * Wraps UserApiService calls in Kotlin Result values, so exceptions thrown inside these methods
 * come back as failures. A response counts as success only with status 200 and non-null data;
 * otherwise the server message or a fixed fallback becomes the failure. The current user is found
 * by decoding the JWT through Hit11Auth and then fetching that id, and the wallet and reward
 * methods reuse that lookup.
 */
package com.privovio.warhammer.data.remote.api

import com.privovio.warhammer.auth.AuthResult
import com.privovio.warhammer.auth.Hit11Auth
import com.privovio.warhammer.domain.model.Hit11User
import com.privovio.warhammer.domain.model.ReferralCodeRequest
import com.privovio.warhammer.domain.model.UpdateUserRequest
import com.privovio.warhammer.domain.model.UserReward
import okhttp3.MultipartBody
import org.json.JSONObject
import retrofit2.HttpException

class UserRepository(private val apiService: UserApiService, private val hit11Auth: Hit11Auth) {

    suspend fun updateUserDetails(
        name: String?,
        email: String?,
        userHandle: String?
    ): Result<Hit11User> {
        return try {
            val response = apiService.updateUserDetails(
                UpdateUserRequest(name, email, userHandle)
            )
            // A 200 with null data still fails, because Result.success needs an actual Hit11User.
            if (response.status == 200 && response.data != null) {
                Result.success(response.data)
            } else {
                Result.failure(Exception(response.message ?: "Failed to update profile"))
            }
        } catch (e: HttpException) {
            // HttpException is caught before the generic Exception, so the server's JSON error
            // body can supply the message.
            val raw = e.response()?.errorBody()?.string()
            val msg = try {
                // Example: a body of {"message":"Handle taken"} gives "Handle taken". A body
                // without message, a non-JSON body, or no body all give the fallback.
                if (raw != null) JSONObject(raw).optString("message", "Failed to update profile")
                else "Failed to update profile"
            } catch (_: Exception) { "Failed to update profile" }
            Result.failure(Exception(msg))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun updateProfilePicture(imagePart: MultipartBody.Part): Result<Hit11User> {
        return try {
            val response = apiService.updateProfilePicture(imagePart)
            if (response.status == 200 && response.data != null) {
                Result.success(response.data)
            } else {
                Result.failure(Exception(response.message ?: "Failed to update profile picture"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getCurrentUser(): Result<Hit11User> {
        return try {
            // The decoded result holds a pair whose first element carries the id used for the
            // lookup.
            val jwtResult = hit11Auth.decodeJwtAndGetUser()
            val response = when (jwtResult) {
                is AuthResult.Success -> {
                    val jwtUser = jwtResult.data.first
                    apiService.getUserFromSqlById(jwtUser.id)
                }
                is AuthResult.Error -> {
                    // This return leaves getCurrentUser directly with the auth error and skips the
                    // status check.
                    return Result.failure(jwtResult.exception)
                }
            }

            if (response.status == 200 && response.data != null) {
                Result.success(response.data)
            } else {
                Result.failure(Exception(response.message ?: "Unknown error"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Refreshing the wallet is simply a fresh fetch of the current user.
     */
    suspend fun updateUserWallet(): Result<Hit11User> {
        return getCurrentUser()
    }

    suspend fun checkUserRewards() : Result<UserReward>{
        return try {
            // getOrThrow turns a lookup failure into an exception, which the catch below returns
            // unchanged.
            val user = getCurrentUser().getOrThrow()
            // No status check applies, since this endpoint returns UserReward without ApiResponse.
            val response = apiService.postUserReward(user.id)
            Result.success(response)
        }
        catch (e : Exception){
            Result.failure(e)
        }
    }

    suspend fun verifyReferralCode(phoneNumber : String , referralCode: String): Result<Boolean>{
        return try {
            val response = apiService.verifyReferralCode(ReferralCodeRequest(phoneNumber, referralCode))
            // Only an explicit true counts as success; false or null data fails.
            if(response.data == true){
                return  Result.success(true)
            }
            else{
                return  Result.failure(Exception(response.message ?: "Cannot verify your referral code"))
            }

        }
        catch(e : Exception){
            Result.failure(e)
        }
    }

}
