package app.viewholders;

import android.view.View;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public final class ImageLoadErrorListener extends SubsamplingScaleImageView.DefaultOnImageEventListener {

    public ImageLoadErrorListener(ImageViewHolder holder) {
        super();
        this.holder = holder;
    }

    /**
     * Only load failures are handled here. The error text is made visible, and
     * the exception goes no further.
     */
    @Override
    public final void onImageLoadError(Exception e) {
        ((TextView) holder.binding.errorText).setVisibility(View.VISIBLE);
    }

    public final ImageViewHolder holder;
}
