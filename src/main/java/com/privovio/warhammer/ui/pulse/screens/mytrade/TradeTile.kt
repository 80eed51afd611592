package com.privovio.warhammer.ui.pulse.screens.mytrade

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.warhammer.ui.pulse.SampleData

/**
 * Uses the same TileContainer as PendingOrderTile so trade and order tiles share one outer frame.
 */
@Composable
fun TradeTile(trade: Trade) {
  TileContainer(modifier = Modifier) {
  }
}

@Composable
@Preview
fun TradeTileWashTradePreview() {
  TradeTile(SampleData.sampleTrade)
}

@Composable
@Preview
fun TradeTileWinTradePreview() {
  TradeTile(SampleData.sampleTradeWin)
}

@Composable
@Preview
fun TradeTileLossTradePreview() {
  TradeTile(SampleData.sampleTradeLost)
}
