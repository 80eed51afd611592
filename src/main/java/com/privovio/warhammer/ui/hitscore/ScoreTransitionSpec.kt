/*
 * Chooses the animation for an animated integer score. A rising value slides the new number in
 * from below while the old one leaves upward. A falling or equal value does the reverse, and each
 * slide is paired with a fade.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith

internal object ScoreTransitionSpec : (AnimatedContentTransitionScope<Int>) -> ContentTransform {
    override fun invoke(animatedContent: AnimatedContentTransitionScope<Int>): ContentTransform {
        return with(animatedContent) {
            // SizeTransform with clip = false lets content draw outside the container's bounds
            // while its size animates, so the sliding numbers are not cut off.
            if (targetState > initialState) {
                (slideInVertically { height -> height } + fadeIn()).togetherWith(
                    slideOutVertically { height -> -height } + fadeOut()
                )
            } else {
                (slideInVertically { height -> -height } + fadeIn()).togetherWith(
                    slideOutVertically { height -> height } + fadeOut()
                )
            }.using(SizeTransform(clip = false))
        }
    }
}
