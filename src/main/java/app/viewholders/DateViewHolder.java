/*
 * Item holder for an item binding rooted in a relative layout. It keeps the supplied DateFormat in
 * a field, and root clicks go through a DelegatingClickListener built with code 4.
 */
package app.viewholders;

import bindings.ItemBinding;

import listeners.DelegatingClickListener;

import android.widget.RelativeLayout;

import app.export.ClickCallback;

import recycler.ItemHolder;

import java.text.DateFormat;

public final class DateViewHolder extends ItemHolder {
    public final ItemBinding binding;
    public final DateFormat formatter;

    public DateViewHolder(ItemBinding binding, ClickCallback onClick, DateFormat formatter) {
        super((RelativeLayout) binding.root);
        this.binding = binding;
        this.formatter = formatter;
        ((RelativeLayout) binding.root).setOnClickListener(new DelegatingClickListener(4, onClick, this));
    }
}
