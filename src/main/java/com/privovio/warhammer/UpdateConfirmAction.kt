/*
 * Confirm callback that keeps the update info given at creation and passes it, with the download
 * callback, to the activity's handleUpdateConfirm.
 */
package com.privovio.warhammer

import com.privovio.warhammer.ui.AppInstaller
import com.privovio.warhammer.ui.UpdateInfo

internal class UpdateConfirmAction(
    private val activity: MainActivity,
    private val currentUpdateInfo: UpdateInfo,
) : Function1<AppInstaller.DownloadCallback, Unit> {
    override fun invoke(callback: AppInstaller.DownloadCallback) {
        activity.handleUpdateConfirm(currentUpdateInfo, callback)
    }
}
