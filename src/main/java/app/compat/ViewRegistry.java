package app.compat;

import android.view.View;

import java.util.WeakHashMap;

/** Views registered for extra state, held weakly so they can still be collected. */
public final class ViewRegistry {
    public static final WeakHashMap<View, Object> views = new WeakHashMap<>();
}
