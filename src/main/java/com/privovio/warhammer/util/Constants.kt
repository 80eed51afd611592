package com.privovio.warhammer.util

object Constants {

    const val INR_SYMBOL = "₹" // Indian Rupee Symbol

    // Constant for Telegram channel URL
    const val TELEGRAM_CHANNEL_URL = "https://t.me/example_channel"

    // Constant for WhatsApp Channel URL
    const val WHATSAPP_CHANNEL_URL = "https://whatsapp.com/channel/EXAMPLE_CHANNEL_ID"

    // Support contacts for the help screen; the number is a placeholder until a real one is set.
    const val SUPPORT_EMAIL = "support@contact.example"
    const val SUPPORT_PHONE = "+91 00000 00000"


    // --- Withdrawal Screen Constants ---
    const val MIN_WITHDRAWAL_AMOUNT = 50.0
    /**
     * MIN_WITHDRAWAL_AMOUNT and this cap are in rupees, the currency shown by INR_SYMBOL.
     */
    const val MAX_WITHDRAWAL_PER_TRANSACTION = 5000.0

    const val WITHDRAWAL_GATEWAY_CHARGE = 5.0

    /**
     * This is mutable and kept only in memory, so it resets to true whenever the process starts.
     */
    var showDailyRewardUi = true
}
