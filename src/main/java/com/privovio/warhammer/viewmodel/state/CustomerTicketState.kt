/*
 * Ticket list state where data defaults to null rather than an empty list, and loading more pages
 * has its own flag beside isLoading.
 */
package com.privovio.warhammer.viewmodel.state

import com.privovio.warhammer.domain.model.CustomerQueryDetails

data class CustomerTicketState (
    val data: List<CustomerQueryDetails>? = null,
    val isLoading:Boolean = false,
    val isLoadingMore:Boolean = false,
    val canLoadMore : Boolean = false,
    val isTicketSubmitted: Boolean = false,
    val error: String? = null

)
