/*
 * Runs the note editors through their lifecycle and checks what they persist. started taps a
 * MainActivity button and builds the editor from the intent MainActivity fired. Pausing the
 * controller makes the editor save, and the store is then read back. Text notes, list notes with
 * checks, removal and dragging, IME navigation, and reopening a stored note by NOTE_ID are
 * covered.
 */
package com.zentavel.dailynote

import android.content.Intent
import android.view.inputmethod.EditorInfo
import app.model.*
import app.viewholders.EditableItemViewHolder
import com.zentavel.dailynote.activities.*
import model.ListItem
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import recycler.TouchCallback
import ui.BaseNoteActivity

@RunWith(RobolectricTestRunner::class)
class EditorTest {
    /**
     * Built on the same application that launch and the editors use, so it reads the same notes
     * file.
     */
    private val store = NoteStore(RuntimeEnvironment.getApplication())

    /** The editor that MainActivity's button starts. */
    private fun <T : BaseNoteActivity> started(button: Int, type: Class<T>): ActivityController<T> {
        // Starts from an empty store, so the id a new editor saves under is predictable.
        val main = launch(emptyList())
        main.findViewById<android.view.View>(button).performClick()
        // Building from the captured intent keeps the extras that MainActivity put on it.
        return Robolectric.buildActivity(type, shadowOf(main).nextStartedActivity).setup().also { idle() }
    }

    /**
     * Only rows laid out on screen have holders, so positions must be visible.
     */
    private fun MakeList.row(position: Int) =
        binding().list.findViewHolderForAdapterPosition(position) as EditableItemViewHolder

    private fun MakeList.add() = binding().add.performClick().also { idle() }

    @Test
    fun textNoteIsSavedWhenLeftAndAnEmptyOneIsNot() {
        // Pausing an editor that was left empty must save nothing.
        started(R.id.takeNote, TakeNote::class.java).pause()
        assertTrue(store.read().notes.isEmpty())
        val controller = started(R.id.takeNote, TakeNote::class.java)
        controller.get().binding().content.setText("Shopping")
        controller.get().binding().body.setText("Bread\nand milk")
        controller.pause()
        // modified is zeroed on both sides because the saved time is not fixed.
        assertEquals(NoteItem(1, NoteKind.TEXT, "Shopping", "Bread\nand milk", modified = 0), store.read().notes.single().copy(modified = 0))
    }

    @Test
    fun listNoteKeepsTrimmedItemsChecksAndDraggedOrder() {
        val controller = started(R.id.makeList, MakeList::class.java)
        val list = controller.get()
        // A new list starts with one row to type into.
        list.row(0).binding.editText.setText("  tent ")
        list.add()
        list.row(1).binding.editText.setText("map")
        list.add()
        list.row(2).binding.editText.setText("stove")
        // Checking a row locks its text.
        list.row(0).binding.checkBox.performClick()
        assertFalse(list.row(0).binding.editText.isEnabled)
        // Removes row 1 ("map"), leaving tent, stove.
        list.row(1).binding.doneButton.performClick()
        idle()
        // Moving row 1 onto row 0 swaps them, giving stove, tent as the saved order.
        TouchCallback().onMove(list.binding().list, list.row(1), list.row(0))
        idle()
        controller.pause()
        assertEquals(listOf(ListItem("stove", false), ListItem("tent", true)), store.read().notes.single().listItems)
    }

    @Test
    fun imeNextSkipsCheckedRowsAndAppendsAtTheEnd() {
        val list = started(R.id.makeList, MakeList::class.java).get()
        list.add()
        list.row(0).binding.checkBox.isChecked = true
        // From the title, IME next skips checked row 0 and focuses row 1.
        list.binding().content.onEditorAction(EditorInfo.IME_ACTION_NEXT)
        assertTrue(list.row(1).binding.editText.hasFocus())
        // IME next on the last row appends a row and focuses it, giving 3 rows.
        list.row(1).binding.editText.onEditorAction(EditorInfo.IME_ACTION_NEXT)
        idle()
        assertEquals(3, list.adapter.itemCount)
        assertTrue(list.row(2).binding.editText.hasFocus())
    }

    @Test
    fun openedNoteSavesItsEdits() {
        // Written straight to the store so that the editor opens an existing id.
        store.write(listOf(NoteItem(7, NoteKind.TEXT, "Old", "body")), emptyList())
        val intent = Intent(RuntimeEnvironment.getApplication(), TakeNote::class.java).putExtra(BaseNoteActivity.NOTE_ID, 7L)
        val controller = Robolectric.buildActivity(TakeNote::class.java, intent).setup()
        assertEquals("body", controller.get().binding().body.text.toString())
        controller.get().binding().body.setText("new body")
        controller.pause()
        assertEquals(listOf(7L to "new body"), store.read().notes.map { it.id to it.body })
    }
}
