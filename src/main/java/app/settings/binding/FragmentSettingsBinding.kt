/*
 * Looks up the settings screen's rows once from its root. The five choice rows are wrapped as
 * PlaceholderBinding so their title and value text are ready; the slider, backup and privacy rows
 * stay plain views.
 */
package app.settings.binding

import android.view.View
import app.binding.PlaceholderBinding
import com.zentavel.dailynote.R

/** The rows of the settings screen. */
class FragmentSettingsBinding(@JvmField val root: View) {
    /**
     * Each id must exist under root, since PlaceholderBinding takes a non-null view.
     */
    @JvmField val view = PlaceholderBinding(root.findViewById(R.id.view))
    @JvmField val path = PlaceholderBinding(root.findViewById(R.id.path))
    @JvmField val theme = PlaceholderBinding(root.findViewById(R.id.theme))
    @JvmField val dateFormat = PlaceholderBinding(root.findViewById(R.id.dateFormat))
    @JvmField val textSize = PlaceholderBinding(root.findViewById(R.id.textSize))
    val maxItems: View = root.findViewById(R.id.maxItems)
    val maxLines: View = root.findViewById(R.id.maxLines)
    val maxLabels: View = root.findViewById(R.id.maxLabels)
    val exportBackup: View = root.findViewById(R.id.exportBackup)
    val importBackup: View = root.findViewById(R.id.importBackup)
    val privacy: View = root.findViewById(R.id.privacy)
}
