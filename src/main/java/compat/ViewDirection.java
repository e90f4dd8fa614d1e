package compat;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewDirection {
    public static int getLayoutDirection(View view) {
        return ViewCompat.getLayoutDirection(view);
    }
}
