package app.binding;

import android.view.View;
import android.widget.TextView;

/** One settings row: its root (also the clickable layout), a title and the current value. */
public final class PlaceholderBinding {
    public final View root;
    public final View layout;
    public final TextView title;
    public final TextView value;

    public PlaceholderBinding(View root) {
        this.root = root;
        this.layout = root;
        this.title = root.findViewById(android.R.id.title);
        this.value = root.findViewById(android.R.id.summary);
    }
}
