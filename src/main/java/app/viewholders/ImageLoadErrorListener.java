package app.viewholders;

import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public final class ImageLoadErrorListener extends SubsamplingScaleImageView.DefaultOnImageEventListener {

    public ImageLoadErrorListener(ImageViewHolder holder) {
        super();
        this.holder = holder;
    }

    /**
     * Only load failures are handled here. The error text is made visible (0 is View.VISIBLE), and
     * the exception goes no further.
     */
    @Override
    public final void onImageLoadError(Exception e) {
        ((TextView) holder.binding.errorText).setVisibility(0);
    }

    public final ImageViewHolder holder;
}
