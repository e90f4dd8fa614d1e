/*
 * Holds a note card's views along with the page settings used to show it, and wires the card's tap
 * and long press to the page.
 */
package app.viewholders

import androidx.recyclerview.widget.RecyclerView
import app.binding.NoteItemBinding
import app.config.NoteConfig
import listeners.DelegatingClickListener
import recycler.ItemHolder
import java.text.DateFormat

/** A note card: a tap and a long press go to the page that shows it. */
class NoteViewHolder(
    @JvmField val binding: NoteItemBinding,
    val query: String,
    val dateDisplay: String,
    val maxPreviewCount: Int,
    val maxLines: Int,
    val maxTags: Int,
    val config: NoteConfig,
    val viewPool: RecyclerView.RecycledViewPool,
    val dateFormat: DateFormat,
    val timeFormat: DateFormat
) : ItemHolder(binding.card) {
    init {
        binding.content.maxLines = maxLines
        // Kept in the chip group's tag, where bindLabels reads it as the most chips to show.
        binding.tags.tag = maxTags
        // Both listeners get the holder itself, so the page receives the card that was pressed.
        binding.card.setOnClickListener(DelegatingClickListener(0, config.page, this))
        binding.card.setOnLongClickListener(LongPressHandler(config.page, this, 0))
    }
}
