/*
 * Backs the settings screen. Choice values are cached as LiveData per key and kept in step with
 * SharedPreferences by save, and folderRequest signals the folder picker. The backup pair moves
 * notes.xml and the images folder into and out of a zip through NoteStore. Import merges by id, so
 * stored notes survive unless the backup has the same id.
 */
package app.viewmodel

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.model.NoteStore
import app.preferences.ChoicePreference
import app.preferences.PreferenceKind
import app.preferences.SliderPreference
import app.preferences.prefs
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

/** The settings screen's model: preference values, the folder and the backup. */
class AppModel(private val app: Application) : AndroidViewModel(app) {
    private val values = HashMap<String, MutableLiveData<String>>()

    /** Set by ModelTask when the settings screen should open the folder picker. */
    val folderRequest = MutableLiveData(false)

    /**
     * One LiveData per key, made on first use with the stored value, so every observer of a
     * setting shares it.
     */
    fun value(pref: ChoicePreference) = values.getOrPut(pref.key) { MutableLiveData(pref.get(app)) }

    fun prepare() {
        folderRequest.value = false
    }

    fun launch(task: Runnable) = task.run()

    fun save(pref: ChoicePreference, value: String) {
        prefs(app).edit().putString(pref.key, value).apply()
        // Goes through value, so the cached LiveData is created if needed and then updated; its
        // setValue must run on the main thread.
        value(pref).value = value
    }

    fun save(pref: SliderPreference, value: Int) = prefs(app).edit().putInt(pref.key, value).apply()

    fun setFolder(uri: Uri) {
        val flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        // A failure to keep the permission is ignored, and the folder is saved anyway.
        runCatching { app.contentResolver.takePersistableUriPermission(uri, flags) }
        save(PreferenceKind.PATH, uri.toString())
    }

    /** Writes a zip of notes.xml and the images folder. */
    fun exportBackup(uri: Uri) {
        val store = NoteStore(app)
        ZipOutputStream(app.contentResolver.openOutputStream(uri)).use { zip ->
            zip.putNextEntry(ZipEntry("notes.xml"))
            NoteStore.serialize(store.read(), zip)
            // listFiles returns null when the folder is absent, and then only notes.xml is
            // written. Each putNextEntry closes the previous entry.
            store.imageDir.listFiles()?.forEach { image ->
                zip.putNextEntry(ZipEntry("images/" + image.name))
                image.inputStream().use { it.copyTo(zip) }
            }
        }
    }

    /**
     * Reads a backup zip or a bare notes XML into the store, in place of the notes with the same
     * ids; false, with the store unchanged, when the file is of another form.
     */
    fun importBackup(uri: Uri): Boolean = try {
        val resolver = app.contentResolver
        var contents: NoteStore.Contents? = null
        val images = HashMap<String, ByteArray>()
        // A plain XML file has no zip entry header, so nextEntry yields nothing. contents then
        // stays null, and the stream is reopened and parsed as XML below.
        ZipInputStream(resolver.openInputStream(uri)).use { zip ->
            generateSequence { zip.nextEntry }.forEach {
                if (it.name == "notes.xml") contents = NoteStore.parse(zip.readBytes().inputStream())
                else if (it.name.startsWith("images/")) images[File(it.name).name] = zip.readBytes()
            }
        }
        val backup = contents ?: resolver.openInputStream(uri)!!.use { NoteStore.parse(it) }
        val store = NoteStore(app)
        store.imageDir.mkdirs()
        images.forEach { (name, bytes) -> File(store.imageDir, name).writeBytes(bytes) }
        val old = store.read()
        val ids = backup.notes.map { it.id }.toSet()
        // Stored ids 1 and 2 with label Work, plus a backup with ids 2 and 3 and labels Home and
        // Work, give note 1 followed by the backup's 2 and 3, and labels Work, Home.
        store.write(old.notes.filter { it.id !in ids } + backup.notes, (old.labels + backup.labels).distinct())
        true
    } catch (e: Exception) {
        false
    }
}
