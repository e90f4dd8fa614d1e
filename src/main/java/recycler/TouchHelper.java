/*
 * Wraps ItemTouchHelper for the list editor, built with TouchCallback. Attaching also records the
 * recycler view in a public field. select starts a drag only for the drag state and leaves the
 * gesture itself to ItemTouchHelper.
 */
package recycler;

import android.view.VelocityTracker;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list editor's item touch helper: keeps the recycler view it is attached to and the drag
 * state that DragTouchListener resets, and hands the drag itself to ItemTouchHelper.
 */
public final class TouchHelper extends ItemTouchHelper {
    public RecyclerView recyclerView;
    public VelocityTracker velocityTracker;
    public float dx;
    public float dy;

    public TouchHelper(TouchCallback callback) {
        super(callback);
    }

    @Override
    public void attachToRecyclerView(RecyclerView view) {
        super.attachToRecyclerView(view);
        // The field is set after super, so it holds the view only once the helper is attached.
        this.recyclerView = view;
    }

    /** Action state 2 is ACTION_STATE_DRAG; other states are not started by hand. */
    public final void select(RecyclerView.ViewHolder holder, int actionState) {
        if (actionState == ACTION_STATE_DRAG) {
            startDrag(holder);
        }
    }
}
