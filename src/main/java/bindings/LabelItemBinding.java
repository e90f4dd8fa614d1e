package bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentavel.dailynote.R;

/** The views of one label row (layout label_item). */
public final class LabelItemBinding {
    public final LinearLayout root;
    public final TextView text;

    public LabelItemBinding(View root) {
        this.root = (LinearLayout) root;
        this.text = root.findViewById(R.id.text);
    }
}
