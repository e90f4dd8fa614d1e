/*
 * Long-press listener shared by two holder types. Kind 0 sends a NoteViewHolder's position to
 * NotesPage.onItemLongClick, and any other kind sends a LabelViewHolder's position to
 * Labels.onItemLongClick.
 */
package app.viewholders;

import ui.NotesPage;

import android.view.View;

import com.zentavel.dailynote.fragments.Labels;

import recycler.ItemHolder;

public final class LongPressHandler implements View.OnLongClickListener {

    public LongPressHandler(Object owner, ItemHolder holder, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Owner and holder must match the kind, or the casts throw ClassCastException. Returning
        // true consumes the long press, so no click follows it.
        switch (this.kind) {
            case 0:
                int position = ((NoteViewHolder) this.holder).position();
                ((NotesPage) this.owner).onItemLongClick(position);
                return true;
            default:
                int i = ((LabelViewHolder) this.holder).position();
                ((Labels) this.owner).onItemLongClick(i);
                return true;
        }
    }

    public final Object owner;
    public final ItemHolder holder;
    public final int kind;
}
