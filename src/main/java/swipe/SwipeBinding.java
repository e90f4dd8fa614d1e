package swipe;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.android.material.button.MaterialButton;
import com.zentavel.dailynote.R;

import ru.rambler.libs.swipe_layout.SwipeLayout;

/** The views of one list editor row (layout item_list). */
public final class SwipeBinding {
    public final SwipeLayout swipeLayout;
    public final EditText editText;
    public final CheckBox checkBox;
    public final MaterialButton doneButton;
    public final ImageButton removeButton;

    public SwipeBinding(View root) {
        this.swipeLayout = (SwipeLayout) root;
        this.editText = root.findViewById(R.id.editText);
        this.checkBox = root.findViewById(R.id.checkBox);
        this.doneButton = root.findViewById(R.id.doneButton);
        this.removeButton = root.findViewById(R.id.removeButton);
    }
}
