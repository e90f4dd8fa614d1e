/*
 * Fills BaseNoteActivity's hooks for a checklist note. The title field writes into
 * noteData().title, and a NoteEditorAdapter displays noteData().items. Adding a row appends an
 * empty unchecked ListItem, notifies the adapter and focuses the row after layout. The keyboard's
 * next action moves focus to the next unchecked row, appending a new one when no further row is
 * found.
 */
package com.zentavel.dailynote.activities

import adapters.NoteEditorAdapter
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.core.widget.doAfterTextChanged
import app.model.NoteKind
import app.preferences.PreferenceKind
import app.util.ViewHelpers
import model.ListItem
import ui.BaseNoteActivity
import app.viewholders.EditableItemViewHolder

class MakeList : BaseNoteActivity(NoteKind.LIST) {

    companion object {
        const val initialCount = 0
    }

    /**
     * Created in setupAdapter; addNewItem notifies it, so rows can only be added after
     * setupAdapter has run.
     */
    lateinit var adapter: NoteEditorAdapter

    override fun setupAdapter() {
        super.setupAdapter()
        // 2dp converted to pixels, for example 6 on a density-3 screen.
        val dp = resources.displayMetrics.density * 2
        adapter = NoteEditorAdapter(
            PreferenceKind.TEXT_SIZE.get(this),
            dp,
            noteData().items,
            ::focusNextItem
        )
        binding().list.adapter = adapter
    }

    override fun bindListeners() {
        binding().content.doAfterTextChanged { text ->
            noteData().title = text.toString()
        }
        binding().add.setOnClickListener {
            addNewItem()
        }
    }


    fun addNewItem() {
        // Taken before the add, so it equals the new row's index.
        val size = noteData().items.size
        val newItem = ListItem(String(), false)
        noteData().items.add(newItem)

        adapter.notifyItemInserted(size)
        val imm =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // Focus the new row once the list has laid it out
        binding().list.post {
            // Null when the row is not laid out, in which case no focus is given and no keyboard
            // is shown.
            val vh = binding().list.findViewHolderForAdapterPosition(size) as EditableItemViewHolder?
            if (vh != null) {
                vh.binding.editText.requestFocus()
                imm.showSoftInput(vh.binding.editText, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    /**
     * Looks at the row after position, skipping checked rows by recursion. From 0 with row 1
     * checked and row 2 unchecked, focus lands on row 2. When the next row has no view holder, a
     * new row is added instead.
     */
    fun focusNextItem(position: Int) {
        val next = position + 1
        val vh = binding().list.findViewHolderForAdapterPosition(next) as EditableItemViewHolder?

        if (vh != null) {
            val binding = vh.binding
            if (binding.checkBox.isChecked) {
                focusNextItem(next)
            } else {
                binding.editText.requestFocus()
            }
        } else {
            addNewItem()
        }
    }


    override fun ensureEditableItem() {
        // Passing -1 makes the title's next action start at row 0.
        ViewHelpers.setOnNextAction(binding().content) { focusNextItem(-1) }
        // Only a new note with no items gets an empty starting row.
        if (!noteData().isNew) return
        if (noteData().items.isNotEmpty()) return
        addNewItem()
    }

}
