/*
 * Holds the immutable state behind the contest screens and derives display lists from it each time
 * they are read. Every field is a val, so changes arrive as copies. The derived lists filter
 * allContests or userEntries by ContestStatus and compare startTime with Clock.System.now(), so
 * the same state can give different lists at different moments. Upcoming and live lists join each
 * contest to the user's entries by contest id. currentContestEntries feeds the count, best-rank
 * and winnings figures for the selected contest.
 */
package com.privovio.warhammer.viewmodel.hitscore

import com.privovio.warhammer.domain.model.hitscore.Contest
import com.privovio.warhammer.domain.model.hitscore.ContestEntry
import com.privovio.warhammer.domain.model.hitscore.ContestQuestion
import com.privovio.warhammer.domain.model.hitscore.ContestStatus
import com.privovio.warhammer.domain.model.hitscore.EntryWithContest
import com.privovio.warhammer.ui.hitscore.LiveContestUIModel
import com.privovio.warhammer.ui.hitscore.UpcomingContestUIModel
import kotlinx.datetime.Clock
import java.math.BigDecimal

data class ContestState(
    val isLoading: Boolean = false,
    val isSubmitting: Boolean = false,
    val error: String? = null,
    
    // Available Data
    val allContests: List<Contest> = emptyList(),
    val topContests: List<Contest> = emptyList(),
    val selectedContest: Contest? = null,
    val contestQuestions: List<ContestQuestion> = emptyList(),
    
    // User's current entry
    val currentEntry: ContestEntry? = null,
    
    // Submission Status
    val isSubmissionSuccessful: Boolean = false,
    
    // Timestamp of the last update
    val lastUpdatedTimestamp: Long? = null,
    
    // The user's own entries
    val userEntries: List<EntryWithContest> = emptyList(),
    
    // Entries in the currently selected contest
    val currentContestEntries: List<EntryWithContest> = emptyList()
    
) {
    // Derived contest lists
    val upcomingContests: List<UpcomingContestUIModel>
        get() {
            // Group the user's entries by contest
            val entryCounts = userEntries.groupBy { it.contest.id }
            
            // An ACTIVE contest whose startTime is still ahead counts as upcoming. Once now
            // reaches startTime, it leaves this list and satisfies the liveContests filter
            // instead, so ACTIVE contests never appear in both.
            return allContests.filter { 
                it.status == ContestStatus.UPCOMING || (it.status == ContestStatus.ACTIVE && Clock.System.now() < it.startTime)
            }.map { contest ->
                val entries = entryCounts[contest.id] ?: emptyList()
                // The count covers every entry the user has in the contest, but only the first
                // entry and its predictions are passed on. For example, three entries give a count
                // of 3 alongside the first entry alone.
                val entryCount = entries.size
                val firstEntry = entries.firstOrNull()?.entry // First entry of the user in this contest
                val predictions = entries.firstOrNull()?.predictions ?: emptyList() // Get predictions from first entry
                UpcomingContestUIModel(contest, firstEntry, entryCount, predictions)
            }
        }
    
    /**
     * Built from userEntries, not allContests, so it lists only entered contests that are ACTIVE
     * and started. A contest the user entered twice appears twice.
     */
    val activeContests: List<EntryWithContest>
        get() = userEntries.filter { 
            it.contest.status == ContestStatus.ACTIVE && Clock.System.now() >= it.contest.startTime
        }
    
    // Get live contests from allContests (not just userEntries)
    val liveContests: List<LiveContestUIModel>
        get() {
            // associateBy keeps the last entry for each contest id, so with several entries only
            // the last one reaches the UI model. upcomingContests takes the first instead.
            val userEntryMap = userEntries.associateBy { it.contest.id }
            return allContests.filter { 
                it.status == ContestStatus.ACTIVE && Clock.System.now() >= it.startTime
            }.map { contest ->
                val userEntryData = userEntryMap[contest.id]
                // The last argument is true exactly when a user entry matched this contest id.
                // filteredLiveContests' MY mode filters on hasJoined.
                LiveContestUIModel(userEntryData?.entry, contest, userEntryData?.predictions ?: emptyList(), userEntryData != null)
            }
        }
    
    // Get live contests for a specific match
    fun getLiveContestsForMatch(matchId: Int?): List<LiveContestUIModel> {
        // A null match id gives an empty list rather than matching anything.
        if (matchId == null) return emptyList()
        
        // Same join as liveContests, narrowed to one match.
        val userEntryMap = userEntries.associateBy { it.contest.id }
        return allContests.filter { 
            it.matchId == matchId && it.status == ContestStatus.ACTIVE && Clock.System.now() >= it.startTime
        }.map { contest ->
            val userEntryData = userEntryMap[contest.id]
            LiveContestUIModel(userEntryData?.entry, contest, userEntryData?.predictions ?: emptyList(), userEntryData != null)
        }
    }
    
    /**
     * Completed contests come only from the user's own entries, one item per entry.
     */
    val completedContests: List<EntryWithContest>
        get() = userEntries.filter { it.contest.status == ContestStatus.COMPLETED }
    
    // Convenience methods for calculated values
    val currentContestEntriesCount: Int
        get() = currentContestEntries.size
    
    /**
     * The lowest rank number is the best. Unranked entries are skipped, and the result is null
     * when no entry has a rank.
     */
    val bestRankInCurrentContest: Int?
        get() = currentContestEntries.mapNotNull { it.entry.rank }.minOrNull()
    
    /**
     * Entries without winnings are skipped. An empty list sums to BigDecimal.ZERO.
     */
    val totalWinningsInCurrentContest: BigDecimal
        get() = currentContestEntries.mapNotNull { it.entry.winnings }.fold(BigDecimal.ZERO) { acc, winnings -> acc.add(winnings) }
    
    // Calculate total potential winnings based on current ranks
    val totalPotentialWinningsInCurrentContest: BigDecimal
        get() = selectedContest?.let { contest ->
            currentContestEntries.mapNotNull { entryData ->
                contest.getPrizeForRank(entryData.entry.rank)
            }.fold(BigDecimal.ZERO) { acc, prize -> acc.add(prize) }
        } ?: BigDecimal.ZERO
    
    // Helper to get predictions for a specific entry
    fun getPredictionsForEntry(entryId: Int): Map<Int, String> {
        // Maps questionId to answer for the matching entry in userEntries. The map is empty when
        // the entry is not found or has no predictions, and a repeated questionId keeps its last
        // answer.
        return userEntries.find { it.entry.id == entryId }?.predictions?.associate { it.questionId to it.answer } ?: emptyMap()
    }
}
