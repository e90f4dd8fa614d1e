/*
 * Exports one note to a file in the app's exports folder and returns that file. The note first
 * becomes lines: its body's lines, or one "[x] " or "[ ] " line per checklist item. TXT and PDF
 * put those lines under the title; JSON and HTML build their own structure from the note.
 */
package app.export

import android.text.TextUtils
import app.model.NoteItem
import app.model.NoteKind
import org.json.JSONArray
import org.json.JSONObject
import viewmodel.MainViewModel
import java.io.File

/**
 * Writes the note as a TXT, JSON, HTML or PDF file in the exports folder that the FileProvider
 * serves, named after its title.
 */
fun exportNote(model: MainViewModel, note: NoteItem, type: String = "TXT"): File {
    val folder = File(model.getApplication<android.app.Application>().filesDir, "exports")
    folder.mkdirs()
    // Keeps ASCII letters, digits, underscores, spaces and hyphens, so "Plan: 2/3?" becomes "Plan
    // 23", and a title left empty becomes "Note". Notes whose cleaned titles match write to the
    // same file, and the later export replaces the earlier one.
    val name = note.title.replace(Regex("[^\\w -]"), "").trim().ifEmpty { "Note" }
    // The extension is the type in lower case, even for a type not matched below; such a type is
    // written as plain text.
    val file = File(folder, "$name.${type.lowercase()}")
    val text = note.kind == NoteKind.TEXT
    val lines = if (text) note.body.lines()
        else note.listItems.map { (if (it.checked) "[x] " else "[ ] ") + it.text }
    when (type) {
        "JSON" -> file.writeText(JSONObject().put("title", note.title).apply {
            if (text) put("body", note.body)
            else put("items", JSONArray(note.listItems.map { JSONObject().put("text", it.text).put("checked", it.checked) }))
        }.toString(2))
        "HTML" -> file.writeText("<html><body><h1>${TextUtils.htmlEncode(note.title)}</h1>" +
            (if (text) "<p>${TextUtils.htmlEncode(note.body).replace("\n", "<br>")}</p>"
            else note.listItems.joinToString("", "<ul>", "</ul>") {
                "<li><input type=\"checkbox\" disabled${if (it.checked) " checked" else ""}>${TextUtils.htmlEncode(it.text)}</li>"
            }) + "</body></html>")
        "PDF" -> file.writeBytes(pdf(listOf(note.title, "") + lines))
        else -> file.writeText((listOf(note.title, "") + lines).joinToString("\n"))
    }
    return file
}

/**
 * One A4 page of the lines in Helvetica, written as PDF 1.4 by hand: the platform's PdfDocument
 * needs native graphics that the Robolectric host does not have.
 */
private fun pdf(lines: List<String>): ByteArray {
    // Each line becomes a string operand with backslashes and parentheses escaped, followed by the
    // ' operator, which moves down one leading and shows the string. For example, "Tea (hot)"
    // becomes (Tea \(hot\)) '.
    val text = lines.joinToString(" ") { "(" + it.replace(Regex("[\\\\()]"), "\\\\$0") + ") '" }
    val content = "BT /F1 14 Tf 20 TL 40 820 Td $text ET"
    val objects = listOf("<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
        "<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
        "<</Length ${content.length}>>\nstream\n$content\nendstream",
        "<</Type/Font/Subtype/Type1/BaseFont/Helvetica/Encoding/WinAnsiEncoding>>")
    val out = StringBuilder("%PDF-1.4\n")
    // Records each object's offset before appending it. The cross-reference table needs byte
    // positions, and here they equal character counts because ISO-8859-1 encodes every char as one
    // byte.
    val offsets = objects.mapIndexed { index, body ->
        out.length.also { out.append("${index + 1} 0 obj\n$body\nendobj\n") }
    }
    val xref = out.length
    // Six entries: the free object 0, then the five objects above in order.
    out.append("xref\n0 6\n0000000000 65535 f \n")
    offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
    out.append("trailer\n<</Size 6/Root 1 0 R>>\nstartxref\n$xref\n%%EOF\n")
    return out.toString().toByteArray(Charsets.ISO_8859_1)
}
