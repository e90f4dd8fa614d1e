/*
 * Item holder wrapping a placeholder binding; its root becomes the item view and no listeners are
 * attached.
 */
package app.viewholders;

import app.binding.PlaceholderBinding;

import recycler.ItemHolder;

public final class BasicViewHolder extends ItemHolder {

    public BasicViewHolder(PlaceholderBinding binding1) {
        super(binding1.root);
        binding = binding1;
    }

    public final PlaceholderBinding binding;
}
