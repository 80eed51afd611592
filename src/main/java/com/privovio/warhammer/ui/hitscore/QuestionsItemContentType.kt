/*
 * Turns a per-question content-type function into an index-based one by looking up the question in
 * items.
 */
package com.privovio.warhammer.ui.hitscore

import com.privovio.warhammer.domain.model.hitscore.ContestQuestion

internal class QuestionsItemContentType(
  private val contentType: Function1<ContestQuestion, Any?>,
  private val items: List<ContestQuestion>,
) : Function1<Int, Any?> {
  public override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
