package com.privovio.warhammer.ui.pulse.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.privovio.warhammer.domain.model.Notification
import com.privovio.warhammer.util.TimeAgo
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

@Composable
fun NotificationDrawer(
    isDrawerOpen: Boolean,
    drawerState: DrawerState,
    notifications: List<Notification>,
    onNotificationClick: (Notification) -> Unit,
    onDismiss: () -> Unit,
) {
    // Nothing is composed while closed. selectedTab below leaves composition with it, so each
    // reopening starts on the "All" tab.
    if (!isDrawerOpen) return

    // At 0.87 of the width, the remaining 13% of the screen stays uncovered beside the sheet.
    ModalDrawerSheet(
        modifier = Modifier.fillMaxWidth(0.87f),
        drawerContainerColor = MaterialTheme.colorScheme.surface,
        drawerContentColor = MaterialTheme.colorScheme.onSurface
    ) {
        var selectedTab by remember { mutableStateOf(0) }
        // Index 1 must stay "Unread", because the filter below tests selectedTab == 1.
        val tabTitles = listOf("All", "Unread")

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TabRow(
                selectedTabIndex = selectedTab,
                containerColor = MaterialTheme.colorScheme.surfaceContainerLow
            ) {
                tabTitles.forEachIndexed { index, title ->
                    Tab(
                        selected = selectedTab == index,
                        onClick = { selectedTab = index },
                        text = { Text(title) }
                    )
                }
            }

            // Filtering happens before sorting, so the Unread tab shows the same unread-first,
            // newest-first order.
            val displayedNotifications = if (selectedTab == 1) {
                notifications.filter { !it.isRead }
            } else {
                notifications
            }

            // Both tabs share this view. The Unread tab shows it when every notification is read,
            // even though the list is not empty.
            if (displayedNotifications.isEmpty()) {
                EmptyNotificationsView()
            } else {
                NotificationListView(
                    notifications = displayedNotifications,
                    onNotificationClick = onNotificationClick
                )
            }
        }
    }
}

@Composable
private fun NotificationListView(
    notifications: List<Notification>,
    onNotificationClick: (Notification) -> Unit
) {
    // Unread sorts before read because descending on `!isRead` puts true first. Within each half,
    // the newest timestamp comes first.
    val sortedNotifications = notifications.sortedWith(
        compareByDescending<Notification> { !it.isRead }.thenByDescending { it.timestamp }
    )

    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // groupBy keeps groups in the order their key is first met in the sorted list. An unread
        // item from an older group can therefore place that group above a newer group that holds
        // only read items. For example, [unread "yesterday", read "today"] gives a "yesterday"
        // header and then a "today" header.
        val groupedNotifications = sortedNotifications.groupBy {
            TimeAgo.getTimeAgoGroup(it.timestamp)
        }
        groupedNotifications.forEach { (group, notificationsInGroup) ->
            item {
                TimeAgoHeader(group)
            }
            // Each index addresses notificationsInGroup, not the whole sorted list.
            items(notificationsInGroup.size) {
                NotificationListItem(
                    notification = notificationsInGroup[it],
                    onClick = onNotificationClick
                )
            }
        }
    }
}

@Composable
internal fun NotificationListItem(
    notification: Notification,
    onClick: (Notification) -> Unit
) {
    val isUnread = !notification.isRead
    // The zone and default locale are fixed when this is first remembered for the item. A pattern
    // of "MMM d, h:mm a" yields text like "Mar 5, 3:07 PM".
    val dateFormatter = remember { DateTimeFormatter.ofPattern("MMM d, h:mm a").withZone(ZoneId.systemDefault()) }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp, vertical = 8.dp)
            .semantics {
                // Unread items are exposed to accessibility services as selected. Read items set
                // no selected state.
                if (isUnread) {
                    selected = true
                }
            }
            .clickable { onClick(notification) },
        colors = CardDefaults.cardColors(
            containerColor = if (isUnread) {
                MaterialTheme.colorScheme.secondaryContainer
            } else {
                MaterialTheme.colorScheme.surfaceContainerLowest
            }
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = if (isUnread) 4.dp else 1.dp
        )
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            if (isUnread) {
                // The dot slot takes 5 + 12 + 5 = 22dp and exists only for unread items. Unread
                // text therefore starts 22dp further right than read text.
                Box(
                    modifier = Modifier
                        .padding(5.dp)
                        .size(12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    if (isUnread) {
                        Box(
                            modifier = Modifier
                                .size(4.dp)
                                .background(MaterialTheme.colorScheme.primary, CircleShape)
                        )
                    }
                }
            }

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    notification.title,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = if (isUnread) FontWeight.Bold else FontWeight.Normal,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    color = if (isUnread) {
                        MaterialTheme.colorScheme.onSecondaryContainer
                    } else {
                        MaterialTheme.colorScheme.onSurface
                    }
                )
                Text(
                    notification.message,
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                    color = if (isUnread) {
                        // This alpha is slightly stronger than the 0.7 used on the time line
                        // below, so the message ranks above the timestamp.
                        MaterialTheme.colorScheme.onSecondaryContainer.copy(alpha = 0.8f)
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    },
                    modifier = Modifier.padding(top = 2.dp)
                )
                Text(
                    "${TimeAgo.getTimeAgo(notification.timestamp)} \u2022 ${dateFormatter.format(Instant.ofEpochSecond(notification.timestamp))}",
                    style = MaterialTheme.typography.bodySmall,
                    color = if (isUnread) {
                        MaterialTheme.colorScheme.onSecondaryContainer.copy(alpha = 0.7f)
                    } else {
                        MaterialTheme.colorScheme.onSurface
                    },
                    modifier = Modifier.padding(top = 6.dp)
                )
            }
        }
    }
}

@Composable
private fun EmptyNotificationsView() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = Icons.Default.Notifications,
                contentDescription = "No notifications",
                modifier = Modifier.size(56.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f)
            )
            Text(
                "No Notifications Yet",
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface
            )
            Text(
                "Important updates will appear here.",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center
            )
        }
    }
}
