/*
 * Checks the settings screen. Each test gets a fresh launch opened on that screen and reads
 * results from the "settings" preferences and the rows' summary text. System pickers are answered
 * by replying to the last activity started for result. Covered are choice dialogs, the slider, the
 * theme, the storage folder, backup export and import through registered content streams, and the
 * privacy link.
 */
package com.zentavel.dailynote

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import app.model.*
import com.google.android.material.slider.Slider
import java.io.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * JUnit builds a new instance for each test, so every test starts its own launch on the
     * settings screen.
     */
    private val activity = launch(emptyList()).apply { go(R.id.nav_settings) }
    private val prefs = activity.getSharedPreferences("settings", 0)
    private val store = NoteStore(activity)

    private fun click(id: Int) = activity.findViewById<View>(id).performClick().also { idle() }
    /**
     * Each setting row shows its current value in the framework's summary view.
     */
    private fun summary(id: Int) = activity.findViewById<View>(id).text(android.R.id.summary).text.toString()
    /**
     * Checks that the last activity started for result asked for the expected action, then replies
     * with uri as if a document had been chosen.
     */
    private fun answer(action: String, uri: Uri) {
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(action, started.intent.action)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
        idle()
    }

    /**
     * Opens the row's dialog, picks an entry, then checks both the stored value and the summary.
     */
    private fun choose(id: Int, index: Int, key: String, value: String, label: String) {
        click(id)
        pick(index)
        assertEquals(value, prefs.getString(key, null))
        assertEquals(label, summary(id))
    }

    /**
     * The default night mode is static and would otherwise carry the dark theme into later tests.
     */
    @After
    fun resetTheme() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    @Test
    fun choicesAndSliderAreStoredAndShown() {
        assertEquals("List", summary(R.id.view))
        choose(R.id.view, 1, "view", "grid", "Grid")
        choose(R.id.dateFormat, 2, "dateFormat", "absolute", "Absolute")
        choose(R.id.textSize, 2, "textSize", "large", "Large")
        // Setting the slider's value is enough to store it as an int.
        activity.findViewById<View>(R.id.maxItems).findViewById<Slider>(R.id.slider).value = 7f
        assertEquals(7, prefs.getInt("maxItems", 0))
        click(R.id.theme)
        pick(1)
        assertEquals("dark", prefs.getString("theme", null))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun folderIsAddedChangedAndReset() {
        // "Add" is shown while no folder is set.
        assertEquals("Add", summary(R.id.path))
        click(R.id.path)
        // The first tap shows a dialog, which must be confirmed before the folder picker starts.
        confirm()
        val tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ANotes")
        answer(Intent.ACTION_OPEN_DOCUMENT_TREE, tree)
        assertEquals(tree.toString(), prefs.getString("path", null))
        // Nothing serves that folder here, so it can no longer be read.
        assertEquals(activity.getString(R.string.mediapath_warning), summary(R.id.path))
        click(R.id.path)
        // With a folder set, entry 0 starts the picker again.
        pick(0)
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(activity).nextStartedActivityForResult.intent.action)
        click(R.id.path)
        // Entry 1 asks for confirmation, then stores "emptyPath" and shows "Add" again.
        pick(1)
        confirm()
        assertEquals("emptyPath", prefs.getString("path", null))
        assertEquals("Add", summary(R.id.path))
    }

    @Test
    fun backupRestoresIntoEmptiedStoreAndBadFileChangesNothing() {
        val notes = listOf(NoteItem(1, NoteKind.TEXT, "Hello", "Body", labels = listOf("Work")))
        store.write(notes, listOf("Work"))
        // An image file checks that backups also carry the image directory.
        File(store.imageDir.apply { mkdirs() }, "a.jpg").writeText("pixels")
        val zip = Uri.parse("content://docs/backup.zip")
        val written = ByteArrayOutputStream()
        val resolver = shadowOf(activity.contentResolver)
        // The same Uri serves the export's output and then its bytes for import. The supplier
        // gives a fresh stream on each read.
        resolver.registerOutputStream(zip, written)
        resolver.registerInputStreamSupplier(zip) { written.toByteArray().inputStream() }
        click(R.id.exportBackup)
        answer(Intent.ACTION_CREATE_DOCUMENT, zip)
        // Emptying notes and images first makes the restore visible.
        store.write(emptyList(), emptyList())
        store.imageDir.deleteRecursively()
        click(R.id.importBackup)
        answer(Intent.ACTION_OPEN_DOCUMENT, zip)
        assertEquals(notes, store.read().notes)
        assertEquals(listOf("Work"), store.read().labels)
        assertEquals("pixels", File(store.imageDir, "a.jpg").readText())

        // A bare notes XML imports too.
        val xml = Uri.parse("content://docs/notes.xml")
        // The store's own XML file is imported directly here, without the zip.
        val saved = store.file.readBytes()
        resolver.registerInputStreamSupplier(xml) { saved.inputStream() }
        store.write(emptyList(), emptyList())
        click(R.id.importBackup)
        answer(Intent.ACTION_OPEN_DOCUMENT, xml)
        assertEquals(notes, store.read().notes)

        val bad = Uri.parse("content://docs/bad.xml")
        // A file whose root is not the expected element is refused, so the store keeps its notes
        // and a toast reports it.
        resolver.registerInputStreamSupplier(bad) { "<other/>".byteInputStream() }
        click(R.id.importBackup)
        answer(Intent.ACTION_OPEN_DOCUMENT, bad)
        assertEquals(notes, store.read().notes)
        assertEquals(activity.getString(R.string.invalid_backup), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun privacyOpensItsPage() {
        click(R.id.privacy)
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
    }
}
