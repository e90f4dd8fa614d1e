/*
 * Reads and writes all notes and labels as one XML document. read parses the whole file and write
 * replaces it, so save and nextId read and rewrite the entire list. Every write bumps the changes
 * counter, which lives in the companion and so is shared by every NoteStore. parse and serialize
 * are the two halves of the format and are also used on backup streams.
 */
package app.model

import android.content.Context
import android.os.Looper
import android.util.Xml
import androidx.lifecycle.MutableLiveData
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.File
import java.io.InputStream
import java.io.OutputStream

/**
 * The notes and labels, kept in one XML file in the app's files dir. MainViewModel, the editors
 * and AppModel each open one; they share the file and the changes counter.
 */
class NoteStore(context: Context) {
    val file = File(context.filesDir, "notes.xml")
    val imageDir = File(context.filesDir, "images")

    class Contents(val notes: List<NoteItem>, val labels: List<String>)

    /**
     * A missing file reads as no notes and no labels.
     */
    fun read(): Contents =
        if (file.exists()) file.inputStream().use { parse(it) } else Contents(emptyList(), emptyList())

    fun write(notes: List<NoteItem>, labels: List<String>) {
        file.outputStream().use { serialize(Contents(notes, labels), it) }
        val count = (changes.value ?: 0) + 1
        // LiveData's setValue is only allowed on the main thread, so other threads post the new
        // count, which is delivered later.
        if (Looper.myLooper() == Looper.getMainLooper()) changes.value = count
        else changes.postValue(count)
    }

    /** Stores the note in place of the one with its id, or adds it. */
    fun save(note: NoteItem) {
        val contents = read()
        // The note replaces any note with its id and is appended, so a saved note moves to the end
        // of the list.
        write(contents.notes.filter { it.id != note.id } + note, contents.labels)
    }

    /**
     * One more than the highest id, or 1 when there are no notes; ids 3 and 7 give 8.
     */
    fun nextId(notes: List<NoteItem> = read().notes) = (notes.maxOfOrNull { it.id } ?: 0) + 1

    companion object {
        /** Counts the writes, so that every screen reloads after any of them. */
        val changes = MutableLiveData(0)

        /** Throws XmlPullParserException (or IllegalArgumentException) on a file of another form. */
        fun parse(input: InputStream): Contents {
            val parser = Xml.newPullParser()
            parser.setInput(input, null)
            val notes = ArrayList<NoteItem>()
            val labels = ArrayList<String>()
            // The note being built. Each child element yields a copy with one more piece, and the
            // note's end tag adds it to notes.
            var note: NoteItem? = null
            fun attr(name: String) = parser.getAttributeValue(null, name)
            parser.nextTag()
            parser.require(XmlPullParser.START_TAG, null, "notes")
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType == XmlPullParser.END_TAG && parser.name == "note") notes.add(note!!)
                // End tags other than a note's, and text between tags, are skipped here.
                if (parser.eventType != XmlPullParser.START_TAG) continue
                // nextText leaves the parser on the element's end tag, so each case reads its
                // attributes first. Labels sit outside notes and leave note as it is.
                note = when (parser.name) {
                    "label" -> note.also { labels.add(parser.nextText()) }
                    "note" -> NoteItem(
                        attr("id").toLong(), NoteKind.valueOf(attr("kind")), attr("title"),
                        color = NoteColor.valueOf(attr("color")),
                        reminder = attr("reminder")?.let {
                            // A reminder is built only when its time attribute is present; its
                            // repeat attribute is then required.
                            Reminder(it.toLong(), ReminderType.valueOf(attr("repeat")))
                        },
                        modified = attr("modified").toLong(), pinned = attr("pinned").toBoolean(),
                        folder = Folder.valueOf(attr("folder")))
                    "body" -> note!!.copy(body = parser.nextText())
                    "item" -> note!!.let {
                        // Read before nextText, which leaves the parser on the end tag where the
                        // attributes are no longer available.
                        val checked = attr("checked").toBoolean()
                        it.copy(listItems = it.listItems + model.ListItem(parser.nextText(), checked))
                    }
                    "tag" -> note!!.let { it.copy(labels = it.labels + parser.nextText()) }
                    "image" -> note!!.let { it.copy(images = it.images + Image(parser.nextText())) }
                    else -> throw XmlPullParserException("Unexpected <${parser.name}>")
                }
            }
            return Contents(notes, labels)
        }

        fun serialize(contents: Contents, output: OutputStream) {
            val xml = Xml.newSerializer()
            xml.setOutput(output, "UTF-8")
            xml.startDocument("UTF-8", true)
            xml.startTag(null, "notes")
            fun element(name: String, text: String) = xml.startTag(null, name).text(text).endTag(null, name)
            contents.labels.forEach { element("label", it) }
            for (note in contents.notes) {
                xml.startTag(null, "note")
                // All attributes must be written before the note's first child element, which is
                // why they all come before body.
                fun attr(name: String, value: Any) = xml.attribute(null, name, value.toString())
                attr("id", note.id)
                // Enums are written by name and read back with valueOf.
                attr("kind", note.kind)
                attr("title", note.title)
                attr("color", note.color)
                // Written only for a set reminder; parse reads an absent one back as null.
                note.reminder?.let {
                    attr("reminder", it.time)
                    attr("repeat", it.type)
                }
                attr("modified", note.modified)
                attr("pinned", note.pinned)
                attr("folder", note.folder)
                // A body element is written for every note, list notes included.
                element("body", note.body)
                for (item in note.listItems) {
                    xml.startTag(null, "item").attribute(null, "checked", item.checked.toString())
                    xml.text(item.text).endTag(null, "item")
                }
                note.labels.forEach { element("tag", it) }
                note.images.forEach { element("image", it.fileName) }
                xml.endTag(null, "note")
            }
            xml.endTag(null, "notes")
            xml.endDocument()
        }
    }
}
