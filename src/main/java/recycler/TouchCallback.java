/*
 * Tells ItemTouchHelper which gestures the list editor allows, and applies each step of a drag to
 * the adapter's data. TouchHelper is built with this callback and starts drags by hand.
 */
package recycler;

import adapters.NoteEditorAdapter;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

/**
 * Rows of the list editor are dragged up and down from their handle (never by long press or
 * swipe), and moving one reorders the adapter's items.
 */
public final class TouchCallback extends ItemTouchHelper.Callback {

    public static int toAbsoluteDirection(int flags, int layoutDirection) {
        // convertToAbsoluteDirection is an instance method, so a throwaway callback lets it be
        // called without an existing one.
        return new TouchCallback().convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        NoteEditorAdapter adapter = (NoteEditorAdapter) recyclerView.getAdapter();
        // Swapping the data before notifying keeps data and views in step. Dragging position 2
        // onto 1 turns [a, b, c] into [a, c, b].
        Collections.swap(adapter.items, from.getAdapterPosition(), to.getAdapterPosition());
        adapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
}
