/*
 * Draws a match score card in Compose from a MatchDisplayInfo and the balls of the current over.
 * ScoreCardDisplay takes the description and end time by subtype and compares that end time with
 * the clock to decide liveness. It then draws a header, a status line for limited-overs matches
 * only, two TeamData columns around a versus image, and OverMarkers when there are balls. TeamData
 * stacks a logo-and-name header over ScoreDisplay, which sends the same nullable TeamScoreDetails
 * to one of two score layouts chosen by a Boolean. No function holds state, and the two previews
 * render limited-overs cards inside MyAppTheme.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.privovio.warhammer.R
import com.privovio.warhammer.ui.pulse.screens.home.components.LiveIndicator
import com.privovio.warhammer.ui.theme.MyAppTheme
import com.privovio.warhammer.ui.theme.secondaryContainerDark
import com.privovio.warhammer.util.roundToTwoDecimals

/**
 * Card for one match: a header with a live marker, a status line for limited-overs matches, both
 * innings side by side, and the current over. Rendering depends on the subtype of matchInfo.
 */
@Composable
fun ScoreCardDisplay(
    matchInfo: MatchDisplayInfo,
    currentOverBalls: List<BallInfo>,
    modifier: Modifier = Modifier
) {
    // This `when` is used as a value and has no else branch, so it must cover every
    // MatchDisplayInfo subtype. A new subtype needs a branch here and in the innings row below.
    val (description, endTimestamp) = when (matchInfo) {
        is MatchDisplayInfo.TestMatch -> matchInfo.matchDescription to matchInfo.endTimestamp
        is MatchDisplayInfo.LimitedOversMatch -> matchInfo.matchDescription to matchInfo.endTimestamp
    }
    // The clock is read only when this function recomposes, so a card that was live does not
    // switch to finished on its own when endTimestamp passes. endTimestamp is compared as epoch
    // milliseconds.
    val isLive = System.currentTimeMillis() < endTimestamp

    // The colour is computed once per composition, and only the status Text uses it.
    val matchStatusTextColor =
        if (isLive) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.tertiary

    // The caller's modifier comes first in the chain, and fillMaxWidth and the 8dp outer padding
    // are added after it. The card has zero elevation and is set apart from the background only by
    // its outlined border.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 8.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        ),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = 0.dp),
        border = CardDefaults.outlinedCardBorder(false)
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // This row has a single child. With SpaceBetween that child sits at the start, so the
            // live marker and the description stay left-aligned.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    if (isLive) {
                        LiveIndicator(Modifier, 15)
                    }
                    Text(
                        text = description,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleSmall.copy(fontSize = 15.sp)
                    )
                }
            }
            // Only limited-overs matches show a status line. It uses the primary colour while live
            // and tertiary after.
            if (matchInfo is MatchDisplayInfo.LimitedOversMatch) {
                // matchInfo is smart-cast inside the is-check, which is what makes status readable
                // here.
                Text(
                    text = matchInfo.status,
                    color = matchStatusTextColor,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // This shadows the `modifier` parameter, which is applied only to the Card.
                // weight(1f) makes both TeamData columns split the width left over after the
                // versus icon and spacers equally.
                val modifier = Modifier.weight(1f)
                // Both branches draw the same sequence of team, spacer, icon, spacer and team.
                // They differ only in the Boolean passed to TeamData and in the spacers:
                // width(2.dp) for test matches and size(5.dp) for limited-overs. size also gives
                // its spacer a 5dp height, which is less than the 24dp icon.
                when (matchInfo) {
                    is MatchDisplayInfo.TestMatch -> {
                        // Test matches pass true for both innings and use narrower 2dp gaps around
                        // the versus icon.
                        TeamData(matchInfo.inningsDisplay, true, modifier)
                        Spacer(modifier = Modifier.width(2.dp))
                        // With a null contentDescription, accessibility services skip the versus
                        // icon.
                        Image(
                            painter = painterResource(R.drawable.ic_versus),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                        )
                        Spacer(modifier = Modifier.width(2.dp))
                        TeamData(matchInfo.matchDisplay, true, modifier)
                    }

                    is MatchDisplayInfo.LimitedOversMatch -> {
                        // Limited-overs matches pass false and use 5dp gaps around the versus
                        // icon.
                        TeamData(matchInfo.inningsDisplay, false, modifier)
                        Spacer(modifier = Modifier.size(5.dp))
                        Image(
                            painter = painterResource(R.drawable.ic_versus),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                        )
                        Spacer(modifier = Modifier.size(5.dp))
                        TeamData(matchInfo.matchDisplay, false, modifier)
                    }
                }
            }
            // An empty ball list leaves out the over row entirely instead of drawing an empty one.
            if(currentOverBalls.isNotEmpty()) {
                // OverMarkers receives the list unchanged. Drawing and ordering the balls is left
                // entirely to it.
                OverMarkers(currentOverBalls)
            }
        }
    }
}

