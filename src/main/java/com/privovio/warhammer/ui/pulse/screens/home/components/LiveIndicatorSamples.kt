package com.privovio.warhammer.ui.pulse.screens.home.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val `lambda-1` = @Composable { LiveIndicator() }

/**
 * Wraps lambda-1 in a Surface so the indicator sits on the theme background with 16dp of padding
 * around it.
 */
internal val `lambda-2` = @Composable { Surface(modifier = Modifier.padding(16.dp), color = MaterialTheme.colorScheme.background, content = `lambda-1`) }

/**
 * Same as lambda-1 but with size 16; lambda-4 wraps it.
 */
internal val `lambda-3` = @Composable { LiveIndicator(fontSize = 16) }

internal val `lambda-4` = @Composable { Surface(modifier = Modifier.padding(16.dp), color = MaterialTheme.colorScheme.background, content = `lambda-3`) }

/**
 * Same call as lambda-1, kept as a separate value for lambda-6.
 */
internal val `lambda-5` = @Composable { LiveIndicator() }

internal val `lambda-6` = @Composable { Surface(modifier = Modifier.padding(16.dp), color = MaterialTheme.colorScheme.background, content = `lambda-5`) }
