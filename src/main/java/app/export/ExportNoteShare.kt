/*
 * Shares one note: exportNote builds the file on the IO dispatcher, then the share dialog opens it
 * as text/plain on the caller's context.
 */
package app.export

import app.model.NoteItem
import com.zentavel.dailynote.activities.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExportNoteShare(private val activity: MainActivity, private val note: NoteItem) {
    suspend fun share() {
        val model = activity.getMainViewModel()
        val file = withContext(Dispatchers.IO) { exportNote(model, note) }
        MainActivity.showShareDialog(activity, file, "text/plain")
    }
}
