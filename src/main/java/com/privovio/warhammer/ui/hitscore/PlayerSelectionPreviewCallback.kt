/*
 * Takes an answer string and ignores it, so calling it has no effect.
 */
package com.privovio.warhammer.ui.hitscore

private object PlayerSelectionPreviewCallback : (String) -> Unit {
    override fun invoke(answer: String) {
    }
}
