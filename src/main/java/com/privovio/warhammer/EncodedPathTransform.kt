/*
 * Function object that percent-encodes a single path segment through Uri.encode.
 */
package com.privovio.warhammer

import android.net.Uri

private object EncodedPathTransform : (String) -> CharSequence {
    override fun invoke(segment: String): CharSequence = Uri.encode(segment)
}
