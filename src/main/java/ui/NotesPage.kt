/*
 * Shows the notes of the drawer destination that is current when the view is made, and rebuilds
 * the list whenever the notes or the search keyword change. show filters the model's notes by page
 * and keyword and sorts them newest first. On the main page it adds pinned and others headers. It
 * then sets a fresh NoteListAdapter built from the current preferences. Taps and long presses
 * arrive by list position, which counts headers too. While a selection exists, a tap toggles the
 * note instead of opening it.
 */
package ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.config.NoteConfig
import app.export.ClickCallback
import app.model.Folder
import app.model.HeaderItem
import app.model.ListItem
import app.model.NoteItem
import app.model.NoteKind
import app.notelist.NoteListAdapter
import app.preferences.PreferenceKind
import com.zentavel.dailynote.R
import com.zentavel.dailynote.activities.MakeList
import com.zentavel.dailynote.activities.TakeNote
import java.text.DateFormat
import viewmodel.MainViewModel

/**
 * The notes of one drawer destination: all notes (pinned ones first), reminders, archive or
 * trash, filtered by the search keyword. A tap opens a note, a long press selects it.
 */
class NotesPage : Fragment(), ClickCallback {
    private val model: MainViewModel by activityViewModels()
    private var page = R.id.nav_default
    private lateinit var recycler: RecyclerView
    private val adapter get() = recycler.adapter as NoteListAdapter?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        page = NavHostFragment.findNavController(this).currentDestination!!.id
        recycler = RecyclerView(inflater.context)
        // Only the value grid gives a two-column staggered grid; any other value gives a
        // single-column list.
        recycler.layoutManager = if (PreferenceKind.VIEW.get(inflater.context) == "grid")
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        else LinearLayoutManager(inflater.context)
        return recycler
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        model.notes.observe(viewLifecycleOwner) { show() }
        model.search.observe(viewLifecycleOwner) { show() }
        // A selection change only redraws the note cards, using payload 0; the list is not
        // rebuilt.
        model.actionMode.count.observe(viewLifecycleOwner) {
            // Only note cards take the checked-state payload.
            adapter?.let { adapter ->
                adapter.currentList.forEachIndexed { index, item ->
                    if (item is NoteItem) adapter.notifyItemChanged(index, 0)
                }
            }
        }
    }

    /** Builds an adapter for the current keyword and settings and gives it the notes to show. */
    private fun show() {
        val context = requireContext()
        val keyword = model.keyword.trim()
        val notes = model.notes.value.orEmpty().filter {
            when (page) {
                // The reminder page shows every note that has a reminder and is outside the trash,
                // archived notes included.
                R.id.nav_reminder -> it.reminder != null && it.folder != Folder.DELETED
                R.id.nav_archive -> it.folder == Folder.ARCHIVED
                R.id.nav_delete -> it.folder == Folder.DELETED
                else -> it.folder == Folder.NOTES
            } && matches(it, keyword)
        }.sortedByDescending { it.modified }.map { it.copy(searchTerms = keyword) }
        val items = ArrayList<ListItem>()
        // Pinning groups notes only on the main page; on other pages pinned notes stay in others.
        // Two pinned and three other notes give Pinned, p1, p2, Others, o1, o2, o3. With no other
        // notes, the Others header is left out.
        val (pinned, others) = notes.partition { it.pinned && page == R.id.nav_default }
        if (pinned.isNotEmpty()) {
            items.add(HeaderItem(getString(R.string.pinned)))
            items.addAll(pinned)
            if (others.isNotEmpty()) items.add(HeaderItem(getString(R.string.others)))
        }
        items.addAll(others)
        // A new adapter on every call picks up setting changes, such as the date format or maximum
        // lines.
        val adapter = NoteListAdapter(model.actionMode.selectedIds, keyword,
            PreferenceKind.DATE_FORMAT.get(context), PreferenceKind.MAX_ITEMS.get(context),
            PreferenceKind.MAX_LINES.get(context), PreferenceKind.MAX_LABELS.get(context),
            DateFormat.getDateInstance(), DateFormat.getTimeInstance(DateFormat.SHORT),
            model.store.imageDir, NoteConfig(this))
        adapter.submitList(items)
        recycler.adapter = adapter
    }

    private fun matches(note: NoteItem, keyword: String) =
        (listOf(note.title, note.body) + note.listItems.map { it.text } + note.labels)
            .any { it.contains(keyword, ignoreCase = true) }

    /**
     * Positions index currentList, headers included, so the item at the position must be a note.
     */
    private fun noteAt(position: Int) = adapter!!.currentList[position] as NoteItem

    /** A tap opens the note in its editor, or while selecting toggles it. */
    override fun onClick(position: Int) {
        val note = noteAt(position)
        if (model.actionMode.enabled.value) model.actionMode.toggle(note.id)
        else {
            val editor = if (note.kind == NoteKind.TEXT) TakeNote::class.java else MakeList::class.java
            startActivity(Intent(requireContext(), editor).putExtra(BaseNoteActivity.NOTE_ID, note.id))
        }
    }

    fun onItemLongClick(position: Int) = model.actionMode.toggle(noteAt(position).id)
}
