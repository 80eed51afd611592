/*
 * Lists ledger transaction kinds and sorts each into ones counted as a positive balance change or
 * not.
 */
package com.privovio.warhammer.domain.model

enum class TransactionType {
    DEPOSIT,
    DEPOSIT_RESTORED,
    WITHDRAWAL,
    TRADE_RESERVE,
    TRADE_RELEASE,
    TRADE_WIN,
    TRADE_LOSS,
    PROMOTIONAL_CREDIT,
    PROMOTIONAL_EXPIRY,
    PROMOTIONAL_RESTORED,
    CONTEST_ENTRY,
    CONTEST_WINNINGS,
    CONTEST_WIN,
    CONTEST_REFUND,
    REFERRAL_GIVEN,
    REFERRAL_RECEIVED;

    /**
     * Gives true for eleven kinds; withdrawal, trade reserve, trade loss, promotional expiry and
     * contest entry fall to else and give false, as would any constant added later.
     */
    fun isPositiveBalance(): Boolean = when (this) {
        DEPOSIT,
        TRADE_RELEASE,
        PROMOTIONAL_RESTORED,
        DEPOSIT_RESTORED,
        TRADE_WIN,
        REFERRAL_GIVEN,
        REFERRAL_RECEIVED,
        PROMOTIONAL_CREDIT,
        CONTEST_WINNINGS,
        CONTEST_WIN,
        CONTEST_REFUND-> true
        else -> false
    }
}
