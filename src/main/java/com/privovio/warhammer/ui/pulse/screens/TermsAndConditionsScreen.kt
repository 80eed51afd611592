/*
 * Renders a static terms screen inside the shared scaffold. It shows a date line and a divider,
 * then eight titled sections drawn by TermsSection, then a closing spacer. TermsSection draws a
 * title, an optional description and an optional bullet list, and ends with its own spacer,
 * divider and spacer, so consecutive sections are separated without extra code here. No state is
 * held, and all text is literal except the date.
 */
package com.privovio.warhammer.ui.pulse.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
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
import java.time.LocalDate

@Composable
fun TermsAndConditionsScreen(
    navController: NavHostController,
    webSocketManager: WebSocketManager
) {
    // The positional null and false fill the scaffold's second and last parameters by position, so
    // the named arguments around them must stay in their declared order for this call to compile.
    Hit11Scaffold(
        title = "Terms & Conditions",
        null,
        navController = navController,
        webSocketManager = webSocketManager,
        onBackClick = { navController.popBackStack() },
        false
    ) {
        // LocalDate.now() uses the device's default time zone and prints in ISO form
        // (year-month-day), and it is evaluated again on each recomposition.
        Text(
            text = "Last updated: ${LocalDate.now()}",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )

        // The 16dp above and 24dp below the divider set the header apart from the first section's
        // title.
        Spacer(Modifier.height(16.dp))
        HorizontalDivider(
            thickness = 0.6.dp,
            color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.4f)
        )
        Spacer(Modifier.height(24.dp))

        // Section numbers are part of the title strings, so inserting or reordering sections means
        // renumbering them by hand.
        TermsSection(
            title = "1. Introduction",
            description = "Welcome to the Warhammer 2025 Android app. Hit 11 allows players to track profiles, manage army lists, battle reports, and collaborate with friends using the Pulse WebSocket link."
        )

        TermsSection(
            title = "2. App Purpose",
            description = "This app is designed strictly for recreational purposes to support casual gaming and social collaboration."
        )

        // This list is written into the description with newlines, and passing items as null skips
        // the bullet column for this section.
        TermsSection(
            title = "3. User Responsibilities",
            description = "‚Ä¢ You agree not to misuse the app.\n‚Ä¢ You confirm that all content you upload is legally owned by you.\n‚Ä¢ You understand that battle reports and profiles are visible to collaborators within Pulse Link Mode when enabled.",
            items = null
        )

        TermsSection(
            title = "4. Pulse Link Mode",
            description = "Pulse Link enables real-time synchronization between two or more user profiles.\nData shared through Pulse Link includes:\n‚Ä¢ Profiles\n‚Ä¢ Armies\n‚Ä¢ Battle Reports\nData transmitted remains local until published via the Feedback feature.",
            items = null
        )

        TermsSection(
            title = "5. Limitation of Liability",
            description = "The developer is not responsible for lost data, corrupted files, or misuse of shared content within Pulse Link.",
            items = null
        )

        TermsSection(
            title = "6. Account Deletion",
            description = "You may delete your account and all stored data at any time from Profile ‚Üí Delete Account.",
            items = null
        )

        TermsSection(
            title = "7. Changes to Terms",
            description = "We may update these Terms for security, compliance, or functionality improvements.",
            items = null
        )

        TermsSection(
            title = "8. Contact Us",
            description = "For questions or issues:\nEmail: support@terms-contact.example\nIn-App: Profile ‚Üí Contact Support",
            items = null
        )

        // This adds bottom padding after the last section's own 16dp spacer, divider and 16dp
        // spacer.
        Spacer(Modifier.height(32.dp))
    }
}

/**
 * The children are emitted straight into the caller's layout with no wrapping container, so their
 * vertical stacking relies on the scaffold content being a column-like scope.
 */
@Composable
internal fun TermsSection(
    title: String,
    description: String? = null,
    items: List<String>? = null
) {
    Text(
        title,
        style = MaterialTheme.typography.titleLarge,
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.SemiBold
    )

    Spacer(Modifier.height(8.dp))

    // A null description skips both the text and its 8dp spacer, while an empty string still emits
    // an empty Text and the spacer.
    if (description != null) {
        Text(
            description,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            lineHeight = 20.sp
        )
        Spacer(Modifier.height(8.dp))
    }

    if (items != null) {
        // spacedBy puts 6dp only between bullet lines, not before the first or after the last, and
        // an empty list gives an empty column.
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            items.forEach { item ->
                // Bulleted line whose wrapped lines are indented past the bullet
                val annotated = buildAnnotatedString {
                    // restLine indents the second and later wrapped lines by 12sp, while the first
                    // line starts flush with the bullet and tab.
                    withStyle(style = ParagraphStyle(textIndent = TextIndent(restLine = 12.sp))) {
                        append("\u2022\t")
                        append(item)
                    }
                }
                Text(
                    annotated,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    lineHeight = 22.sp
                )
            }
        }
    }

    // The divider uses outlineVariant at 40% alpha with 16dp on each side, the same styling as the
    // header divider.
    Spacer(Modifier.height(16.dp))
    HorizontalDivider(
        thickness = 0.6.dp,
        color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.4f)
    )
    Spacer(Modifier.height(16.dp))
}
