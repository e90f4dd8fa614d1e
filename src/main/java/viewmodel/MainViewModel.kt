/*
 * Holds the notes list, search keyword and selection shared by the main screen's fragments, and
 * reloads the notes from NoteStore on each store change. Selection actions read the whole store,
 * change the selected notes, write everything back and close the selection. The store's change
 * signal then reloads the notes for every page. Actions that need user input or another app post
 * to request and leave the rest to its observer.
 */
package viewmodel

import android.app.Application
import android.net.Uri
import android.provider.DocumentsContract
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.export.exportNote
import app.model.Folder
import app.model.NoteColor
import app.model.NoteItem
import app.model.NoteStore
import app.model.Reminder
import app.preferences.PreferenceKind
import com.zentavel.dailynote.R
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/** A LiveData that always holds a value. */
class NotNullLiveData<T : Any>(value: T) : MutableLiveData<T>(value) {
    /**
     * Every value is passed in as non-null, so reads need no null check.
     */
    override fun getValue(): T = super.getValue()!!
}

/** The notes selected on the notes pages; the selection bar shows while there are any. */
class ActionMode {
    /**
     * Insertion order is kept, so the ids come back in the order they were selected.
     */
    val selectedIds = LinkedHashSet<Long>()
    val enabled = NotNullLiveData(false)
    val count = NotNullLiveData(0)

    fun toggle(id: Long) {
        // remove returns false when the id was not selected, so one call flips its state. Toggling
        // 3 on {3} empties the set and closes the selection. Toggling 5 on {3} gives {3, 5} and a
        // count of 2.
        if (!selectedIds.remove(id)) selectedIds.add(id)
        if (selectedIds.isEmpty()) close(true)
        else {
            enabled.value = true
            count.value = selectedIds.size
        }
    }

    /** Ends the selection; notify also tells the count's observers, which redraw the cards. */
    fun close(notify: Boolean) {
        selectedIds.clear()
        enabled.value = false
        // With notify false, count keeps its value and its observers do not redraw.
        if (notify) count.value = 0
    }
}

/**
 * The notes of the store, the search keyword and the selection, with what the selection bar does
 * to the selected notes. What needs a dialog or another app goes to MainActivity as a request.
 */
class MainViewModel(app: Application) : AndroidViewModel(app) {
    val store = NoteStore(app)
    val notes = MutableLiveData<List<NoteItem>>()
    val search = MutableLiveData("")
    val actionMode = ActionMode()
    val labelRequest = AtomicBoolean(false)

    /** One question at a time for MainActivity: a note to share, a file to save, or a Request. */
    val request = MutableLiveData<Any?>()
    enum class Request { COLOR, REMINDER }

    private var waitingFile: File? = null
    private val reload = Observer<Int> { notes.value = store.read().notes }

    var keyword: String
        get() = search.value!!
        set(value) {
            search.value = value
        }

    init {
        // A view model has no lifecycle owner, so the observer is registered forever here and
        // removed in onCleared.
        NoteStore.changes.observeForever(reload)
    }

    override fun onCleared() = NoteStore.changes.removeObserver(reload)

    fun selectedNotes() = notes.value.orEmpty().filter { it.id in actionMode.selectedIds }

    /** Writes the change of each selected note (null deletes it), then ends the selection. */
    private fun changeSelected(change: (NoteItem) -> NoteItem?) {
        val contents = store.read()
        // mapNotNull drops any note the change turns into null, which is how deletion works.
        // Labels are written back unchanged.
        store.write(contents.notes.mapNotNull { if (it.id in actionMode.selectedIds) change(it) else it },
            contents.labels)
        actionMode.close(true)
    }

    /**
     * Each note is flipped on its own, so in a mixed selection pinned notes become unpinned and
     * unpinned notes become pinned.
     */
    fun pinSelected() = changeSelected { it.copy(pinned = !it.pinned) }

    fun moveSelectedToTrash() = changeSelected { it.copy(folder = Folder.DELETED) }

    fun archiveSelected() = changeSelected { it.copy(folder = Folder.ARCHIVED) }

    fun restoreSelected() = changeSelected { it.copy(folder = Folder.NOTES) }

    fun unarchiveSelected() = restoreSelected()

    fun deleteSelectedForever() = changeSelected { note ->
        note.images.forEach { File(store.imageDir, it.fileName).delete() }
        null
    }

    fun setColor(color: NoteColor) = changeSelected { it.copy(color = color) }

    fun setReminder(reminder: Reminder) = changeSelected { it.copy(reminder = reminder) }

    fun copySelected() {
        val contents = store.read()
        // Copies take consecutive ids starting from nextId: with nextId 7, two copies get 7 and 8.
        var id = store.nextId(contents.notes)
        val copies = selectedNotes().map { note ->
            note.copy(id = id++, modified = System.currentTimeMillis(), listItems = note.listItems.map { it.copy() })
        }
        store.write(contents.notes + copies, contents.labels)
        actionMode.close(true)
    }

    fun setLabels(id: Long, labels: List<String>) {
        val contents = store.read()
        store.write(contents.notes.map { if (it.id == id) it.copy(labels = labels) else it }, contents.labels)
    }

    fun shareSelected() {
        // selectedNotes follows the order of the notes list, not the selection order, so first is
        // the earliest selected note in that list.
        request.value = selectedNotes().first()
        actionMode.close(true)
    }

    fun changeColorOfSelected() {
        request.value = Request.COLOR
    }

    fun remindSelected() {
        request.value = Request.REMINDER
    }

    fun exportSelectedNote(type: String, callback: (File) -> Unit) {
        val file = exportNote(this, selectedNotes().first(), type)
        actionMode.close(true)
        callback(file)
    }

    /** Into the folder of the settings when one is set; else MainActivity asks where (request 10). */
    fun saveToDevice(file: File, title: String) {
        val folder = PreferenceKind.PATH.get(getApplication())
        // A PATH still at its default means no folder was chosen, so the file waits in waitingFile
        // for load.
        if (folder == PreferenceKind.PATH.default) {
            waitingFile = file
            request.value = file
            return
        }
        val tree = Uri.parse(folder)
        val directory = DocumentsContract.buildDocumentUriUsingTree(tree, DocumentsContract.getTreeDocumentId(tree))
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
        val resolver = getApplication<Application>().contentResolver
        // The document is created in the tree's root under the file's name. Its MIME type comes
        // from the file's extension, or is application/octet-stream when none is known.
        write(file, DocumentsContract.createDocument(resolver, directory, type ?: "application/octet-stream", file.name)!!)
    }

    /** Writes the file waiting for a destination to the one picked. */
    fun load(uri: Uri) {
        waitingFile?.let { write(it, uri) }
        // waitingFile is cleared after writing, so a later load without a new file writes nothing.
        waitingFile = null
    }

    private fun write(file: File, uri: Uri) {
        val app = getApplication<Application>()
        app.contentResolver.openOutputStream(uri)!!.use { output -> file.inputStream().use { it.copyTo(output) } }
        Toast.makeText(app, R.string.saved, Toast.LENGTH_SHORT).show()
    }
}
