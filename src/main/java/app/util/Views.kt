/*
 * Fills a note card's label chips and parses note colours.
 */
package app.util

import android.content.Context
import android.graphics.Color
import android.view.View
import app.model.NoteColor
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

/**
 * One chip a label, the search terms marked; the card's holder keeps its most labels to show in
 * the group's tag.
 */
fun ChipGroup.bindLabels(labels: List<String>, query: String) {
    // Clears first, so a recycled card does not keep the chips of its last note.
    removeAllViews()
    // The group's tag, set by NoteViewHolder to maxTags, caps the chips: six labels with tag 4
    // give four chips, and a missing or non-Int tag shows all of them.
    for (label in labels.take(tag as? Int ?: labels.size)) {
        addView(Chip(context).apply { text = ViewHelpers.highlight(label, query) })
    }
    visibility = if (labels.isEmpty()) View.GONE else View.VISIBLE
}

fun resolveColor(color: NoteColor, context: Context): Int = Color.parseColor(color.hex)