/**
 * A null details is allowed. It renders the fallback image and the yet-to-bat text instead of a
 * score.
 */
@Composable
fun TeamData(
    details: MatchDisplayInfo.TeamScoreDetails?,
    isTestMatch: Boolean,
    modifier: Modifier = Modifier
) {
    // The caller's weight modifier is applied here, so the column takes its share of the row, and
    // its children are centred within that share.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The header is always drawn, even when details is null. In that case it shows the
        // fallback image and an empty name.
        MatchStatusHeader(details)
        // isTestMatch picks between the two score layouts. They differ in what counts as yet to
        // bat and in when CRR appears.
        ScoreDisplay(details = details, isTestMatch = isTestMatch)
    }
}


/**
 * Draws the team logo at 28dp beside the short name. Both come from details through safe calls, so
 * a null details draws the fallback image and no text.
 */
@Composable
private fun MatchStatusHeader(details: MatchDisplayInfo.TeamScoreDetails?) {
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Team Name and Logo
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When details or its image URL is null, the fixed fallback image is loaded instead.
            AsyncImage(
                model = details?.teamLogoUrl
                    ?: "https://upload.wikimedia.org/wikipedia/commons/thumb/b/bc/Flag_of_India.png/2560px-Flag_of_India.png",
                contentDescription = "team image",
                modifier = Modifier.size(28.dp)
            )
            // A null shortName becomes an empty string, so the Text is still laid out with no
            // characters.
            Text(
                text = details?.shortName.orEmpty(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.titleSmall.copy(fontSize = 18.sp)
            )
        }
    }
}

/**
 * A full-width row that holds one of the two score layouts. Every branch decision made below
 * depends only on details and isTestMatch.
 */
@Composable
private fun ScoreDisplay(details: MatchDisplayInfo.TeamScoreDetails?, isTestMatch: Boolean) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (isTestMatch) {
            TestMatchScoreDisplay(details)
        } else {
            LimitedOversScoreDisplay(details)
        }
    }
}

/**
 * Shows the score with its overs in brackets, and under it an optional CRR line. Both the null and
 * the empty-string cases fall back to the yet-to-bat text.
 */
