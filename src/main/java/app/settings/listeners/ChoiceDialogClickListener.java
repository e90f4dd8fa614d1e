/*
 * On click, opens a single-choice list dialog titled after a preference. It shows the given labels
 * with one entry preselected and passes picks to a ChoiceListener built from a separate value
 * array.
 */
package app.settings.listeners;

import app.alert.DialogParams;
import app.dialog.DialogBuilder;
import app.export.ChoiceListener;
import app.preferences.ChoicePreference;

import android.view.View;

import com.zentavel.dailynote.R;
import com.zentavel.dailynote.fragments.Settings;

public final class ChoiceDialogClickListener implements View.OnClickListener {
    public final Settings settings;
    public final ChoicePreference option;
    public final String[] choices;
    public final int selected;
    public final String[] values;

    public ChoiceDialogClickListener(Settings settings, ChoicePreference option, String[] choices, int selected, String[] values) {
        this.settings = settings;
        this.option = option;
        this.choices = choices;
        this.selected = selected;
        this.values = values;
    }

    @Override
    public final void onClick(View view) {
        Settings fragment = this.settings;
        DialogBuilder builder = new DialogBuilder(fragment.requireContext());
        builder.setTitle(this.option.getTitle());
        CharSequence[] charSequenceArr = this.choices;
        // The item list, click listener and checked index are written straight into the builder's
        // params rather than through builder methods.
        DialogParams params = (DialogParams) builder.params;
        params.items = charSequenceArr;
        // The dialog shows choices as labels, but the ChoiceListener is built from values, not
        // from these labels.
        params.itemClickListener = new ChoiceListener(this.values, fragment, this.option);
        // selected is the index of the entry shown as checked when the dialog opens.
        params.checkedItem = this.selected;
        params.singleChoice = true;
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }
}
