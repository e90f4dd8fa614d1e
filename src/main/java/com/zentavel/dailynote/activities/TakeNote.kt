/*
 * Feeds the text editor's two fields into the shared NoteData, which BaseNoteActivity stores on
 * pause.
 */
package com.zentavel.dailynote.activities

import androidx.core.widget.doAfterTextChanged
import app.model.NoteKind
import ui.BaseNoteActivity

/** Edits a text note: a title and a body. */
class TakeNote : BaseNoteActivity(NoteKind.TEXT) {

    override fun bindListeners() {
        // The field named content holds the title.
        binding().content.doAfterTextChanged { text ->
            noteData().title = text.toString()
        }
        binding().body.doAfterTextChanged { text ->
            noteData().body = text.toString()
        }
    }
}
