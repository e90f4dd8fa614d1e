/*
 * Item holder for a label row. The root layout sends clicks to a DelegatingClickListener with code
 * 7 and long presses to a LongPressHandler of kind 1, which passes this holder's position to
 * Labels.onItemLongClick.
 */
package app.viewholders;

import bindings.LabelItemBinding;

import listeners.DelegatingClickListener;

import android.view.View;
import android.widget.LinearLayout;

import com.zentavel.dailynote.fragments.Labels;

import recycler.ItemHolder;

public final class LabelViewHolder extends ItemHolder {

    public LabelViewHolder(LabelItemBinding binding1, Labels labels) {
        super(((LinearLayout) binding1.root));
        this.binding = binding1;
        View view = (LinearLayout) binding1.root;
        view.setOnClickListener(new DelegatingClickListener(7, labels, this));
        view.setOnLongClickListener(new LongPressHandler(labels, this, 1));
    }

    public final LabelItemBinding binding;
}
