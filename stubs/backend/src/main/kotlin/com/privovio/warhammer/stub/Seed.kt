package com.privovio.warhammer.stub

import com.google.gson.JsonObject
import java.io.Reader

/**
 * The seed file's shape: what the backend holds when it starts. Times are minutes from the start
 * of the server, so the seed never goes stale.
 */
class Seed(
    val appVersion: AppVersion,
    val signupBonus: Double,
    val signupBonusExpiryDays: Int,
    val referralReward: Double,
    val dailyReward: Double,
    val otpValidMinutes: Long,
    val otpCoolOffSeconds: Long,
    val matches: List<SeedMatch>,
    val pulses: List<SeedPulse>,
    val contests: List<SeedContest>,
    val offers: List<JsonObject>,
    val players: List<JsonObject>,
    val fantasyContests: List<JsonObject>,
) {
    class AppVersion(val version: String, val releaseNotes: String, val downloadLink: String, val mandatory: Boolean)

    class SeedTeam(val id: Int, val name: String, val shortName: String, val imageUrl: String?)

    class SeedMatch(
        val id: Int, val tournamentName: String, val team1: SeedTeam, val team2: SeedTeam,
        val city: String, val country: String, val matchType: String, val matchFormat: String,
        val startsInMinutes: Long, val durationMinutes: Long,
    )

    class SeedPulse(
        val id: Int, val matchId: Int, val question: String, val optionA: String, val optionB: String,
        val yesPrice: Double, val categories: List<String>, val endsInMinutes: Long, val imageUrl: String,
        val traders: Long,
    )

    class SeedQuestion(val id: Int, val question: String, val questionType: String, val points: Int, val options: List<String>?)

    class SeedContest(
        val id: Int, val matchId: Int, val title: String, val entryFee: String, val totalSlots: Int,
        val maxEntries: Int, val isJackpot: Boolean, val platformFee: String, val prizeStructure: JsonObject,
        val promoUsageType: String, val promoUsageValue: String?, val promoUsageValueType: String?,
        val questions: List<SeedQuestion>,
    )

    companion object {
        fun read(reader: Reader): Seed = gson.fromJson(reader, Seed::class.java)

        /** The seed that ships with the server. */
        fun default(): Seed = read(Seed::class.java.getResourceAsStream("/seed.json")!!.reader())
    }
}
