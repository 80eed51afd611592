package com.privovio.warhammer.domain.model

/**
 * User model with a multi-tier balance system
 *
 * Balance Tier Explanation:
 * - depositedBalance: Funds deposited by user
 * - winningsBalance: Winnings (can be withdrawn)
 * - promotionalBalance: Promotional/bonus funds (CANNOT be withdrawn)
 * - reservedBalance: Reserved funds (not available for new trades)
 *
 * @property id Unique user identifier
 * @property email User's email address
 * @property name User's full name
 * @property userHandle Username/handle for user identification
 * @property phone Phone number
 * @property profileImageUrl URL to user's profile picture (null if not set)
 * @property depositedBalance Funds deposited by user
 * @property winningsBalance Winnings (can be withdrawn)
 * @property promotionalBalance Promotional/bonus funds (CANNOT be withdrawn)
 * @property reservedBalance Reserved funds
 * @property availableForTrading Available balance for new trades (totalBalance - reservedBalance)
 * @property availableForWithdrawal Available for withdrawal (winningsBalance)
 * @property userCode User code
 * @property referralCode Referral code for this user
 * @property lastLoginDate Last login timestamp
 * @property kycStatus KYC verification status
 */
data class Hit11User(
    val id: Int,
    val email: String?,
    val name: String?,
    val userHandle: String?,
    val phone: String,
    val profileImageUrl: String?,
    var depositedBalance: Double,
    var winningsBalance: Double,
    var promotionalBalance: Double,
    var reservedBalance: Double,
    val userCode: String,
    val referralCode: String?,  // User's own referral code
    val lastLoginDate: String,
    val kycStatus: String = ""
) {
    /**
     * Calculates available balance for trading
     * Formula: (depositedBalance + winningsBalance + promotionalBalance) - reservedBalance
     * Includes ALL balances but excludes reserved funds
     *
     * @return Available balance that can be used for new trades
     */
    val availableForTrading: Double
        get() = (depositedBalance + winningsBalance + promotionalBalance) - reservedBalance

    /**
     * Calculates available balance for withdrawal
     * Only winningsBalance counts as withdrawable
     *
     * @return Balance that can be withdrawn
     */
    val availableForWithdrawal: Double
        get() = winningsBalance

    /**
     * Calculates total balance across all tiers
     * Formula: depositedBalance + winningsBalance + promotionalBalance
     * Does NOT subtract reserved amount (use availableForTrading for that)
     *
     * @return Total balance in account
     */
    val totalBalance: Double
        get() = depositedBalance + winningsBalance + promotionalBalance

    companion object {
        /** A user with nothing in it, for previews. */
        val empty = Hit11User(0, null, null, null, "", null, 0.0, 0.0, 0.0, 0.0, "", null, "")
    }
}
