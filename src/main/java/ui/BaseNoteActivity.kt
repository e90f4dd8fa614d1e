/*
 * Loads a note into a mutable NoteData, fills the shared editor layout, and then calls the
 * subclass hooks, whose listeners keep NoteData current. onPause turns NoteData back into a note
 * and saves it only when something changed. The saved note is kept in stored, so later pauses
 * compare against it and keep its id.
 */
package ui

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.NoteItem
import app.model.NoteKind
import app.model.NoteStore
import app.preferences.PreferenceKind
import com.zentavel.dailynote.R
import model.ListItem

/**
 * Edits a new note of its kind, or the stored note whose id the intent carries, and stores it
 * when the user leaves; a new note left empty is not stored.
 */
abstract class BaseNoteActivity(private val kind: NoteKind) : AppCompatActivity() {

    class EditorBinding(val root: View) {
        val content: EditText = root.findViewById(R.id.content)
        val body: EditText = root.findViewById(R.id.body)
        val list: RecyclerView = root.findViewById(R.id.list)
        val add: View = root.findViewById(R.id.add)
    }

    class NoteData(var title: String, var body: String, val items: MutableList<ListItem>, val isNew: Boolean)

    private lateinit var binding: EditorBinding
    private lateinit var data: NoteData
    private lateinit var store: NoteStore
    private var stored: NoteItem? = null

    fun binding() = binding

    fun noteData() = data

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        store = NoteStore(this)
        // Without the extra, the id is -1, no stored note matches, and a new note of this kind is
        // edited.
        val id = intent.getLongExtra(NOTE_ID, -1)
        stored = store.read().notes.find { it.id == id }
        val note = stored ?: NoteItem(0, kind)
        // ListItem's fields are var, so each item is copied. Editing shared objects would change
        // stored as well, and onPause would then see no difference.
        data = NoteData(note.title, note.body, note.listItems.map { it.copy() }.toMutableList(), stored == null)
        binding = EditorBinding(layoutInflater.inflate(R.layout.activity_note, null))
        setContentView(binding.root)
        binding.content.setText(data.title)
        binding.body.setText(data.body)
        val textSize = mapOf("small" to 14f, "medium" to 16f, "large" to 18f)
        // The preference must hold small, medium or large; medium gives a 16sp body. getValue
        // throws for any other string.
        binding.body.textSize = textSize.getValue(PreferenceKind.TEXT_SIZE.get(this))
        val text = kind == NoteKind.TEXT
        binding.body.visibility = if (text) View.VISIBLE else View.GONE
        binding.list.visibility = if (text) View.GONE else View.VISIBLE
        binding.add.visibility = binding.list.visibility
        // The hooks run after the note data and views are ready, so listeners see the loaded text
        // and items.
        setupAdapter()
        bindListeners()
        ensureEditableItem()
    }

    open fun setupAdapter() {
        binding.list.layoutManager = LinearLayoutManager(this)
    }

    abstract fun bindListeners()

    open fun ensureEditableItem() {}

    override fun onPause() {
        super.onPause()
        val items = data.items.map { it.copy() }
        val old = stored
        if (old == null && data.title.isBlank() && data.body.isBlank() && items.all { it.text.isBlank() }) return
        val note = (old ?: NoteItem(store.nextId(), kind)).copy(title = data.title, body = data.body, listItems = items)
        // The time is stamped only after this comparison, so an unchanged note is not rewritten
        // just to get a new modified value.
        if (note == old) return
        // Keeping the saved note means the next pause compares against it and reuses its id,
        // rather than taking a new id from nextId.
        stored = note.copy(modified = System.currentTimeMillis())
        store.save(stored!!)
    }

    companion object {
        const val NOTE_ID = "noteId"
    }
}
