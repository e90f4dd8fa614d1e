/*
 * Gives note cards their page and turns a date into text relative to now, such as "2 hours ago" in
 * English.
 */
package app.config

import android.text.format.DateUtils
import ui.NotesPage
import java.util.Date

/** What a note card needs from the page that shows it: the page itself and relative dates. */
class NoteConfig(val page: NotesPage) {
    fun formatRelative(date: Date): CharSequence = DateUtils.getRelativeTimeSpanString(date.time)
}
