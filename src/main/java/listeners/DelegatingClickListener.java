/*
 * Turns a tap on a view into an action by position on a shared target. This lets one listener
 * class serve both row removal in the list editor and every adapter that reports taps through
 * ClickCallback.
 */
package listeners;

import adapters.NoteEditorAdapter;

import android.view.View;

import app.binding.NoteEditorBinding;
import app.export.ClickCallback;

import com.zentavel.dailynote.activities.MakeList;

import recycler.ItemHolder;

/**
 * Passes a tap on a holder's view on with the holder's position: kind 8 removes the list editor's
 * row, every other kind hands the position to the target's ClickCallback.
 */
public final class DelegatingClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final ItemHolder holder;

    public DelegatingClickListener(int kind, Object target, ItemHolder holder) {
        this.kind = kind;
        this.target = target;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The position is read when the tap arrives, so it accounts for rows moved or removed
        // since the listener was made.
        int position = holder.position();
        if (kind == 8) {
            NoteEditorAdapter adapter = ((MakeList) ((NoteEditorBinding) target).content).getAdapter();
            adapter.items.remove(position);
            adapter.notifyItemRemoved(position);
        } else {
            ((ClickCallback) target).onClick(position);
        }
    }
}
