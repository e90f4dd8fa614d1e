package app.viewholders;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import android.view.View;
import android.widget.TextView;

import recycler.ItemHolder;

public final class TargetVisibility implements RequestListener<Drawable> {

    public TargetVisibility(ItemHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    /**
     * Kind 0 shows the note card's image placeholder text, and any other kind shows the image view of a
     * ClickableViewHolder, which must be a TextView.
     */
    public final void onTargetShown(Target target) {
        switch (this.kind) {
            case 0:
                ((NoteViewHolder) this.holder).binding.imagePlaceholder.setVisibility(View.VISIBLE);
                return;
            default:
                ((TextView) ((ClickableViewHolder) this.holder).binding.image).setVisibility(View.VISIBLE);
                return;
        }
    }

    /** A failed load shows the placeholder; Glide still sets its error drawable. */
    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        onTargetShown(target);
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }

    public final ItemHolder holder;
    public final int kind;
}
