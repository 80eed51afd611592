package com.privovio.warhammer.ui.hitscore

import com.privovio.warhammer.domain.model.hitscore.ContestQuestion

// Reads the item at the index but reports no content type.
class PredictionItemTypeLambda(
    private val items: List<ContestQuestion>,
) : Function1<Int, Any?> by { items[it]; null }
