package app.export

import android.graphics.Paint
import android.graphics.pdf.PdfDocument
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
    val name = note.title.replace(Regex("[^\\w -]"), "").trim().ifEmpty { "Note" }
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
        "PDF" -> {
            val document = PdfDocument()
            val page = document.startPage(PdfDocument.PageInfo.Builder(595, 842, 1).create())
            val paint = Paint().apply { textSize = 14f }
            (listOf(note.title, "") + lines).forEachIndexed { index, line ->
                page.canvas.drawText(line, 40f, 60f + 20f * index, paint)
            }
            document.finishPage(page)
            file.outputStream().use { document.writeTo(it) }
            document.close()
        }
        else -> file.writeText((listOf(note.title, "") + lines).joinToString("\n"))
    }
    return file
}
