/*
 * Lets the user choose a note's labels: all labels load on the IO dispatcher, and when none exist
 * it sets the view model's labelRequest flag and navigates to the labels screen instead of opening
 * a dialog.
 */
package app.export

import app.model.NoteItem
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zentavel.dailynote.R
import com.zentavel.dailynote.activities.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LabelPickerDialog(private val activity: MainActivity, private val note: NoteItem) {
    suspend fun show() {
        val model = activity.getMainViewModel()
        val labels = withContext(Dispatchers.IO) { allLabels(model) }
        if (labels.isEmpty()) {
            activity.getMainViewModel().labelRequest.set(true)
            MainActivity.navigateToDestination(activity, R.id.labelsFragment)
        } else {
            // One flag per label, true when the note already carries that label; both the choice
            // and the save listener receive this same array instance.
            val checked = BooleanArray(labels.size) { labels[it] in note.labels }
            MaterialAlertDialogBuilder(activity).apply {
                setTitle(R.string.labels)
                setNegativeButton(R.string.cancel, null)
                setMultiChoiceItems(labels, checked, LabelChoiceListener(checked))
                setPositiveButton(R.string.save, LabelSaveListener(checked, activity, note, labels))
            }.show()
        }
    }
}
