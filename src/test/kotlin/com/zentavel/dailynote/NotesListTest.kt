/*
 * Checks what the note list renders under different settings. Each test seeds notes and
 * preferences through launch, then reads rows by adapter position, where plain TextView rows are
 * section headers and cards are notes. The tests cover card contents, the grid layout and dates,
 * search filtering with highlighting, drawer navigation, and how the selection mode takes over the
 * toolbar.
 */
package com.zentavel.dailynote

import android.graphics.Color
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.model.*
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.ChipGroup
import com.google.android.material.navigation.NavigationView
import com.zentavel.dailynote.activities.MakeList
import java.text.DateFormat
import java.util.Date
import model.ListItem
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotesListTest {
    private val text = NoteItem(1, NoteKind.TEXT, "Groceries", "Buy milk", modified = 1000)
    /**
     * Six items with only the first checked, which is more than a card previews.
     */
    private val list = NoteItem(2, NoteKind.LIST, "Packing",
        listItems = (1..6).map { ListItem("item $it", it == 1) }, modified = 2000)

    @Test
    fun cardsShowWhatTheNoteHolds() {
        // Three labels, a reminder and an image whose file does not exist, all on one pinned red
        // note.
        val pinned = text.copy(pinned = true, color = NoteColor.RED, labels = listOf("home", "work", "x"),
            reminder = Reminder(0, ReminderType.DAILY), images = listOf(Image("missing.png")))
        // Note 3 has neither title nor items and sorts last with modified 500. maxLabels 2 caps
        // the chips, and dateFormat "none" hides dates.
        val activity = launch(listOf(pinned, list, NoteItem(3, NoteKind.LIST, modified = 500)),
            "maxLabels" to 2, "dateFormat" to "none")
        // Header rows are plain TextViews, and card rows give their title view.
        val titles = (0..4).map { (activity.row(it) as? TextView ?: activity.row(it).text(R.id.title)).text.toString() }
        // Pinned notes get their own header first, then "Others"; an untitled empty list shows
        // "Empty list".
        assertEquals(listOf("Pinned", "Groceries", "Others", "Packing", "Empty list"), titles)
        val card = activity.row(1) as MaterialCardView
        assertEquals(Color.parseColor(NoteColor.RED.hex), card.cardBackgroundColor.defaultColor)
        // Three labels but maxLabels 2 gives two chips.
        assertEquals(2, card.findViewById<ChipGroup>(R.id.noteTags).childCount)
        assertTrue(card.text(R.id.reminder).text.startsWith("Daily"))
        assertEquals(View.GONE, card.text(R.id.date).visibility)
        // The image file is missing, so Glide fails and the placeholder text shows.
        until { card.text(R.id.imagePlaceholder).visibility == View.VISIBLE }
        // Default colour: outlined; 6 items with 4 previews leave 2 more.
        val listCard = activity.row(3) as MaterialCardView
        assertEquals(Color.TRANSPARENT, listCard.cardBackgroundColor.defaultColor)
        // Six items with four previewed leaves "2" in the more count.
        assertEquals("2", listCard.text(R.id.moreCount).text)
        // A list card shows its items, so the text content view is hidden.
        assertEquals(View.GONE, listCard.text(R.id.content).visibility)
    }

    @Test
    fun gridSpansHeadersAndAbsoluteDatesShow() {
        val activity = launch(listOf(text.copy(pinned = true), list), "view" to "grid", "dateFormat" to "absolute")
        // In the grid, the header row at 0 spans every column.
        assertTrue((activity.row(0).layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan)
        // Absolute dates use the default date format on modified = 1000.
        assertEquals(DateFormat.getDateInstance().format(Date(1000)), activity.row(1).text(R.id.date).text)
    }

    @Test
    fun searchFiltersAndHighlights() {
        val activity = launch(listOf(text, list))
        val search = activity.findViewById<TextView>(R.id.enterSearchKeyword)
        // The uppercase query still matches "Buy milk", so the match is case-insensitive and gets
        // one highlight span.
        search.text = "MILK"
        idle()
        assertEquals(1, activity.list().adapter!!.itemCount)
        val content = activity.row(0).text(R.id.content).text as Spanned
        assertEquals(1, content.getSpans(0, content.length, BackgroundColorSpan::class.java).size)
        // "item 6" is not among the four previews, yet the search still finds Packing through its
        // items.
        search.text = "item 6"
        idle()
        assertEquals("Packing", activity.row(0).text(R.id.title).text)
    }

    @Test
    fun drawerNavigatesWhenClosedAndUpOpensIt() {
        val activity = launch(listOf(text, list.copy(folder = Folder.ARCHIVED)))
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerLayout)
        // Up opens the drawer; settle runs the slide so the open state is reached.
        activity.onSupportNavigateUp()
        drawer.settle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        // Choosing a destination from the open drawer closes it and switches the list to the
        // archive.
        activity.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_archive, 0)
        drawer.settle()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertEquals("Archive", activity.findViewById<MaterialToolbar>(R.id.toolbar).title.toString())
        assertEquals("Packing", activity.row(0).text(R.id.title).text)
    }

    @Test
    fun selectionReplacesTheToolbarAndTapsToggle() {
        val activity = launch(listOf(text, list))
        val bar = activity.findViewById<MaterialToolbar>(R.id.actionMode)
        activity.row(0).performLongClick()
        idle()
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.toolbar).visibility)
        // During selection the drawer is locked closed so it cannot be swiped open.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
            activity.findViewById<DrawerLayout>(R.id.drawerLayout).getDrawerLockMode(GravityCompat.START))
        assertTrue(bar.menu.findItem(R.string.selectAll).isVisible)
        activity.row(1).performClick()
        idle()
        // Tapping a second row while selecting adds it, and the bar title becomes the count.
        assertEquals("2", bar.title)
        assertTrue((activity.row(1) as MaterialCardView).isChecked)
        // Pin, share, export and copy need exactly one note.
        assertFalse(bar.menu.findItem(R.string.selectAll).isVisible)
        // Back leaves selection mode and hides the bar again.
        activity.onBackPressed()
        idle()
        assertEquals(View.GONE, bar.visibility)
        // Not selecting: a tap opens the note in its editor.
        activity.row(0).performClick()
        assertEquals(MakeList::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
