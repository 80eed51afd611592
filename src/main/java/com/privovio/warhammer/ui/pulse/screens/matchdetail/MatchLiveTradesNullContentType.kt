package com.privovio.warhammer.ui.pulse.screens.matchdetail

// Default content type: every item maps to null
val MatchLiveTradesNullContentType: (Any?) -> Nothing? = { null }
