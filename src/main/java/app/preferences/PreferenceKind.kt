/*
 * Describes each setting as a key with a default, read from the private "settings"
 * SharedPreferences file. Choice settings store a string from a fixed set of values and show label
 * resources; slider settings store an int with bounds. PreferenceKind lists them all, and
 * applyTheme maps the stored theme onto AppCompat's night mode.
 */
package app.preferences

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.zentavel.dailynote.R

/** A setting picked from a fixed list: values are stored, their labels shown. */
class ChoicePreference(
    val key: String,
    val title: Int,
    val values: Array<String>,
    val labels: Array<Int>,
    val default: String
) {
    /**
     * Returns the stored string, or the default when the key was never written.
     */
    fun get(context: Context): String = prefs(context).getString(key, default)!!
}

class SliderPreference(val key: String, val title: Int, val min: Int, val max: Int, val default: Int) {
    /**
     * Returns the stored int as it is; min and max are not applied here.
     */
    fun get(context: Context) = prefs(context).getInt(key, default)
}

fun prefs(context: Context) = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

object PreferenceKind {
    @JvmField val VIEW = ChoicePreference("view", R.string.view, arrayOf("list", "grid"),
        arrayOf(R.string.list, R.string.grid), "list")

    @JvmField val THEME = ChoicePreference("theme", R.string.theme, arrayOf("light", "dark", "system"),
        arrayOf(R.string.light, R.string.dark, R.string.follow_system), "system")

    @JvmField val DATE_FORMAT = ChoicePreference("dateFormat", R.string.date_format,
        arrayOf("none", "relative", "absolute"),
        arrayOf(R.string.none, R.string.relative, R.string.absolute), "relative")

    @JvmField val TEXT_SIZE = ChoicePreference("textSize", R.string.text_size,
        arrayOf("small", "medium", "large"),
        arrayOf(R.string.small, R.string.medium, R.string.large), "medium")

    /** The folder that exports are saved into, as a document tree URI. */
    @JvmField val PATH = ChoicePreference("path", R.string.choose, emptyArray(), emptyArray(), "emptyPath")

    @JvmField val MAX_ITEMS = SliderPreference("maxItems", R.string.max_items, 1, 10, 4)

    @JvmField val MAX_LINES = SliderPreference("maxLines", R.string.max_lines, 1, 10, 8)

    @JvmField val MAX_LABELS = SliderPreference("maxLabels", R.string.max_labels, 1, 10, 4)

    @JvmStatic
    fun applyTheme(context: Context) = AppCompatDelegate.setDefaultNightMode(
        when (THEME.get(context)) {
            "light" -> AppCompatDelegate.MODE_NIGHT_NO
            "dark" -> AppCompatDelegate.MODE_NIGHT_YES
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        })
}
