/*
 * Item holder for a card item. The binding's root constraint layout is the item view, and clicks
 * on the inner card view go to a DelegatingClickListener built with code 6, the callback and this
 * holder.
 */
package app.viewholders;

import bindings.CardItemBinding;

import listeners.DelegatingClickListener;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import recycler.ItemHolder;

public final class CardViewHolder extends ItemHolder {

    public CardViewHolder(CardItemBinding cardItemBinding, app.export.ClickCallback callbackListener) {
        super(((ConstraintLayout) cardItemBinding.root));
        this.binding = cardItemBinding;

        DelegatingClickListener clickListener = new DelegatingClickListener(6, callbackListener, this);
        ((MaterialCardView) cardItemBinding.cardView).setOnClickListener(clickListener);
    }

    public final CardItemBinding binding;
}
