package app.viewholders;

import editor.NoteEditorBinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import recycler.GridLayoutParams;
import recycler.ItemHolder;

public final class TextViewHolder extends ItemHolder {

    /**
     * Implements {@link ItemHolder} for text items.
     */
    public TextViewHolder(NoteEditorBinding binding) {
        super(((TextView) binding.content));
        this.binding = binding;
        View viewById = (TextView) binding.content;
        ViewGroup.LayoutParams layoutParams = viewById.getLayoutParams();
        // Only grid layout params are marked full-span. Any other layout params are left
        // untouched.
        if (layoutParams instanceof GridLayoutParams) {
            ((GridLayoutParams) layoutParams).fullSpan = true;
        }
    }

    public final NoteEditorBinding binding;
}
