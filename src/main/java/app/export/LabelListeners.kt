/*
 * Lets the user tick labels for a note. allLabels reads the stored labels, LabelChoiceListener
 * records each tick in a BooleanArray shared with LabelSaveListener, and LabelSaveListener passes
 * the ticked labels to the view model.
 */
package app.export

import android.content.DialogInterface
import app.model.NoteItem
import com.zentavel.dailynote.activities.MainActivity
import viewmodel.MainViewModel

fun allLabels(model: MainViewModel) = model.store.read().labels.toTypedArray()

/** Keeps the picker's checks as the user changes them. */
class LabelChoiceListener(private val checked: BooleanArray) : DialogInterface.OnMultiChoiceClickListener {
    override fun onClick(dialog: DialogInterface, which: Int, isChecked: Boolean) {
        checked[which] = isChecked
    }
}

/** Gives the note the labels checked in the picker. */
class LabelSaveListener(
    private val checked: BooleanArray,
    private val activity: MainActivity,
    private val note: NoteItem,
    private val labels: Array<String>
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // checked and labels share indexes, so checked needs one entry per label. For example,
        // labels Work, Home and Ideas with checks true, false, true give Work and Ideas.
        activity.getMainViewModel().setLabels(note.id, labels.filterIndexed { index, _ -> checked[index] })
    }
}
