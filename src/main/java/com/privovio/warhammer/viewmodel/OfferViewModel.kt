/*
 * Exposes deposit offers and a user's claim status as StateFlows of ResultWrapper, and each flow
 * starts at Loading. Offers load once at construction with page 0 and size 10. Calling
 * fetchActiveDepositOffers again resets the state to Loading and then publishes the repository's
 * ResultWrapper as it is, with no exception handling here. getUserClaimStatus is a suspend call
 * that updates userClaimState and also returns a plain offer id for callers that need it right
 * away.
 */
package com.privovio.warhammer.viewmodel

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.warhammer.data.remote.api.OfferRepositoryService
import com.privovio.warhammer.domain.model.offer.Offer
import com.privovio.warhammer.domain.model.offer.UserClaimStatusResponse

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class OfferViewModel @Inject constructor(
    private val repository: OfferRepositoryService
) : ViewModel() {

    private val _offerState = MutableStateFlow<ResultWrapper<List<Offer>>>(ResultWrapper.Loading)
    val offerState: StateFlow<ResultWrapper<List<Offer>>> = _offerState

    /**
     * Property initializers and init blocks run in source order, so this block must stay below the
     * _offerState declaration, or fetchActiveDepositOffers would write to a field that is not yet
     * set.
     */
    init {
        fetchActiveDepositOffers()
    }

    private val _userClaimState = MutableStateFlow<ResultWrapper<UserClaimStatusResponse>>(ResultWrapper.Loading)
    val userClaimState: StateFlow<ResultWrapper<UserClaimStatusResponse>> = _userClaimState

    fun fetchActiveDepositOffers(page: Int = 0, size: Int = 10) {
        _offerState.value = ResultWrapper.Loading
        viewModelScope.launch {
            val result = repository.getActiveDepositOffers(page, size)
            Log.d("OfferViewModel", "Fetched offers: $result")
            _offerState.value = result
        }
    }

    // Returns the claimed offer id, or -1 when the request failed or nothing was claimed
    suspend fun getUserClaimStatus(userId: Int, offerId: Int): Int {
        _userClaimState.value = ResultWrapper.Loading
        return withContext(Dispatchers.IO) {
            val result = repository.getUserClaimStatus(userId, offerId)
            Log.d("OfferViewModel", "Fetched user claim status: $result")
            _userClaimState.value = result
            if (result is ResultWrapper.Success) {
                result.data.data?.offerId ?: -1
            } else {
                -1
            }
        }
    }


}
