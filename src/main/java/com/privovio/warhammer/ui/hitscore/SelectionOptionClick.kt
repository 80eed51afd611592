/*
 * A no-argument click handler that passes its fixed option string to onOptionSelected.
 */
package com.privovio.warhammer.ui.hitscore

internal class SelectionOptionClick(
  private val onOptionSelected: Function1<String, Unit>,
  private val option: String,
) : Function0<Unit> {
  public override operator fun invoke() {
    onOptionSelected.invoke(option)
  }
}
