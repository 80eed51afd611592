package com.privovio.warhammer.ui.pulse.screens

internal object ComposableSingletonsQuestionScreen3_1 {
  /**
   * Ignores the Int it gets; serves where a callback must be supplied.
   */
  internal val `lambda-1`: (Int) -> Unit = {}
}
