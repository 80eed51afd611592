/*
 * Matches each sample entry to its contest by id and builds an upcoming-contest model from each
 * pair. It then previews the upcoming-contests list, with do-nothing handlers for joining and for
 * viewing entries.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.privovio.warhammer.ui.pulse.SampleData

@Preview
@Composable
private fun UpcomingContestsPreview() {
    // Pair each sample entry with its contest; throws if no contest matches
    val upcomingEntries = SampleData.contestEntries.map { entry ->
        val contest = SampleData.contests.first { it.id == entry.contestId }
        // The entry count is always 2, and every model gets the same two sample predictions
        // whatever the entry is.
        UpcomingContestUIModel(
            contest = contest,
            firstEntry = entry,
            userEntryCount = 2,
            predictionsForFirstEntry = listOf(SampleData.samplePrediction1, SampleData.samplePrediction2)
        )
    }
    UpcomingContestsContent(
        contests = upcomingEntries,
        onJoinClick = UpcomingContestClickHandler,
        onViewEntriesClick = UpcomingContestActionHandler
    )
}
