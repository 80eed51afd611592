/*
 * A top app bar for team creation with a fixed title and a back arrow whose tap runs the action
 * the caller supplies.
 */
package com.privovio.warhammer.navigation.team

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable

/**
 * The opt-in is needed because Material 3's TopAppBar is marked experimental, and callers of this
 * function need no opt-in of their own.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateTeamTopAppBar(navigateBackAction: () -> Unit) {
    // The bar does no navigation itself; the caller decides what Back does.
    TopAppBar(
        title = { Text("Create Team") },
        navigationIcon = { IconButton(onClick = navigateBackAction) { Icon(Icons.Default.ArrowBack, contentDescription = "Back") } },
    )
}
