/*
 * Holds one shared no-argument lambda that does nothing when called.
 */
package com.privovio.warhammer.ui.pulse.screens

internal object QuestionScreenNoOp {
  /**
   * Does nothing when called; serves where a callback must be supplied.
   */
  internal val noOp: () -> Unit = {}
}
