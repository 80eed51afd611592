/*
 * Turns a per-question key function into an index-based one; the index must be valid for items.
 */
package com.privovio.warhammer.ui.hitscore

import com.privovio.warhammer.domain.model.hitscore.ContestQuestion

internal class QuestionsItemKey(
  private val key: Function1<ContestQuestion, Any>,
  private val items: List<ContestQuestion>,
) : Function1<Int, Any> {
  public override fun invoke(index: Int): Any = key.invoke(items[index])
}
