/*
 * Item holder for a checkbox row. The root layout is the item view, and each checkbox change
 * reaches the supplied CheckedCallback through a CheckedListener, carrying the holder's position
 * and the new state.
 */
package app.viewholders;

import bindings.CheckItemBinding;

import app.export.CheckedCallback;

import android.widget.CheckBox;
import android.widget.LinearLayout;

import recycler.ItemHolder;

public final class SwitchViewHolder extends ItemHolder {

    public SwitchViewHolder(CheckItemBinding binding1, CheckedCallback onChecked) {
        super(((LinearLayout) binding1.root));
        this.binding = binding1;
        this.listener = onChecked;

        CheckedListener checkedListener = new CheckedListener(this);
        ((CheckBox) binding1.checkBox).setOnCheckedChangeListener(checkedListener);
    }

    public final CheckItemBinding binding;
    public final CheckedCallback listener;
}
