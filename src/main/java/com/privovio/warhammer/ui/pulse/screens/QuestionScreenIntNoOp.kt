/*
 * Holds one shared lambda that accepts an Int and does nothing.
 */
package com.privovio.warhammer.ui.pulse.screens

internal object QuestionScreenIntNoOp {
  /**
   * Ignores the Int it gets; serves where a callback must be supplied.
   */
  internal val noOp: (Int) -> Unit = {}
}
