package com.privovio.warhammer.ui.pulse.screens

internal object ComposableSingletonsQuestionScreen3_2 {
  /**
   * Does nothing when called; serves where a callback must be supplied.
   */
  internal val `lambda-1`: () -> Unit = {}
}
