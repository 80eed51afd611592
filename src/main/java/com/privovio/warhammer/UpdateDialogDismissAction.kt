/*
 * Dismiss callback that hides the update dialog by clearing the activity's flag.
 */
package com.privovio.warhammer

internal class UpdateDialogDismissAction(private val activity: MainActivity) : Function0<Unit> {
    override fun invoke() {
        activity.showUpdateDialog = false
    }
}
