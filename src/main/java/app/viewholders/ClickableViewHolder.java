/*
 * Item holder whose root frame layout is both the item view and the click target. Clicks go to a
 * DelegatingClickListener built with code 9, the callback and this holder.
 */
package app.viewholders;

import bindings.ItemBinding;

import listeners.DelegatingClickListener;

import android.view.View;
import android.widget.FrameLayout;

import app.export.ClickCallback;

import recycler.ItemHolder;

public final class ClickableViewHolder extends ItemHolder {

    public ClickableViewHolder(ItemBinding itemBinding, ClickCallback onClick) {
        super(((FrameLayout) itemBinding.root));
        this.binding = itemBinding;
        View v = (FrameLayout) itemBinding.root;
        v.setOnClickListener(new DelegatingClickListener(9, onClick, this));
    }

    public final ItemBinding binding;
}
