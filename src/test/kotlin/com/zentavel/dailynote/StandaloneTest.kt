/*
 * Unit-tests helpers on their own without launching MainActivity: the type registry, the data
 * rewinders, the parcelable state holder, the accessibility provider, drag start on list rows, and
 * the view holders' callbacks. second gives holders a real, laid-out RecyclerView position, so
 * adapter positions in their callbacks are real.
 */
package com.zentavel.dailynote

import android.os.*
import android.view.*
import android.view.accessibility.AccessibilityEvent
import android.widget.*
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.*
import app.accessibility.*
import app.binding.NoteEditorBinding
import app.export.*
import app.glide.fetch.DataRewinderFactory
import app.registry.TypeRegistry
import app.state.StateHolder
import app.viewholders.*
import bindings.*
import com.bumptech.glide.load.engine.*
import com.bumptech.glide.load.resource.transcode.UnitTranscoder
import com.bumptech.glide.util.MultiClassKey
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.material.card.MaterialCardView
import java.io.*
import java.nio.ByteBuffer
import java.text.DateFormat
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import recycler.TouchCallback
import recycler.TouchHelper as RowTouchHelper
import swipe.SwipeBinding

@RunWith(RobolectricTestRunner::class)
class StandaloneTest {
    /**
     * The app theme is needed for the Material views these holders inflate.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    /** Lays out a two-row list of made holders and gives back the one at position 1. */
    @Suppress("UNCHECKED_CAST")
    private fun <H : RecyclerView.ViewHolder> second(list: RecyclerView = RecyclerView(context), make: () -> H): H {
        // Measuring and laying out at 800x800 makes both rows attach, so position 1 has a holder.
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = object : RecyclerView.Adapter<H>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = make()
            override fun onBindViewHolder(holder: H, position: Int) {}
            override fun getItemCount() = 2
        }
        list.measure(800, 800)
        list.layout(0, 0, 800, 800)
        return list.findViewHolderForAdapterPosition(1) as H
    }

    @Test
    fun registryReplacesEqualTriplesAndFillsNullInfo() {
        val registry = TypeRegistry()
        val (s, n) = String::class.java to Number::class.java
        // A null info is stored as TypeRegistry.fallback.
        registry.register(s, n, s, null)
        assertSame(TypeRegistry.fallback, registry.entries[MultiClassKey(s, n, s)])
        val info = LoadPath(s, s, s, listOf(DecodePath(s, s, s, emptyList(), UnitTranscoder(), null)), null)
        // Registering the same triple again replaces the fallback, while the reversed triple is a
        // separate key.
        registry.register(s, n, s, info)
        registry.register(n, s, s, info)
        assertEquals(mapOf(MultiClassKey(s, n, s) to info, MultiClassKey(n, s, s) to info), registry.entries)
    }

    @Test
    fun rewindersGiveDataBackFromTheStart() {
        // get() moves the position to 1.
        val buffer = ByteBuffer.wrap(byteArrayOf(1, 2, 3)).apply { get() }
        // Factory 0 gives back the same buffer rewound to position 0.
        assertSame(buffer, DataRewinderFactory(0).build(buffer).rewindAndGet())
        assertEquals(0, buffer.position())
        val data = Any()
        // Factory 1 gives back any object unchanged, but has no data class.
        assertSame(data, DataRewinderFactory(1).build(data).rewindAndGet())
        assertThrows(UnsupportedOperationException::class.java) { DataRewinderFactory(1).getDataClass() }

        val file = File.createTempFile("rewind", ".bin").apply { writeBytes(byteArrayOf(7, 8, 9)) }
        val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        // Reading one byte moves the file offset that the descriptor shares with this stream.
        val stream = FileInputStream(descriptor.fileDescriptor).apply { read() }
        assertSame(descriptor, DataRewinderFactory(2).build(descriptor).rewindAndGet())
        // After the rewind, the shared offset is back at the start, so the stream reads the first
        // byte, 7, again.
        assertEquals(7, stream.read())
        assertEquals(ParcelFileDescriptor::class.java, DataRewinderFactory(2).getDataClass())
    }

    /**
     * Round trip through a parcel; the data position must be reset before reading.
     */
    private fun readBack(holder: StateHolder): StateHolder {
        val parcel = Parcel.obtain()
        holder.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return StateHolder.CREATOR.createFromParcel(parcel)
    }

    @Test
    fun stateCreatorRestoresOnlyTheEmptyState() {
        // EMPTY_STATE as super state is written as none, so it reads back as EMPTY_STATE.
        assertSame(StateHolder.EMPTY_STATE, readBack(object : StateHolder(StateHolder.EMPTY_STATE) {}))
        // A real super state belongs to a subclass's own CREATOR.
        assertThrows(IllegalStateException::class.java) { readBack(object : StateHolder(Bundle()) {}) }
    }

    @Test
    fun providerMovesFocusAndSendsEvents() {
        // Records the type of every event the host sends up through its parent.
        val sent = mutableListOf<Int>()
        val parent = object : FrameLayout(context) {
            override fun requestSendAccessibilityEvent(child: View, event: AccessibilityEvent) = sent.add(event.eventType)
        }
        val host = View(context).also { parent.addView(it) }
        val helper = TouchHelper(host)
        val provider = ExploreByTouchProvider(helper)
        // Events are sent only while the manager reports itself enabled.
        val manager = shadowOf(helper.accessibilityManager)
        manager.setEnabled(true)
        // Action 1 on id 4 takes the focus away from id 3, so findFocus finds one focused node.
        assertTrue(provider.performAction(3, 1, null) && provider.performAction(4, 1, null))
        assertTrue(provider.findFocus(1)!!.isFocused)
        // Action 2 succeeds only on the id that holds the focus.
        assertFalse(provider.performAction(3, 2, null))
        assertTrue(provider.performAction(4, 2, null))
        assertNull(provider.findFocus(1))
        // Focus of 3, its loss, focus of 4, its loss.
        assertEquals(List(4) { AccessibilityEvent.TYPE_VIEW_FOCUSED }, sent)

        sent.clear()
        // This action is refused until touch exploration is enabled, then behaves like the focus
        // pair above on ids 5 and 6.
        assertFalse(provider.performAction(5, 64, null))
        manager.setTouchExplorationEnabled(true)
        assertTrue(provider.performAction(5, 64, null) && provider.performAction(6, 64, null))
        assertFalse(provider.performAction(5, 128, null))
        assertTrue(provider.performAction(6, 128, null))
        assertEquals(listOf(32768, 65536, 32768, 65536), sent)

        var clicked = false
        host.setOnClickListener { clicked = true }
        // Id -1 addresses the host view itself, and this action clicks it.
        assertTrue(provider.performAction(-1, 16, null) && clicked)
    }

    @Test
    fun dragStartsOnlyForARowOfTheList() {
        val list = RecyclerView(context)
        val helper = RowTouchHelper(TouchCallback()).apply { attachToRecyclerView(list) }
        // Each holder gets its own inflated item_list row and shares the one touch helper.
        val make = {
            val row = LayoutInflater.from(context).inflate(R.layout.item_list, null)
            EditableItemViewHolder(SwipeBinding(row), NoteEditorBinding(0, null), helper, "medium")
        }
        val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0)
        // A holder that belongs to no list cannot start a drag: no tracker is made, and
        // ItemTouchHelper logs about it.
        DragTouchListener(helper, make()).onTouch(list, down)
        assertNull(helper.velocityTracker)
        assertTrue(ShadowLog.getLogsForTag("ItemTouchHelper").isNotEmpty())

        val holder = second(list, make)
        // A stale dx shows that starting a drag resets it.
        helper.dx = 5f
        // onTouch returns false, so the touch still reaches the handle, while a drag starts with a
        // tracker and dx reset.
        assertFalse(DragTouchListener(helper, holder).onTouch(holder.binding.dragHandle, down))
        assertNotNull(helper.velocityTracker)
        assertEquals(0f, helper.dx)
    }

    @Test
    fun holdersDeliverTapsChecksAndErrors() {
        val clicks = mutableListOf<Int>()
        val onClick = ClickCallback { clicks += it }
        // Each holder sits at position 1 and reports 1 to the click callback when its clickable
        // view is tapped.
        second { CardViewHolder(CardItemBinding(ConstraintLayout(context), MaterialCardView(context)), onClick) }
            .binding.cardView.performClick()
        second { ClickableViewHolder(ItemBinding(FrameLayout(context), TextView(context), null), onClick) }
            .binding.root.performClick()
        second { DateViewHolder(ItemBinding(RelativeLayout(context), null, null), onClick, DateFormat.getDateInstance()) }
            .binding.root.performClick()
        assertEquals(listOf(1, 1, 1), clicks)

        // Checking the box reports the holder's position together with the new state.
        var checked: Pair<Int, Boolean>? = null
        val switch = second { SwitchViewHolder(CheckItemBinding(LinearLayout(context), CheckBox(context)), CheckedCallback { p, c -> checked = p to c }) }
        (switch.binding.checkBox as CheckBox).isChecked = true
        assertEquals(1 to true, checked)

        val error = TextView(context).apply { visibility = View.GONE }
        // A failed image load makes the holder's error view visible.
        ImageLoadErrorListener(ImageViewHolder(ItemBinding(FrameLayout(context), SubsamplingScaleImageView(context), error)))
            .onImageLoadError(Exception("broken"))
        assertEquals(View.VISIBLE, error.visibility)
    }
}
