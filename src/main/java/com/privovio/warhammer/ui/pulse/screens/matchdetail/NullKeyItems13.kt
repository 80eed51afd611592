package com.privovio.warhammer.ui.pulse.screens.matchdetail

// Default content type: every item maps to null
val NullKeyItems13: (Any?) -> Nothing? = { null }
