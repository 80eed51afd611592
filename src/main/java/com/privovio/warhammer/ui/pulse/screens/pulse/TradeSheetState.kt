/*
 * Holds the observable Compose state of a trade sheet: the chosen option, its price, the quantity
 * and an error message. The price starts from the pulse's market price for the chosen side and
 * falls back to that side's wager. Typed input goes through validateAndUpdateQuantity into
 * validateQuantity, which commits quantity and customQuantity only when every check passes. A
 * failing check sets only showError and errorMessage, except empty input, which also zeroes
 * quantity.
 */
package com.privovio.warhammer.ui.pulse.screens.pulse

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.privovio.warhammer.domain.model.Hit11User
import com.privovio.warhammer.domain.model.Pulse

class TradeSheetState(
    pulse: Pulse,
    selectedOption: String?,
    val user: Hit11User
) {
    /**
     * Any selectedOption other than optionA, including null, takes side B's prices.
     */
    var price by mutableStateOf(
        if (selectedOption == pulse.optionA) {
            pulse.marketYesPrice ?: pulse.optionAWager
        } else {
            pulse.marketNoPrice ?: pulse.optionBWager
        }
    )
    var currentOption by mutableStateOf(selectedOption)
    var customQuantity by mutableStateOf("")
    var quantity by mutableStateOf(1L)
    var showError by mutableStateOf(false)
    var errorMessage by mutableStateOf("")

    companion object {
        const val MAX_INVESTMENT = 10000.0
        const val MIN_INVESTMENT = 0.5
        const val MAX_QUANTITY = 10000L
        const val MIN_QUANTITY = 1L
    }

    fun updatePrice(newPrice: Double) {
        price = newPrice
        // This is skipped once empty input has set quantity to 0, so that error stays.
        if (quantity > 0L) {
            validateQuantity(quantity)
        }
    }

    fun validateQuantity(newQuantity: Long) {
        val totalInvestment = price * newQuantity

        // The checks run in order and only the first failure is reported. For example, at price
        // 2.0, quantity 6000 gives a total of 12000, and with 5000 available the balance message
        // wins over the 10000 investment cap.
        when {
            totalInvestment > user.availableForTrading -> {
                showError = true
                errorMessage = "Insufficient balance. Available: \u20b9${user.availableForTrading}"
            }

            newQuantity < MIN_QUANTITY -> {
                showError = true
                errorMessage = "Minimum quantity is $MIN_QUANTITY"
            }

            newQuantity > MAX_QUANTITY -> {
                showError = true
                errorMessage = "Maximum quantity is $MAX_QUANTITY"

            }

            totalInvestment > MAX_INVESTMENT -> {
                showError = true
                errorMessage = "Maximum investment exceeded"
            }

            totalInvestment < MIN_INVESTMENT -> {
                showError = true
                errorMessage = "Minimum investment is \u20b9$MIN_INVESTMENT" //0.5
            }

            else -> {
                showError = false
                errorMessage = ""
                quantity = newQuantity
                customQuantity = newQuantity.toString()
            }
        }
    }

    fun validateAndUpdateQuantity(input: String) {
        try {

            when {
                input.isEmpty() -> {
                    quantity = 0
                    showError = true
                    errorMessage = "Quantity cannot be empty"
                }

                // Input longer than six characters is rejected before parsing. Non-digit input
                // instead throws NumberFormatException, which is caught below.
                input.length > 6 -> {
                    showError = true
                    errorMessage = "Quantity too large"
                }

                else -> {
                    validateQuantity(input.toLong())
                }
            }
        } catch (e: NumberFormatException) {
            showError = true
            errorMessage = "Invalid quantity"
        }
    }


}
