/*
 * Holds views already looked up for a note card and for one settings row, so callers reach them as
 * fields.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.ChipGroup

/** The views of one note card (layout note_item). */
class NoteItemBinding(
    @JvmField val card: MaterialCardView,
    @JvmField val date: TextView,
    @JvmField val image: ImageView,
    @JvmField val moreCount: TextView,
    @JvmField val tags: ChipGroup,
    @JvmField val listContainer: LinearLayout,
    @JvmField val imagePlaceholder: TextView,
    @JvmField val content: TextView,
    @JvmField val reminder: TextView,
    @JvmField val title: TextView
)

/** One settings row: its root (also the clickable layout), a title and the current value. */
class PlaceholderBinding(@JvmField val root: View) {
    @JvmField val layout = root
    /**
     * The row's layout must contain the framework ids title and summary; both lookups run once, in
     * the constructor.
     */
    @JvmField val title: TextView = root.findViewById(android.R.id.title)
    @JvmField val value: TextView = root.findViewById(android.R.id.summary)
}
