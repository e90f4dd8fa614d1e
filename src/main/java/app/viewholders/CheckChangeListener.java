/*
 * Reacts to a list item's checkbox. Checking it disables the item's text field and unchecking
 * re-enables it. The new state is then written into the ListItem at the holder's position in the
 * adapter of the MakeList held in the editor binding's content field.
 */
package app.viewholders;

import app.binding.NoteEditorBinding;

import model.ListItem;

import android.widget.CompoundButton;
import android.widget.EditText;

import com.zentavel.dailynote.activities.MakeList;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    public CheckChangeListener(NoteEditorBinding listener, EditableItemViewHolder holder) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        EditableItemViewHolder holder = this.holder;
        ((EditText) holder.binding.editText).setEnabled(!isChecked);
        int position = holder.position();
        ((ListItem) ((MakeList) this.listener.content).getAdapter().items.get(position)).checked = isChecked;
    }

    public final EditableItemViewHolder holder;
    public final NoteEditorBinding listener;
}
