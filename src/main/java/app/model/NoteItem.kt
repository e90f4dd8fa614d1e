/*
 * Models the rows of the notes list and the parts of a note. A note has a kind, text or checklist
 * rows of model.ListItem (a type separate from the sealed ListItem here), a colour, labels,
 * images, an optional reminder and a folder.
 */
package app.model

/** What the notes list shows: a section header or a note. */
sealed class ListItem

data class HeaderItem(val title: String) : ListItem()

data class NoteItem(
    val id: Long,
    val kind: NoteKind,
    val title: String = "",
    val body: String = "",
    val listItems: List<model.ListItem> = emptyList(),
    val color: NoteColor = NoteColor.DEFAULT,
    val labels: List<String> = emptyList(),
    val images: List<Image> = emptyList(),
    val reminder: Reminder? = null,
    val modified: Long = System.currentTimeMillis(),
    val pinned: Boolean = false,
    val folder: Folder = Folder.NOTES,
    // Set only on the copies a notes page shows; never stored.
    val searchTerms: String = ""
) : ListItem()

enum class NoteKind { TEXT, LIST }

enum class Folder { NOTES, ARCHIVED, DELETED }

enum class ReminderType { SINGLE, DAILY, WEEKLY }

data class Reminder(val time: Long, val type: ReminderType)

data class Image(val fileName: String)

enum class NoteColor(val hex: String) {
    DEFAULT(""), RED("#F28B82"), ORANGE("#FBBC04"), YELLOW("#FFF475"), GREEN("#CCFF90"),
    BLUE("#AECBFA"), PURPLE("#D7AEFB"), GRAY("#E8EAED")
}
