package app.viewholders;

import targets.Target;

import android.widget.TextView;

import recycler.ItemHolder;

public final class TargetVisibility {

    public TargetVisibility(ItemHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    /**
     * Kind 0 shows the note text, and any other kind shows the image view of a
     * ClickableViewHolder, which must be a TextView. 0 is View.VISIBLE.
     */
    public final void onTargetShown(Target target) {
        switch (this.kind) {
            case 0:
                ((NoteViewHolder) this.holder).binding.text.setVisibility(0);
                return;
            default:
                ((TextView) ((ClickableViewHolder) this.holder).binding.image).setVisibility(0);
                return;
        }
    }

    public final ItemHolder holder;
    public final int kind;
}
