/*
 * Defines composable lambdas that render LiveIndicator at its default size and at font size 16.
 * Each size is paired with a variant that places it inside a padded Surface on the theme
 * background.
 */
package com.privovio.warhammer.ui.pulse.screens.home.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The default-argument indicator with no background; liveIndicatorOnBackground passes it as the
 * Surface content.
 */
internal val liveIndicatorSample = @Composable { LiveIndicator() }

/**
 * Wraps liveIndicatorSample in a Surface so the indicator sits on the theme background with 16dp
 * of padding around it.
 */
internal val liveIndicatorOnBackground = @Composable { Surface(modifier = Modifier.padding(16.dp), color = MaterialTheme.colorScheme.background, content = liveIndicatorSample) }

/**
 * Same as liveIndicatorSample but with size 16; largeLiveIndicatorOnBackground wraps it.
 */
internal val largeLiveIndicatorSample = @Composable { LiveIndicator(fontSize = 16) }

/**
 * Uses the same padded background Surface as liveIndicatorOnBackground, but holds the size-16
 * indicator.
 */
internal val largeLiveIndicatorOnBackground = @Composable { Surface(modifier = Modifier.padding(16.dp), color = MaterialTheme.colorScheme.background, content = largeLiveIndicatorSample) }

/**
 * Same call as liveIndicatorSample, kept as a separate value for secondLiveIndicatorOnBackground.
 */
internal val secondLiveIndicatorSample = @Composable { LiveIndicator() }

/**
 * Renders the same as liveIndicatorOnBackground, since both wrap an identical default
 * LiveIndicator call.
 */
internal val secondLiveIndicatorOnBackground = @Composable { Surface(modifier = Modifier.padding(16.dp), color = MaterialTheme.colorScheme.background, content = secondLiveIndicatorSample) }
