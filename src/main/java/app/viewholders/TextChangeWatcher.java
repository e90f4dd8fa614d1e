/*
 * Keeps a list item's text in step with its field. After each edit it trims the text and stores it
 * in the ListItem at the holder's position in the adapter of the MakeList reached through the
 * editor binding. The before-change and on-change hooks do nothing.
 */
package app.viewholders;

import app.binding.NoteEditorBinding;

import model.ListItem;

import android.text.Editable;
import android.text.TextWatcher;

import com.zentavel.dailynote.activities.MakeList;

import kotlin.text.StringsKt;

public final class TextChangeWatcher implements TextWatcher {

    public TextChangeWatcher(NoteEditorBinding listener, EditableItemViewHolder holder) {
        this.listener = listener;
        this.holder = holder;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        EditableItemViewHolder holder = this.holder;
        int position = holder.position();
        // A null Editable throws IllegalArgumentException and leaves the item unchanged.
        if (editable == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        // Trimming saves "  milk " as "milk", and whitespace-only input is saved as an empty
        // string.
        String str = StringsKt.trim(editable).toString();
        NoteEditorBinding listener = this.listener;
        ListItem item = (ListItem) ((MakeList) listener.content).getAdapter().items.get(position);
        item.text = str;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final NoteEditorBinding listener;
    public final EditableItemViewHolder holder;
}
