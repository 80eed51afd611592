/*
 * Draws the top bar's trailing actions in one vertically centred row. The wallet depends on the
 * user being non-null and the count badge on the count being positive. Moving to add money goes
 * through the given controller, and opening the drawer is left to the caller's callback.
 */
package com.privovio.warhammer.navigation

import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.privovio.warhammer.domain.model.Hit11User
import com.privovio.warhammer.ui.pulse.screens.profile.WalletBadge

/**
 * The top bar's actions: the wallet of a signed-in user, which leads to adding money, and the
 * bell, with the number of notifications on it, which opens the drawer.
 */
@Composable
fun NotificationMessageBadgeIcon(
    user: Hit11User?,
    notificationCount: Int,
    onNotificationClick: () -> Unit,
    controller: NavHostController,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (user != null) {
            // The balance shown is availableForTrading. A tap pushes "addMoney" with no pop
            // options, so Back returns to the screen underneath.
            WalletBadge(balance = user.availableForTrading, onClick = { controller.navigate("addMoney") })
        }
        // The test tag lets UI tests find the bell as "notifications".
        IconButton(onClick = onNotificationClick, modifier = Modifier.testTag("notifications")) {
            // A count of zero or below leaves the badge slot empty and only the bell is drawn; a
            // count of 3 shows "3".
            BadgedBox(badge = { if (notificationCount > 0) Badge { Text(notificationCount.toString()) } }) {
                Icon(Icons.Default.Notifications, contentDescription = "Notifications")
            }
        }
    }
}
