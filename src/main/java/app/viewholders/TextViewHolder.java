/*
 * Item holder whose item view is the binding's content TextView.
 */
package app.viewholders;

import app.binding.NoteEditorBinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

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
        // Inside a staggered grid this item spans every column, so the text takes a full row.
        // Under any other layout manager the layout params are left unchanged.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    public final NoteEditorBinding binding;
}
