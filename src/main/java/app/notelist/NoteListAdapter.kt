/*
 * Binds a RecyclerView list that mixes section headers and note cards, using NoteDiffCallback to
 * work out changes between submitted lists. View type 0 maps to the header layout and every other
 * type to the note layout, and onCreateViewHolder must keep that same mapping. A full bind resets
 * every part of a note card, because holders are recycled between notes. A bind that carries
 * payloads only refreshes the card's checked state. Display settings and one shared
 * RecycledViewPool are handed to each note holder at creation, and the bind code reads them back
 * from the holder.
 */
package app.notelist

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.NoteEditorBinding
import app.binding.NoteItemBinding
import app.config.NoteConfig
import app.model.HeaderItem
import app.model.ListItem
import app.model.NoteColor
import app.model.NoteItem
import app.model.NoteKind
import app.model.ReminderType
import app.util.bindLabels
import app.util.resolveColor
import app.util.ViewHelpers
import app.viewholders.NoteViewHolder
import app.viewholders.TargetVisibility
import app.viewholders.TextViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.ChipGroup
import com.zentavel.dailynote.R
import java.io.File
import java.text.DateFormat
import java.util.Date

class NoteListAdapter(
	val selectedIds: Set<Long>,
	val query: String,
	val dateDisplay: String,
	val maxPreviewCount: Int,
	val maxLines: Int,
	val maxTags: Int,
	val dateFormat: DateFormat,
	val timeFormat: DateFormat,
	val imageDirectory: File?,
	val config: NoteConfig)
	: ListAdapter<ListItem, RecyclerView.ViewHolder>(NoteDiffCallback) {

	/**
	 * One pool per adapter, passed to every NoteViewHolder this adapter creates, so those holders
	 * share recycled views.
	 */
	val viewPool = RecyclerView.RecycledViewPool()

	/**
	 * This `when` compiles without an else branch only because HeaderItem and NoteItem are the
	 * only ListItem types; adding another type means updating this mapping and onCreateViewHolder.
	 */
	override fun getItemViewType(position: Int) = when (getItem(position)) {
		is HeaderItem -> 0
		is NoteItem -> 1
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// The casts below depend on getItemViewType: a header position always gets a
		// TextViewHolder and a note position a NoteViewHolder.
		when (val item = getItem(position)) {
			is HeaderItem -> {
				(holder as TextViewHolder).binding.headerText.text = item.title
			}
			is NoteItem -> {
				holder as NoteViewHolder
				val id = item.id
				// The payload overload repeats this same membership test, so both bind paths agree
				// on the checked state.
				val selected = id in selectedIds
				holder.binding.card.isChecked = selected
				val kind = item.kind
				val listItems = item.listItems
				val body = item.body

				// Each branch hides the other kind's container, so a holder recycled from a note
				// of the other kind shows nothing stale.
				when (kind) {
					NoteKind.TEXT -> {
						holder.binding.listContainer.visibility = View.GONE
						// The highlighted text is set even when the body is empty; only visibility
						// depends on the body.
						val bodyText = ViewHelpers.highlight(body, item.searchTerms)
						holder.binding.content.text = bodyText
						holder.binding.content.visibility = if (body.isNotEmpty()) View.VISIBLE
							else View.GONE
					}
					NoteKind.LIST -> {
						holder.binding.content.visibility = View.GONE
						if (listItems.isEmpty()) {
							holder.binding.listContainer.visibility = View.GONE
						} else {
							holder.binding.listContainer.visibility = View.VISIBLE
							val previewItems =
								listItems.take(holder.maxPreviewCount)
							// The index counts every child, including the skipped moreCount view,
							// and each other child is cast to TextView. With 2 preview items, the
							// children at index 0 and 1 show them and later children are hidden.
							for ((index, child) in
									holder.binding.listContainer
									.children.withIndex()) {
								// Skip '+x' TextView
								if (child.id == R.id.moreCount) continue
								if (index < previewItems.size) {
									val itemText = (child as TextView)
									val checkItem = previewItems[index]
									itemText.text = checkItem.text
									// Both branches set the icon, so a recycled row never keeps
									// the previous item's checkbox state.
									if (checkItem.checked) {
										itemText.setCompoundDrawablesRelativeWithIntrinsicBounds(
											R.drawable.baseline_check_box_24,
											0, 0, 0)
									} else {
										itemText.setCompoundDrawablesRelativeWithIntrinsicBounds(
											R.drawable.baseline_check_box_outline_blank_24,
											0, 0, 0)
									}
									itemText.visibility = View.VISIBLE
								} else child.visibility = View.GONE
							}
							// Shows how many items did not fit: with 7 items and a preview count
							// of 5, the text is "2".
							if (listItems.size > holder.maxPreviewCount) {
								holder.binding.moreCount.visibility = View.VISIBLE
								val otherCount = listItems.size - holder.maxPreviewCount
								holder.binding.moreCount.text = otherCount.toString()
							} else holder.binding.moreCount.visibility = View.GONE
						}
					}
				}
				// The date display mode is compared against "none", "relative" and "absolute".
				val displayDate = holder.dateDisplay
				if (displayDate != "none") {
					holder.binding.date.visibility = View.VISIBLE
					// java.util.Date takes epoch milliseconds, so item.modified must be in
					// milliseconds.
					val modified: Date = Date(item.modified)
					if (displayDate == "relative") {
						holder.binding.date.text = holder.config
							.formatRelative(modified)
					} else if (displayDate == "absolute") {
						holder.binding.date.text = holder.dateFormat.format(modified)
					}
				} else holder.binding.date.visibility = View.GONE
				val context = holder.binding.card.context
				val noteColor = item.color
				// The default color keeps a stroke over a transparent background, while any other
				// color drops the stroke and fills the card. Both properties are set in each
				// branch, so recycled cards are fully reset.
				if (noteColor == NoteColor.DEFAULT) {
					holder.binding.card.strokeColor = ContextCompat
						.getColor(context, R.color.stroke_card)
					holder.binding.card.setCardBackgroundColor(Color.TRANSPARENT)
				} else {
					holder.binding.card.strokeColor = Color.TRANSPARENT
					val colorInt = resolveColor(noteColor, context)
					holder.binding.card.setCardBackgroundColor(colorInt)
				}
				val images = item.images
				// Only the first image is shown. When imageDirectory is null, Glide is given a
				// null file, and disk caching is off, so the image is decoded again from the file
				// on each load.
				if (images.isNotEmpty()) {
					holder.binding.image.visibility = View.VISIBLE
					holder.binding.imagePlaceholder.visibility = View.GONE
					val image = images[0]
					val dir = imageDirectory
					val file = if (dir != null) File(dir, image.fileName) else null
					Glide.with(holder.binding.image).load(file)
						.transform(CenterCrop())
						.transition(DrawableTransitionOptions.withCrossFade())
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.addListener(TargetVisibility(holder, 0))
						.into(holder.binding.image)
				} else {
					holder.binding.image.visibility = View.GONE
					holder.binding.imagePlaceholder.visibility = View.GONE
					// Clearing cancels any load still running for this recycled view, so an
					// earlier note's image cannot appear on this card.
					Glide.with(holder.binding.image).clear(holder.binding.image)
				}
				if (item.reminder != null) {
					val reminder = item.reminder
					holder.binding.reminder.apply {
						// SINGLE shows the formatted time alone, and DAILY and WEEKLY pass it as
						// the argument of their string resources.
						val text = holder.timeFormat.format(reminder.time)
						val cardContext = holder.binding.card.context
						this.text = when (reminder.type) {
							ReminderType.SINGLE -> text
							ReminderType.DAILY -> cardContext.getString(R.string.daily_reminder_info, text)
							ReminderType.WEEKLY -> cardContext.getString(R.string.weekly_reminder_info, text)
						}
						visibility = View.VISIBLE
					}
				} else holder.binding.reminder.visibility = View.GONE
				holder.binding.title.text = item.title
				holder.binding.title.visibility = if (item.title.isNotEmpty()) View.VISIBLE
					else View.GONE
				holder.binding.tags.bindLabels(item.labels, holder.query)
				// A text note counts as empty when its body is blank, so a whitespace-only body is
				// empty; a list note counts as empty only when it has no items.
				val emptyNote = when (kind) {
					NoteKind.TEXT -> body.isBlank()
					NoteKind.LIST -> listItems.isEmpty()
				}
				// Here the title check uses isBlank, but visibility above used isNotEmpty. For
				// example, a title of "  " with an empty body and no images is first shown and
				// then replaced by the empty-note message.
				if (item.title.isBlank() && emptyNote && item.images.isEmpty()) {
					val emptyMessage = when (kind) {
						NoteKind.TEXT -> R.string.note_is_empty
						NoteKind.LIST -> R.string.list_is_empty
					}
					holder.binding.title.setText(emptyMessage)
					holder.binding.title.visibility = View.VISIBLE
				}
			}
		}
	}

	/**
	 * Any non-empty payload list, whatever it holds, only updates the checked state, which avoids
	 * reloading images and text. This path casts to NoteItem, so payloads must only be sent for
	 * note positions.
	 */
	override fun onBindViewHolder(
		holder: RecyclerView.ViewHolder,
		position: Int,
		payloads: MutableList<Any>) {
		if (payloads.isEmpty()) onBindViewHolder(holder, position)
		else {
			val item = getItem(position) as NoteItem
			holder as NoteViewHolder
			val selected = item.id in selectedIds
			holder.binding.card.isChecked = selected
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
		RecyclerView.ViewHolder {
		val layoutInflater = LayoutInflater.from(parent.context)
		return when (viewType) {
			0 -> {
				val binding = layoutInflater.inflate(R.layout.header_item,
					parent, false).let {
					// The view is inflated with attachToRoot false, so inflate returns the
					// layout's own root.
					if (it == null) throw NullPointerException("rootView")
					NoteEditorBinding(18, it as TextView)
				}
				TextViewHolder(binding)
			}
			else -> {
				// The note layout's root must be a MaterialCardView, or the cast throws. Each
				// child is looked up by id before any of them is checked.
				val binding = layoutInflater.inflate(R.layout.note_item,
					parent, false).let { root ->
					val card = root as MaterialCardView
					val date = ViewHelpers.findChildViewById(root, R.id.date)
						as TextView?
					val image = ViewHelpers.findChildViewById(root, R.id.image)
						as ImageView?
					val moreCount = ViewHelpers.findChildViewById(root, R.id.moreCount)
						as TextView?
					val tags = ViewHelpers.findChildViewById(root, R.id.noteTags)
						as ChipGroup?
					val listContainer = ViewHelpers.findChildViewById(root, R.id.listContainer)
						as LinearLayout?
					val imagePlaceholder = ViewHelpers.findChildViewById(root, R.id.imagePlaceholder)
						as TextView?
					val content = ViewHelpers.findChildViewById(root, R.id.content)
						as TextView?
					val reminder = ViewHelpers.findChildViewById(root, R.id.reminder)
						as TextView?
					val footer = ViewHelpers.findChildViewById(root, R.id.footerBarrier)
						as Space?
					val title = ViewHelpers.findChildViewById(root, R.id.title)
						as TextView?
					if (date == null) {
						// The checks run in a fixed order, so only the first missing view is
						// reported, named by its full resource name.
						val missingId = root.resources.getResourceName(R.id.date)
						throw NullPointerException("Missing required view with ID: $missingId")
					}
					if (image == null) {
						val missingId = root.resources.getResourceName(R.id.image)
						throw NullPointerException("Missing required view with ID: $missingId")
					}
					if (moreCount == null) {
						val missingId = root.resources.getResourceName(R.id.moreCount)
						throw NullPointerException("Missing required view with ID: $missingId")
					}
					if (tags == null) {
						val missingId = root.resources.getResourceName(R.id.noteTags)
						throw NullPointerException("Missing required view with ID: $missingId")
					}
					if (listContainer == null) {
						val missingId = root.resources.getResourceName(R.id.listContainer)
						throw NullPointerException("Missing required view with ID: $missingId")
					}
					if (imagePlaceholder == null) {
						val missingId =
							root.resources.getResourceName(R.id.imagePlaceholder)
						throw NullPointerException("Missing required view with ID: $missingId")
					}
					if (content == null) {
						val missingId = root.resources.getResourceName(R.id.content)
						throw NullPointerException("Missing required view with ID: $missingId")
					}
					if (reminder == null) {
						val missingId = root.resources.getResourceName(R.id.reminder)
						throw NullPointerException("Missing required view with ID: $missingId")
					}
					if (footer == null) {
						val missingId = root.resources.getResourceName(R.id.footerBarrier)
						throw NullPointerException("Missing required view with ID: $missingId")
					}
					if (title == null) {
						val missingId = root.resources.getResourceName(R.id.title)
						throw NullPointerException("Missing required view with ID: $missingId")
					}
					NoteItemBinding(
						card, date, image, moreCount, tags,
						listContainer, imagePlaceholder, content, reminder, title)
				}
				// The holder keeps the adapter's display settings and the shared pool, and
				// onBindViewHolder reads them from the holder.
				NoteViewHolder(binding, query, dateDisplay, maxPreviewCount, maxLines, maxTags,
					config, viewPool, dateFormat, timeFormat)
			}
		}
	}
}
