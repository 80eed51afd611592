/*
 * Draws a scrolling terms-and-conditions page as a composable lambda that takes the padding from
 * its caller. The column stacks a heading, an introduction, six numbered sections and a contact
 * footer, with fixed spacers between the groups. Each section is drawn by TermsSection from a
 * title and a list of item strings. The lambda sits in a mutable var on a singleton object, so any
 * reassignment changes the body for every caller that reads it afterwards.
 */
package com.privovio.warhammer.ui.pulse.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A single shared instance; reads of termsBody always return whichever lambda was last assigned.
 */
internal object TermsAndConditionsScreenSingletons {
    /**
     * Modifier order matters here. The caller's paddingValues comes before verticalScroll, so the
     * scrolling viewport sits inside that padding and no content scrolls under it. The 10dp
     * horizontal and 16dp vertical padding comes after verticalScroll, so it applies to the
     * content and scrolls away with it. rememberScrollState keeps the scroll offset across
     * recompositions.
     */
    var termsBody: @Composable (PaddingValues) -> Unit = { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 10.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Heading
            Text(
                text = "Welcome to Arenaplay!",
                style = MaterialTheme.typography.headlineMedium,
                color = MaterialTheme.colorScheme.primary
            )

            // A 12dp gap keeps the heading apart from the introduction.
            Spacer(modifier = Modifier.height(12.dp))

            // Introduction
            Text(
                text = "Please read these Terms and Conditions carefully before using the Arenaplay app. By accessing or using the app, you agree to be bound by these terms.",
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurface,
                lineHeight = 24.sp,
            )

            // A 24dp gap comes before the first section. The sections below have no spacers
            // between them, so any gap between sections must come from TermsSection.
            Spacer(modifier = Modifier.height(24.dp))

            // Terms Section 1
            TermsSection(
                title = "1. User Agreement",

                items = listOf(
                    "By registering, you confirm that you are 18 years or older.",
                    "You agree to provide accurate and complete information during registration.",
                    "You are responsible for maintaining the confidentiality of your account."
                )
            )

            // Terms Section 2
            TermsSection(
                title = "2. Gameplay Rules",
                items = listOf(
                    "Users must follow fair play guidelines. Cheating or using automated tools is strictly prohibited.",
                    "Match outcomes and winnings are determined as per platform rules.",
                    "Decisions made by Arenaplay regarding disputes are final."
                )
            )

            // Terms Section 3
            TermsSection(
                title = "3. Payments and Withdrawals",

                items = listOf(
                    "All deposits must be made through approved payment gateways.",
                    "Withdrawals require KYC verification as per regulatory standards.",
                    "Arenaplay is not responsible for delays caused by banking partners."
                )
            )

            // Terms Section 4
            TermsSection(
                title = "4. Account Suspension",
                items = listOf(
                    "Arenaplay reserves the right to suspend or terminate accounts for violating terms.",
                    "Suspicious activity may lead to investigation or legal action.",
                    "Funds in suspended accounts may be withheld during review."
                )
            )

            // Terms Section 5
            TermsSection(
                title = "5. Liability Limitation",
                items = listOf(
                    "Arenaplay is not liable for losses due to technical failures or user errors.",
                    "The platform is provided 'as is' without warranties of any kind.",
                    "We do not guarantee uninterrupted or error-free access to the app."
                )
            )

            // Terms Section 6
            TermsSection(
                title = "6. Changes to Terms",

                items = listOf(
                    "We may update these terms periodically.",
                    "Significant changes will be communicated via email or in-app notification.",
                    "Continued use of the app implies acceptance of updated terms."
                )
            )

            // A 20dp gap after the sixth section sets the footer apart from the list.
            Spacer(modifier = Modifier.height(20.dp))

            // Footer
            Text(
                text = "For any questions or disputes regarding these terms, contact us at admin@arenaplay.example.",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                lineHeight = 20.sp,
            )

            // This trailing spacer adds to the 16dp bottom padding, so scrolling to the end leaves
            // 24 + 16 = 40dp below the footer.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }

}
