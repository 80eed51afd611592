/*
 * Each call creates a new MutableState set to false, so changing one instance leaves the others
 * unchanged.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object QuestionsVisibilityState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
