/*
 * Adapts the offer endpoints into ResultWrapper results, running each call on the IO dispatcher.
 * Both methods follow the same path: a non-2xx response becomes an error naming the code and
 * message, and a successful response with a missing payload becomes an error. Anything thrown also
 * becomes an error, so callers never see an exception.
 */
package com.privovio.warhammer.data.remote.api

import com.privovio.warhammer.domain.model.offer.Offer
import com.privovio.warhammer.domain.model.offer.UserClaimStatusResponse
import com.privovio.warhammer.viewmodel.ResultWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OfferRepositoryService(private val apiService: OfferApiService) {

    /**
     * Fetches active deposit offers from the API
     *
     * @param page Page number (0-based)
     * @param size Number of items per page
     * @return ResultWrapper containing either a list of offers or an error
     */
    suspend fun getActiveDepositOffers(
        page: Int = 0,
        size: Int = 10
    ): ResultWrapper<List<Offer>> = withContext(Dispatchers.IO) {
        try {
            // Only page and size are passed, so status, category, trigger type and sort fall back
            // to the service defaults of ACTIVE, DEPOSIT, none and priority descending.
            val response = apiService.getActiveDepositOffers(page, size)

            if (response.isSuccessful) {
                val offers = response.body()?.data?.content

                if (offers != null) {
                    ResultWrapper.success(offers)
                } else {
                    ResultWrapper.error(Exception("No offers found"))
                }
            } else {
                ResultWrapper.error(
                    Exception("Error ${response.code()}: ${response.message()}")
                )
            }
        } catch (e: Exception) {
            ResultWrapper.error(e)
        }
    }

    suspend fun getUserClaimStatus(userId: Int, offerId: Int): ResultWrapper<UserClaimStatusResponse> = withContext(Dispatchers.IO) {
        try {
            // The service takes offerId first, so the arguments are swapped relative to this
            // method's userId-first signature.
            val response = apiService.getUserClaimStatus(offerId, userId)

            if (response.isSuccessful) {
                val claimStatus = response.body()

                if (claimStatus != null) {
                    ResultWrapper.success(claimStatus)
                } else {
                    ResultWrapper.error(Exception("No user claim status found"))
                }
            } else {
                ResultWrapper.error(
                    Exception("Error ${response.code()}: ${response.message()}")
                )
            }
        } catch (e: Exception) {
            ResultWrapper.error(e)
        }
    }
}
