/*
 * A function that ignores its argument and always returns null.
 */
package com.privovio.warhammer.ui.hitscore

internal data object QuestionsItemKeyNull : Function1<Any?, Any?> {
  public override operator fun invoke(item: Any?): Any? = null
}
