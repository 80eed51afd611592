/*
 * Renders a static privacy policy screen. PrivacyPolicyScreen fills a scaffold with a padded
 * column of numbered sections, and PolicySection draws each one from a title, an optional
 * description and an optional list of bullet items. Each bullet is its own Text, with a paragraph
 * style that indents wrapped lines, and each section closes with spacing and a faint divider.
 * buildBulletedList applies the same bullet formatting to a whole list as a single annotated
 * string.
 */
package com.privovio.warhammer.ui.pulse.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.privovio.warhammer.navigation.Hit11Scaffold
import com.privovio.warhammer.viewmodel.WebSocketManager

@Composable
fun PrivacyPolicyScreen(navController: NavHostController, webSocketManager: WebSocketManager) {
    // The scaffold gets no user and is called with showBottomBar false, and the back action pops
    // this screen off the navigation stack.
    Hit11Scaffold(
        title = "Privacy & Policy",
        user = null,
        navController = navController,
        webSocketManager = webSocketManager,
        onBackClick = { navController.popBackStack() },
        showBottomBar = false,
    ) { paddings ->
        Column(
            modifier = Modifier
                .padding(paddings)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // PolicySection has no wrapping layout, so its title, spacers, bullet column and
            // divider become direct children of this column, and the 16.dp spacing is added
            // between every one of them.
            PolicySection(
                title = "1. Information We Collect",
                items = listOf(
                    "Phone number and country code (for OTP verification)",
                    "Optional profile details: name, gender, birthday",
                    "Crew selection and battle statistics",
                    "Android Advertising ID (for marketing only)",
                    "FCM token (for push notifications)"
                )
            )

            PolicySection(
                title = "2. How We Use Your Information",
                items = listOf(
                    "Authenticate you via OTP",
                    "Create/update your profile",
                    "Track battles, wins/losses, opponents, missions, and progress",
                    "Send battle alerts and personalized marketing notifications",
                    "Measure engagement with our ads"
                )
            )

            PolicySection(
                title = "3. Data Sharing",
                description = "We do not sell your data. It may be shared with:",
                items = listOf(
                    "Firebase, RuStore/AppGallery for push tokens and analytics",
                    "Ad networks and SDKs using your Ad ID for marketing analytics"
                )
            )

            PolicySection(
                title = "4. Data Retention",
                items = listOf(
                    "Your profile and battle data will be stored for a reasonable period to provide service"
                )
            )

            PolicySection(
                title = "5. Your Choices / Security",
                items = listOf(
                    "We use encrypted connections and secure storage",
                    "You can request profile deletion from Settings by contacting support",
                    "Only you and authorized personnel can access your data"
                )
            )

            PolicySection(
                title = "6. Children",
                description = "Our app is not intended for children under 13.",
            )

            PolicySection(
                title = "7. Contact",
                description = "Reach our team by email:",
                items = listOf(
                    "Email:support@contact.example"
                )
            )
        }
    }
}

/**
 * Draws the title, then the description if it is non-null, then the bullets if the list is
 * non-null. An empty list still emits an empty bullet column. It emits siblings rather than one
 * node, so it expects a vertical parent.
 */
@Composable
internal fun PolicySection(
    title: String,
    description: String? = null,
    items: List<String>? = null
) {
    Text(
        text = title,
        style = MaterialTheme.typography.titleLarge,
        fontWeight = FontWeight.SemiBold,
        color = MaterialTheme.colorScheme.onSurface
    )
    // Inside the 16.dp-spaced parent column, this 8.dp spacer yields 16 + 8 + 16 = 40.dp between
    // the title and the next element.
    Spacer(Modifier.height(8.dp))
    if (description != null) {
        Text(
            text = description,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            lineHeight = 20.sp,
        )
        Spacer(Modifier.height(8.dp))
    }
    if (items != null) {
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Each item is built as a separate annotated string, so the paragraph style covers
            // that item alone.
            items.forEach { item ->
                val bullet = buildAnnotatedString {
                    // restLine indents every wrapped line after the first by 12.sp, so
                    // continuation text sits to the right of the bullet while the first line
                    // starts at the margin.
                    withStyle(
                        ParagraphStyle(
                            textIndent = TextIndent(restLine = 12.sp)
                        )
                    ) {
                        append("•\t")
                        append(item)
                    }
                }
                Text(
                    text = bullet,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    lineHeight = 22.sp
                )
            }
        }
    }
    // This runs for every section, the last one included, so the screen ends with a divider
    // between 16.dp spacers.
    Spacer(Modifier.height(16.dp))
    HorizontalDivider(
        thickness = 0.6.dp,
        color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.4f)
    )
    Spacer(Modifier.height(16.dp))
}

// Builds all items as one bulleted text, one item per line
private fun buildBulletedList(items: List<String>): AnnotatedString = buildAnnotatedString {
    // Each item gets its own ParagraphStyle span, and the newline is appended outside that span
    // and skipped after the last item. For items a and b the text is "•\ta", a break, then "•\tb",
    // with no trailing break.
    items.forEachIndexed { idx, item ->
        withStyle(ParagraphStyle(textIndent = TextIndent(restLine = 12.sp))) {
            append("•\t")
            append(item)
        }
        if (idx != items.lastIndex) append("\n")
    }
}
