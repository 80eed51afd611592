/*
 * Provides the privacy policy body as a composable lambda that takes the caller's content padding
 * and fills it with one vertically scrolling column. From top to bottom, the column holds a
 * heading, an intro paragraph, six numbered PolicySection blocks and a footer contact line, all as
 * hard-coded strings. Colours and text styles are read from MaterialTheme when the lambda
 * composes, so the page follows whatever theme wraps it. The scroll position lives in
 * rememberScrollState inside the lambda, so it survives recomposition but starts at the top again
 * whenever the body leaves and re-enters composition.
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
 * A single shared object, so every use gets the same lambda instance. In the chain below, the
 * padding from paddingValues comes before verticalScroll, so those insets stay fixed while the
 * 10/16 dp padding after it scrolls with the text.
 */
object PrivacyPolicySlots {
  // Scrollable privacy policy body, laid out inside the given content padding.
  internal val policyBody: @Composable (PaddingValues) -> Unit =
      { paddingValues ->
          Column(
            Modifier.padding(paddingValues)
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 10.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
          ) {
              // The heading is the only text drawn in the primary colour; the rest use onSurface
              // or onSurfaceVariant, so changing the theme's primary colour affects only this
              // line.
              Text(
                "Welcome to PlayArena!",
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.headlineMedium
              )
              // A 12 dp gap under the heading, half of the 24 dp used before the first section,
              // keeps the heading visually tied to the intro paragraph.
              Spacer(modifier = Modifier.height(12.dp))
              // The explicit lineHeight of 24.sp overrides the line height carried by bodyLarge;
              // the footer does the same with 20.sp.
              Text(
                "PlayArena is a Real Money Gaming (RMG) platform committed to protecting your personal data and maintaining your " +
                        "trust. This policy outlines how we collect, use, and safeguard your information.",
                color = MaterialTheme.colorScheme.onSurface,
                lineHeight = 24.sp,
                style = MaterialTheme.typography.bodyLarge
              )
              // No spacer sits between the six PolicySection calls below, so any gap between
              // sections has to come from PolicySection itself.
              Spacer(modifier = Modifier.height(24.dp))
              // Section numbers live inside the heading strings, so adding or reordering a section
              // means renumbering the later titles by hand.
              PolicySection(
                "1. Information We Collect",
                items = listOf(
                  "PAN Card Details: For identity verification and tax purposes.",
                  "Aadhar or Address Proof: To comply with KYC (Know Your Customer) regulations.",
                  "Bank Account Information: For processing withdrawals securely.",
                  "Phone Number & Email: For account verification, communication, and support.",
                  "Device and App Usage Info: To enhance user experience, ensure fair play, and for analytics."
                )
              )
              // Each string in items is one entry, passed in listOf order, so reordering the
              // strings reorders what PolicySection receives.
              PolicySection(
                "2. Why We Collect This Data",
                items = listOf(
                  "To verify your identity (KYC) and ensure legal age compliance.",
                  "To ensure fair gameplay, prevent fraud, and maintain platform integrity.",
                  "To process deposits, withdrawals, and other financial transactions.",
                  "To improve our services, personalize your gaming experience, and provide customer support.",
                  "To comply with legal and regulatory obligations."
                )
              )
              // The third item is two literals joined with +, which gives one item, not two; the
              // trailing space in the first literal is what keeps its last word apart from the
              // start of the second.
              PolicySection(
                "3. Data Protection & Sharing",
                items = listOf(
                  "Your data is stored securely using industry-standard encryption and security measures.",
                  "We do not sell or rent your personal data to third parties for marketing purposes.",
                  "Data may be shared with trusted third-party service providers (e.g., payment processors, KYC verification agencies) " +
                          "under strict confidentiality agreements, solely for the purposes outlined in this policy.",
                  "We may disclose information if required by law, regulation, or legal process."
                )
              )
              // The same contact address appears again in the footer text, so change both
              // together.
              PolicySection(
                "4. User Control & Deletion",
                items = listOf(
                  "You have the right to access, review, and update your personal information through your account settings.",
                  "You can request the correction or deletion of your personal data, subject to legal and contractual retention obligations.",
                  "To exercise these rights or for any privacy-related queries, please email us at privacy@playarena.example."
                )
              )
              // This uses the same split as above: the second item's first literal ends in a space
              // after "law.", so the joined text reads as two sentences instead of running them
              // together.
              PolicySection(
                "5. Age and Eligibility",
                items = listOf(
                  "You must be 18 years of age or older to register and use PlayArena.",
                  "Our services are not available in states where Real Money Gaming is prohibited by law. " +
                          "It is your responsibility to ensure compliance with your local laws."
                )
              )
              // This is the last section; the footer spacer and text that follow are plain Text
              // calls rather than a PolicySection, so they set their own colour and style.
              PolicySection(
                "6. Updates to Policy",
                items = listOf(
                  "We may update this Privacy Policy from time to time to reflect changes in our practices or for legal reasons.",
                  "We will notify you of any significant changes. Continued use of PlayArena after such updates implies your " +
                          "acceptance of the revised policy."
                )
              )
              // The footer sits 20 dp below the last section and uses onSurfaceVariant with
              // bodyMedium, setting it apart from the sections.
              Spacer(modifier = Modifier.height(20.dp))
              // The address is split across two string literals, so a text search for the whole
              // address will not find this line.
              Text(
                "For further questions or clarifications regarding this Privacy Policy, please do not hesitate to contact us at pr" +
                        "ivacy@playarena.example.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                lineHeight = 20.sp,
                style = MaterialTheme.typography.bodyMedium
              )
              // Leaves 24 dp of space below the footer when the content is scrolled to the end.
              Spacer(modifier = Modifier.height(24.dp))
          }
      }
}
