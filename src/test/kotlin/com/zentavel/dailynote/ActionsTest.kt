/*
 * Exercises MainActivity's selection bar under Robolectric. Each test seeds the store with launch,
 * long-presses rows to select notes and runs a bar item through act. It answers any dialog with
 * pick, confirm or answer, then reads the saved notes back from the view model's store. Row
 * positions include section header rows, and each step changes the notes that later steps select.
 * So the indices in a test only hold in the order written.
 */
package com.zentavel.dailynote

import android.app.*
import android.content.*
import android.net.Uri
import android.view.*
import android.widget.*
import androidx.appcompat.view.menu.MenuBuilder
import androidx.recyclerview.widget.RecyclerView
import app.model.*
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.chip.ChipGroup
import com.zentavel.dailynote.activities.MainActivity
import java.io.File
import model.ListItem
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ActionsTest {
    /**
     * The modified times fix the order: list (2000) sorts above text (1000), so row 0 is Packing
     * and row 1 is Groceries until pinning adds a header row.
     */
    private val text = NoteItem(1, NoteKind.TEXT, "Groceries", "Buy milk", modified = 1000)
    private val list = NoteItem(2, NoteKind.LIST, "Packing", listItems = listOf(ListItem("tent", true), ListItem("map", false)), modified = 2000)

    /**
     * Reads from the store rather than the list, so the assertions see what was persisted.
     */
    private fun MainActivity.notes() = getMainViewModel().store.read().notes

    /**
     * The cast to MenuBuilder lets items be run by id or from a submenu without touching their
     * views.
     */
    private fun MainActivity.bar() = findViewById<MaterialToolbar>(R.id.actionMode).menu as MenuBuilder

    /** Long-presses the rows, then runs the selection bar's item, which must be shown. */
    private fun MainActivity.act(item: Int, vararg rows: Int) {
        // Rows add to whatever is already selected, and with no rows the item runs on the
        // selection the caller made beforehand.
        rows.forEach { row(it).performLongClick() }
        // Idling lets the bar refresh its item visibility before the check.
        idle()
        // The check stops the test here if the item is hidden, since performIdentifierAction alone
        // would not report that.
        assertTrue(bar().findItem(item).isVisible)
        bar().performIdentifierAction(item, 0)
        idle()
    }

    /**
     * Depth-first search for the first EditText in a view tree, or null if there is none; it finds
     * a dialog's input without knowing its id.
     */
    private fun field(view: View): EditText? = view as? EditText
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { field(group.getChildAt(it)) } }

    private fun answer(name: String) {
        // Types into the latest dialog's first text field and presses its positive button.
        field(dialog().window!!.decorView)!!.setText(name)
        confirm()
    }

    @Test
    fun pinCopyAndColourChangeTheNotes() {
        val activity = launch(listOf(text, list))
        // Row 1 is Groceries (id 1), and the item with id R.string.selectAll pins it. After that,
        // row 0 becomes the "Pinned" header.
        activity.act(R.string.selectAll, 1)
        assertTrue(activity.notes().single { it.id == 1L }.pinned)
        assertEquals("Pinned", (activity.row(0) as TextView).text)
        // Row 1 is now Groceries under the header; the item with id R.string.label_archive copies
        // it, which gives two notes with that title.
        activity.act(R.string.label_archive, 1)
        assertEquals(2, activity.notes().count { it.title == "Groceries" })
        activity.act(R.string.backup, 1, 2)
        // Picking by ordinal assumes the colour dialog lists the colours in NoteColor's order.
        pick(NoteColor.RED.ordinal)
        assertEquals(2, activity.notes().count { it.color == NoteColor.RED })
    }

    @Test
    fun trashAndArchiveMoveNotesAndShowTheirActions() {
        val activity = launch(listOf(text, list))
        // Both notes go to the trash, which the assertion checks through the folder field.
        activity.act(R.string.label_delete, 0, 1)
        assertTrue(activity.notes().all { it.folder == Folder.DELETED })
        activity.go(R.id.nav_delete)
        // This selection stays active, so the act below adds row 1 to it and both trashed notes
        // are restored together.
        activity.row(0).performLongClick()
        // In the trash: no pin and no unarchive, but restore.
        assertFalse(activity.bar().findItem(R.string.selectAll).isVisible)
        assertFalse(activity.bar().findItem(R.string.unarchive).isVisible)
        activity.act(R.string.lock, 1)
        assertTrue(activity.notes().all { it.folder == Folder.NOTES })
        activity.go(R.id.nav_default)
        // Row 0 is Packing (id 2), and the item with id R.string.unarchive moves it to ARCHIVED.
        activity.act(R.string.unarchive, 0)
        assertEquals(Folder.ARCHIVED, activity.notes().single { it.id == 2L }.folder)
        activity.go(R.id.nav_archive)
        activity.row(0).performLongClick()
        assertFalse(activity.bar().findItem(R.string.unarchive).isVisible)
        // No rows are passed, so the item runs on the row selected just above and returns it to
        // NOTES.
        activity.act(R.string.label_remove)
        assertTrue(activity.notes().all { it.folder == Folder.NOTES })
        activity.go(R.id.nav_default)
        // Row 0 is Packing again, so only Groceries (id 1) survives emptying the trash.
        activity.act(R.string.label_delete, 0)
        activity.go(R.id.nav_delete)
        activity.act(R.string.empty_trash, 0)
        assertEquals(listOf(1L), activity.notes().map { it.id })
    }

    @Test
    fun reminderIsAskedThenSet() {
        val activity = launch(listOf(text, list))
        // The time picker is accepted at its default time, then the repeat dialog is answered with
        // WEEKLY's ordinal.
        activity.act(R.string.reminders, 0)
        (ShadowDialog.getLatestDialog() as TimePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        pick(ReminderType.WEEKLY.ordinal)
        assertEquals(ReminderType.WEEKLY, activity.notes().single { it.id == 2L }.reminder!!.type)
        assertTrue(activity.row(0).text(R.id.reminder).text.startsWith("Weekly"))
    }

    @Test
    fun exportsHoldTheNoteAndTheShareDialogSendsThem() {
        val activity = launch(listOf(text, list))
        // The export item is the only bar item that has a submenu.
        val export = (0 until activity.bar().size()).map { activity.bar().getItem(it) }.first { it.hasSubMenu() }
        // The submenu positions map to pdf, txt, json and html in that order. Each pass reselects
        // row 0 (Packing), exports it, and closes the dialog shown afterwards.
        val files = listOf("pdf", "txt", "json", "html").mapIndexed { index, type ->
            activity.row(0).performLongClick()
            (export.subMenu as MenuBuilder).performItemAction(export.subMenu!!.getItem(index), 0)
            idle()
            dialog().dismiss()
            // ISO_8859_1 maps every byte to one char, so the binary parts of the PDF read without
            // decoding errors.
            File(activity.filesDir, "exports/Packing.$type").readText(Charsets.ISO_8859_1)
        }
        // Checks the PDF header and the text operators that draw the title, an empty line and the
        // checked item.
        assertTrue(files[0].startsWith("%PDF-1.4") && files[0].contains("(Packing) ' () ' ([x] tent) '"))
        assertEquals("Packing\n\n[x] tent\n[ ] map", files[1])
        assertTrue(files[2].contains("\"checked\": false"))
        assertTrue(files[3].contains("<input type=\"checkbox\" disabled checked>tent"))

        activity.act(R.string.share, 1)
        // Polls because the share dialog appears only after work off the main looper.
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        pick(0)
        // The started activity is a chooser, and the real send or view intent sits in its
        // EXTRA_INTENT.
        val chosen = { shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action }
        assertEquals(Intent.ACTION_SEND, chosen())
        pick(1)
        assertEquals(Intent.ACTION_VIEW, chosen())
        // No folder is set, so saving asks for a document (request 10) and writes the file there.
        pick(2)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(10, request.requestCode)
        val target = File(activity.cacheDir, "saved.txt")
        // A file Uri into the cache dir is returned as the chosen document, so the app writes the
        // note text there.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(target)))
        assertEquals("Groceries\n\nBuy milk", target.readText())
    }

    @Test
    fun labelsArePickedAfterTheLabelsScreenMadeOne() {
        val activity = launch(listOf(text))
        // launch always writes the labels home and work; writing an empty label list gives the
        // no-labels case.
        activity.getMainViewModel().store.write(activity.notes(), emptyList())
        idle()
        // No labels yet: the Labels screen opens and asks for one.
        activity.act(R.string.labels, 0)
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        answer("home")
        assertEquals(listOf("home"), activity.getMainViewModel().store.read().labels)
        // Leaves the Labels screen so the note list and its selection bar are back.
        activity.onBackPressed()
        idle()
        activity.act(R.string.labels, 0)
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The first label is ticked and the dialog is confirmed, which gives the note one label
        // and one chip.
        pick(0)
        confirm()
        assertEquals(listOf("home"), activity.notes().single().labels)
        assertEquals(1, activity.row(0).findViewById<ChipGroup>(R.id.noteTags).childCount)
        // Renaming and deleting on the Labels screen reach the note.
        activity.go(R.id.labelsFragment)
        val labels = activity.page().findViewById<RecyclerView>(R.id.list)
        // A tap on the label row opens the rename prompt, and a long press asks for deletion
        // confirmation.
        labels.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        answer("house")
        assertEquals(listOf("house"), activity.notes().single().labels)
        labels.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        confirm()
        assertTrue(activity.notes().single().labels.isEmpty())
    }
}
