/*
 * Base for view holders whose taps are reported by position. DelegatingClickListener reads that
 * position through position() when a tap arrives.
 */
package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A view holder that reports the position it was last laid out at, which is also valid while the
 * adapter binds it.
 */
public abstract class ItemHolder extends RecyclerView.ViewHolder {

    public ItemHolder(View view) {
        super(view);
    }

    public final int position() {
        return getLayoutPosition();
    }
}
