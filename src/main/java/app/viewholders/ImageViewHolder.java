/*
 * Item holder for a zoomable image. Double-tap zoom targets 320 dpi over 200 ms in the center
 * focus style, EXIF orientation is applied, and a load error makes the binding's error text
 * visible.
 */
package app.viewholders;

import bindings.ItemBinding;

import android.widget.FrameLayout;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import recycler.ItemHolder;

public final class ImageViewHolder extends ItemHolder {

    public ImageViewHolder(ItemBinding binding1) {
        super((FrameLayout) binding1.root);
        binding = binding1;

        SubsamplingScaleImageView view = (SubsamplingScaleImageView) binding1.image;
        view.setDoubleTapZoomDpi(320);
        view.setDoubleTapZoomDuration(200);
        view.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
        view.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
        view.setOnImageEventListener(new ImageLoadErrorListener(this));
    }

    public final ItemBinding binding;
}