@Composable
private fun TestMatchScoreDisplay(details: MatchDisplayInfo.TeamScoreDetails?) {
    // These locals are read once at the start. The else branch below reads details!!.score again
    // rather than using this local.
    val score = details?.score
    val crr = details?.runRate
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            // Unlike the limited-overs display, an empty score string also counts as yet to bat
            // here.
            if (score.isNullOrEmpty()) {
                // In a Row this Spacer has zero width and only sets a 5dp minimum height.
                // spacedBy(8.dp) still adds an 8dp gap after it, which moves the centred
                // yet-to-bat text 8dp to the right.
                Spacer(modifier = Modifier.height(5.dp))
                Text(
                    text = stringResource(R.string.yet_to_bat),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium,
                    color = secondaryContainerDark
                )
            } else {
                // The `!!` cannot throw, because a non-empty score implies that details is
                // non-null.
                Text(
                    text = details!!.score.toString(),
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // overs is formatted through a string template, so an overs value of 10F is drawn
                // as "(10.0)".
                Text(
                    text = "(${details!!.overs})",
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
        // The CRR line sits outside the score branch, so a non-null crr is shown even when the
        // team is yet to bat.
        crr?.let {
            // The Float is widened to Double before rounding, so the value that gets rounded is
            // the binary approximation. For example, 1.2f becomes 1.2000000476837158 as a Double.
            Text(
                text = "CRR: ${it.toDouble().roundToTwoDecimals()}",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}

/**
 * Shows the score with its overs, and a CRR line that appears only inside the score branch. This
 * layout has no leading spacer and uses a 4dp gap instead of 8dp.
 */
@Composable
private fun LimitedOversScoreDisplay(details: MatchDisplayInfo.TeamScoreDetails?) {
    val score = details?.score
    val crr = details?.runRate
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only a null score means yet to bat here. An empty string goes to the else branch and
        // shows its overs.
        if (score == null) {
            // The text fills the column's width and is centred in it, so it sits in the middle of
            // the team's weighted column.
            Text(
                text = stringResource(R.string.yet_to_bat),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium,
                color = secondaryContainerDark
            )
        } else {
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.Top) {
                // score is a local val that has been checked against null, so it is smart-cast to
                // String and passed without a conversion.
                Text(
                    text = score,
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // `score` is non-null in this branch, so details is non-null and the `!!` cannot
                // throw.
                Text(
                    text = "(${details!!.overs})",
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }


            // CRR is shown only when there is a score and crr is non-null. It is converted to
            // Double before rounding.
            crr?.toDouble()?.let {
                Text(
                    text = "CRR: ${it.roundToTwoDecimals()}",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}


/**
 * Both teams have a non-null score, so each column shows a score, overs and CRR: "40 (2.0)" for PL
 * and "4 (1.3)" for FU. The status line also appears, because this is a LimitedOversMatch.
 */
@Preview
@Composable
fun PreviewLiveScoreCardODI() {
    // MyAppTheme supplies the colour scheme and typography that every MaterialTheme lookup in the
    // card reads.
    MyAppTheme {
        val match = MatchDisplayInfo.LimitedOversMatch(
            status = "PL needs 48 runs",
            matchDescription = "Women's ODI â€¢ Indore",
            format = "ODI",
            phase = "Powerplay",
            overNumber = 2.0f,
            targetScore = 49,
            startTimestamp = System.currentTimeMillis(),
            endTimestamp = System.currentTimeMillis() + 100000,
            inningsDisplay = MatchDisplayInfo.TeamScoreDetails(
                teamName = null,
                inningsLabel = null,
                teamLogoUrl = "https://upload.wikimedia.org/wikipedia/commons/thumb/b/bc/Flag_of_India.png/2560px-Flag_of_India.png",
                shortName = "PL",
                score = "40",
                overs = 2.0f,
                runRate = 6.0f
            ),
            matchDisplay = MatchDisplayInfo.TeamScoreDetails(
                teamName = null,
                inningsLabel = null,
                teamLogoUrl = "https://upload.wikimedia.org/wikipedia/en/thumb/2/25/Flag_of_Pakistan.svg/2560px-Flag_of_Pakistan.svg.png",
                shortName = "FU",
                score = "4",
                overs = 1.3f,
                runRate = 4.0f
            )
        )
        // endTimestamp is 100 000 ms, or 100 s, after now, so this preview renders in the live
        // state.
        ScoreCardDisplay(match, emptyList())
    }
}

/**
 * Although it sits under this preview name, the match built below is a LimitedOversMatch. TeamData
 * therefore gets false, and the status line "team B won by 55 runs" is drawn in the primary colour
 * while the card is live.
 */
@Preview
@Composable
fun PreviewLiveScoreCardTest() {
    // This preview's endTimestamp is also 100 000 ms after now, so the live marker is drawn here
    // too.
    MyAppTheme {
        // matchDisplay is null here, so this preview shows the yet-to-bat text for the second
        // team.
        val match = MatchDisplayInfo.LimitedOversMatch(
            matchDescription = "Women's ODI â€¢ Indore",
            format = "T20",
            phase = "Powerplay",
            overNumber = 2.0f,
            targetScore = null,
            startTimestamp = System.currentTimeMillis(),
            inningsDisplay = MatchDisplayInfo.TeamScoreDetails(
                teamName = null,
                inningsLabel = null,
                teamLogoUrl = "https://upload.wikimedia.org/wikipedia/commons/thumb/b/bc/Flag_of_India.png/2560px-Flag_of_India.png",
                shortName = "PL",
                score = "40",
                overs = 2.0f,
                runRate = 6.0f
            ),
            matchDisplay = null,
            status = "team B won by 55 runs",
            endTimestamp = System.currentTimeMillis() + 100000,
        )
        // An empty ball list means the preview shows no over row.
        ScoreCardDisplay(match, emptyList())
    }
}
