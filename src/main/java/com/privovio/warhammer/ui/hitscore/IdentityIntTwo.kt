/*
 * Function object that returns its Int argument unchanged, so 5 gives 5.
 */
package com.privovio.warhammer.ui.hitscore

private object IdentityIntTwo : (Int) -> Int {
    override fun invoke(value: Int): Int = value
}
