package compat;

import java.util.WeakHashMap;

/** Values kept per view without holding the view alive. */
public final class ViewExtras {
    public static final WeakHashMap weakMap = new WeakHashMap();
}
