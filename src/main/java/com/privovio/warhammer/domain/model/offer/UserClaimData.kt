/*
 * One user's claim record for one offer; canClaimAgain is stored as given, not computed from the
 * counts.
 */
package com.privovio.warhammer.domain.model.offer

data class UserClaimData(
    val userId: Int,
    val offerId: Int,
    val offerTitle: String,
    val hasClaimed: Boolean,
    val claimCount: Int,
    val maxUsesPerUser: Int,
    val canClaimAgain: Boolean,
    val lastClaimedAt: String?
)
