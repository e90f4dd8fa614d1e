package app.notelist

import androidx.recyclerview.widget.DiffUtil
import app.model.HeaderItem
import app.model.ListItem
import app.model.NoteItem

/**
 * Tells DiffUtil that headers match by title and notes by id. A row's content counts as changed
 * when any field differs, searchTerms included, since data class equality compares them all.
 */
object NoteDiffCallback : DiffUtil.ItemCallback<ListItem>() {
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem) = when (oldItem) {
        is HeaderItem -> oldItem == newItem
        is NoteItem -> newItem is NoteItem && oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem == newItem
}
