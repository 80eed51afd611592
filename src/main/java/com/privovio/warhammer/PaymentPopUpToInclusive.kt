/*
 * popUpTo configuration that also removes the named destination itself from the back stack.
 */
package com.privovio.warhammer

import androidx.navigation.PopUpToBuilder

internal object PaymentPopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
