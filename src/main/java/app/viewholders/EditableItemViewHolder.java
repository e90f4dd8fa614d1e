/*
 * Item holder for an editable list entry inside a swipe layout. It sets the text size from a
 * font-size name, then wires the text field, done button, checkbox and drag handle to listeners
 * that share the note editor binding and this holder. The text watcher and checkbox listener write
 * into the MakeList adapter's items, and the drag handle starts drags through the touch helper.
 */
package app.viewholders;

import app.binding.NoteEditorBinding;

import swipe.SwipeBinding;

import listeners.DelegatingClickListener;

import app.export.EditorCallback;

import android.util.TypedValue;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.android.material.button.MaterialButton;

import recycler.ItemHolder;
import recycler.TouchHelper;

import ru.rambler.libs.swipe_layout.SwipeLayout;

public final class EditableItemViewHolder extends ItemHolder {

    /**
     * Implements {@link ItemHolder} for list items.
     */
    public EditableItemViewHolder(SwipeBinding binding1, NoteEditorBinding noteEditorBinding, TouchHelper touchHelper, String fontSize) {
        super(((SwipeLayout) binding1.swipeLayout));
        binding = binding1;
        int hashCode = fontSize.hashCode();
        float size;
        // String switch: the hash picks a case and equals rejects a different string with the same
        // hash. For example "large" gives 18sp, "small" 14sp and "medium" 16sp, while any other
        // value, such as "Large", throws IllegalArgumentException, and a null fontSize fails at
        // hashCode.
        switch (hashCode) {
            case 102742843:
                if (!fontSize.equals("large")) {
                    throw new IllegalArgumentException("Invalid : ".concat(fontSize));
                }
                size = 18.0f;
                break;
            case 109548807:
                if (!fontSize.equals("small")) {
                    throw new IllegalArgumentException("Invalid : ".concat(fontSize));
                }
                size = 14.0f;
                break;
            case -1078030475:
                if (!fontSize.equals("medium")) {
                    throw new IllegalArgumentException("Invalid : ".concat(fontSize));
                }
                size = 16.0f;
                break;
            default:
                throw new IllegalArgumentException("Invalid : ".concat(fontSize));
        }
        EditText editText = (EditText) binding1.editText;
        // Scaled pixels, so the size follows the user's font scale.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);

        EditorCallback editorCallback = new EditorCallback(1, noteEditorBinding, this);
        app.util.ViewHelpers.setOnNextAction(editText, editorCallback);

        // After each edit, TextChangeWatcher trims the text and stores it into the adapter item at
        // this holder's position.
        TextChangeWatcher watcher = new TextChangeWatcher(noteEditorBinding, this);
        editText.addTextChangedListener(watcher);

        DelegatingClickListener clickListener = new DelegatingClickListener(8, noteEditorBinding, this);
        ((MaterialButton) binding1.doneButton).setOnClickListener(clickListener);

        CheckChangeListener checkL = new CheckChangeListener(noteEditorBinding, this);
        ((CheckBox) binding1.checkBox).setOnCheckedChangeListener(checkL);

        // Touching dragHandle starts a drag through touchHelper.
        DragTouchListener touchL = new DragTouchListener(touchHelper, this);
        ((ImageButton) binding1.dragHandle).setOnTouchListener(touchL);
    }

    public final SwipeBinding binding;
}
