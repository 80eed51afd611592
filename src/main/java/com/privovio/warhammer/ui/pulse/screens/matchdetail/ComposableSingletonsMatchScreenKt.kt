/*
 * Holds thirteen shared composable lambda instances for the match detail screen, created once when
 * the object is first accessed and used from within the module. Each one wraps an empty block with
 * composableLambdaInstance and casts the result to a plain Kotlin function type, so unchecked
 * casts are suppressed for the whole file.
 */
@file:Suppress("UNCHECKED_CAST")

package com.privovio.warhammer.ui.pulse.screens.matchdetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Each composable lambda is held as one shared instance, so it is built once rather than on every
 * call that uses it. The compiler's classes that held their bodies are not in the sources, so each
 * body here is empty and draws nothing.
 */
object `ComposableSingletons$MatchScreenKt` {
  /**
   * A LazyItemScope receiver means the lambda fits as the content of a lazy list item, and ten of
   * these entries take that shape. Each block ignores its arguments and returns Unit. The false
   * argument is the tracked flag, so the instance is created untracked.
   */
  internal val lambda_1 = composableLambdaInstance(190746131, false, { _: LazyItemScope, _: Composer, _: Int -> }) as Function3<LazyItemScope, Composer, Int, Unit>
  internal val lambda_2 = composableLambdaInstance(-679744630, false, { _: LazyItemScope, _: Composer, _: Int -> }) as Function3<LazyItemScope, Composer, Int, Unit>
  /**
   * This is the only entry with a RowScope receiver, so it fits as content placed inside a Row.
   */
  internal val lambda_3 = composableLambdaInstance(-1364927655, false, { _: RowScope, _: Composer, _: Int -> }) as Function3<RowScope, Composer, Int, Unit>
  internal val lambda_4 = composableLambdaInstance(-1454840181, false, { _: LazyItemScope, _: Composer, _: Int -> }) as Function3<LazyItemScope, Composer, Int, Unit>
  internal val lambda_5 = composableLambdaInstance(2065031564, false, { _: LazyItemScope, _: Composer, _: Int -> }) as Function3<LazyItemScope, Composer, Int, Unit>
  internal val lambda_6 = composableLambdaInstance(785747803, false, { _: LazyItemScope, _: Composer, _: Int -> }) as Function3<LazyItemScope, Composer, Int, Unit>
  internal val lambda_7 = composableLambdaInstance(-39191041, false, { _: LazyItemScope, _: Composer, _: Int -> }) as Function3<LazyItemScope, Composer, Int, Unit>
  internal val lambda_8 = composableLambdaInstance(1422275254, false, { _: LazyItemScope, _: Composer, _: Int -> }) as Function3<LazyItemScope, Composer, Int, Unit>
  internal val lambda_9 = composableLambdaInstance(-460160134, false, { _: LazyItemScope, _: Composer, _: Int -> }) as Function3<LazyItemScope, Composer, Int, Unit>
  internal val lambda_10 = composableLambdaInstance(824264633, false, { _: LazyItemScope, _: Composer, _: Int -> }) as Function3<LazyItemScope, Composer, Int, Unit>
  internal val lambda_11 = composableLambdaInstance(-1424364843, false, { _: LazyItemScope, _: Composer, _: Int -> }) as Function3<LazyItemScope, Composer, Int, Unit>
  /**
   * These last two take no scope receiver, only the Composer and the Int change-flags argument, so
   * they fit a slot typed as a plain composable function.
   */
  internal val lambda_12 = composableLambdaInstance(1492808853, false, { _: Composer, _: Int -> }) as Function2<Composer, Int, Unit>
  internal val lambda_13 = composableLambdaInstance(1053061950, false, { _: Composer, _: Int -> }) as Function2<Composer, Int, Unit>
}
