/*
 * Starts dragging a list item when its drag handle is pressed. On ACTION_DOWN it converts fixed
 * flags for the RecyclerView's layout direction and masks them, then checks that the holder's view
 * is a child of that RecyclerView. If both checks pass, it resets the helper's velocity tracker
 * and offsets and selects the holder in drag state. If either check fails, it only logs an error.
 */
package app.viewholders;

import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import recycler.ItemHolder;
import recycler.TouchCallback;
import recycler.TouchHelper;

public final class DragTouchListener implements View.OnTouchListener {

    public DragTouchListener(TouchHelper helper, EditableItemViewHolder holder) {
        this.helper = helper;
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN starts anything. Every event returns false, so the view still runs
        // its own touch handling.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            TouchHelper helper = this.helper;
            RecyclerView recyclerView = helper.recyclerView;
            ItemHolder viewHolder = holder;
            // A zero result after masking means the else branch runs, which logs that dragging is
            // not enabled.
            if ((TouchCallback.toAbsoluteDirection(196611, ViewCompat.getLayoutDirection(recyclerView)) & 16711680) != 0) {
                // A holder whose view is not a direct child of the helper's RecyclerView is only
                // logged and never selected.
                if (viewHolder.itemView.getParent() != helper.recyclerView) {
                    Log.e("ItemTouchHelper", "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.");
                } else {
                    // Any previous tracker is recycled before a new one is obtained, so the helper
                    // holds one tracker at a time.
                    VelocityTracker tracker = helper.velocityTracker;
                    if (tracker != null) {
                        tracker.recycle();
                    }
                    helper.velocityTracker = VelocityTracker.obtain();
                    // Both offsets are cleared before select, so the new drag starts with no
                    // offset carried over from an earlier one.
                    helper.dy = 0.0f;
                    helper.dx = 0.0f;
                    helper.select(viewHolder, ItemTouchHelper.ACTION_STATE_DRAG);
                }
            } else {
                Log.e("ItemTouchHelper", "Start drag has been called but dragging is not enabled");
            }
        }
        return false;
    }

    public final TouchHelper helper;
    public final EditableItemViewHolder holder;
}
