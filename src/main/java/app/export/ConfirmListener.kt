/*
 * Handles the confirm button of the folder dialog through the settings screen's model and actions.
 */
package app.export

import android.content.DialogInterface
import app.preferences.PreferenceKind
import app.settings.listeners.SettingsAction
import com.zentavel.dailynote.fragments.Settings

/** Confirms the folder warning (kind 2): with no folder set it opens the picker, else clears it. */
class ConfirmListener(val kind: Int, val settings: Settings) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val path = PreferenceKind.PATH
        // PATH.get returns its default when nothing is stored, so a match means no folder has been
        // chosen. Saving the default is what clears a chosen one.
        if (path.get(settings.requireContext()) == path.default) SettingsAction(settings, 0).invoke()
        else settings.model.save(path, path.default)
    }
}
