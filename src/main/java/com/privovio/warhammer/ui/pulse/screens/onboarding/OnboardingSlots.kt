/*
 * Keeps two composable lambdas as top-level values, so callers reuse one instance instead of
 * building a new lambda on each composition. One is a pager page slot that draws
 * PagePlaceholderItem for the given page index. The other is a label that shows the localized next
 * string.
 */
package com.privovio.warhammer.ui.pulse.screens.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.privovio.warhammer.R

// Cached lambdas to prevent recomposition
internal val onboardingPage: @Composable PagerScope.(Int) -> Unit = { page ->
    PagePlaceholderItem(page)
}

/**
 * The RowScope receiver lets it be passed wherever row-scoped content is expected; the 8dp padding
 * sits around the text itself.
 */
internal val nextLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.next),
        modifier = Modifier.padding(8.dp),
        style = MaterialTheme.typography.bodyLarge
    )
}
