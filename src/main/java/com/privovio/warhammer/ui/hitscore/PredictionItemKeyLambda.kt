/*
 * Builds a lazy-list item key by passing each index and its question to the supplied key function.
 */
package com.privovio.warhammer.ui.hitscore

import com.privovio.warhammer.domain.model.hitscore.ContestQuestion

class PredictionItemKeyLambda(
    private val key: (Int, ContestQuestion) -> Any,
    private val items: List<ContestQuestion>,
) : Function1<Int, Any?> by { index ->
    key(index, items[index])
}
