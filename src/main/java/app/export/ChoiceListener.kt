/*
 * Handles a pick in a choice preference's dialog by storing the value at the picked index.
 */
package app.export

import android.content.DialogInterface
import app.preferences.ChoicePreference
import app.preferences.PreferenceKind
import com.zentavel.dailynote.fragments.Settings

/** Saves the picked value of a choice preference; a new theme applies at once. */
class ChoiceListener(val values: Array<String>, val settings: Settings, val option: ChoicePreference) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val context = settings.requireContext()
        settings.model.save(option, values[which])
        dialog.dismiss()
        // The theme is applied after the save because applyTheme reads the stored value back
        // through THEME.get.
        if (option == PreferenceKind.THEME) PreferenceKind.applyTheme(context)
    }
}
