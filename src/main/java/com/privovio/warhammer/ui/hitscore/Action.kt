/*
 * Outcomes of a balance check: join now, or show a bottom sheet.
 */
package com.privovio.warhammer.ui.hitscore

enum class Action {
    JOIN,
    SHOW_BOTTOM_SHEET
}
