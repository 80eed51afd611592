/*
 * Support form state covering submission success, loading, error and an optional QueryStatus, all
 * defaulting to idle.
 */
package com.privovio.warhammer.viewmodel.state

import com.privovio.warhammer.domain.model.QueryStatus

data class CustomerSupportState (
    val isSuccessfulSubmission: Boolean = false,
    val isLoading: Boolean = false,
    val error: String? = null,
    val queryStatus: QueryStatus? = null
)
