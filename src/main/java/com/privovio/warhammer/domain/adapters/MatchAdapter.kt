package com.privovio.warhammer.domain.adapters

import com.privovio.warhammer.domain.backend.GetMatchApiResponse
import com.privovio.warhammer.domain.model.Match
import java.time.Instant

/**
 * Convierte el DTO [GetMatchApiResponse] (respuesta cruda del backend)
 * al modelo de dominio [Match] que usa la aplicación.
 *
 * @return Instancia del modelo de dominio [Match].
 */
fun GetMatchApiResponse.toDomainModel(): Match {
    // Missing names become empty strings, while image URLs stay nullable.
    return Match(
        id = this.id,
        title = this.tournamentName.orEmpty(),
        team1 = this.team1.orEmpty(),
        team2 = this.team2.orEmpty(),
        team1ShortName = this.team1ShortName.orEmpty(),
        team2ShortName = this.team2ShortName.orEmpty(),
        location = "${this.city}, ${this.country}",
        matchStatus = this.matchStatus,
        matchType = this.matchType,
        matchFormat = this.matchFormat,
        matchTitle = this.matchTitle,

        startTime = try {
            // An unparsable startDate falls back to the current instant instead of aborting the
            // conversion.
            Instant.parse(this.startDate)
        } catch (e: Exception) {
            Instant.now()
        },

        endTime = try {
            Instant.parse(this.endDate)
        } catch (e: Exception) {
            // The fallback end is 7200 seconds, two hours, after the current instant.
            Instant.now().plusSeconds(7200)
        },

        team1ImageUrl = this.team1ImageUrl,
        team2ImageUrl = this.team2ImageUrl
    )
}
