/*
 * Function object that forwards each call to the supplied profile-edit callback.
 */
package com.privovio.warhammer.ui.pulse.screens.profile

internal class EditProfileClick(
    private val onProfileEdit: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onProfileEdit()
    }
}
