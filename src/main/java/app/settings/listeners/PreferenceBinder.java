/*
 * Receives a new preference value as a string and redraws one row of the settings binding, chosen
 * by kind. Kinds 0, 2, 3 and every other value pass the row, a PreferenceKind and the string to
 * Settings.bindPreference. Kind 1 fills the storage-folder row itself: it turns a saved tree URI
 * into a readable folder name and attaches the click handler that fits whether a folder is set.
 */
package app.settings.listeners;

import app.binding.PlaceholderBinding;
import app.preferences.PreferenceKind;
import app.settings.binding.FragmentSettingsBinding;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import com.zentavel.dailynote.R;
import com.zentavel.dailynote.fragments.Settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PreferenceBinder implements Function1 {
    // Selects which preference row of the binding receives the new value.
    public final int kind;
    public final Settings settings;
    public final FragmentSettingsBinding binding;

    public PreferenceBinder(Settings settings, FragmentSettingsBinding binding, int i) {
        this.kind = i;
        this.settings = settings;
        this.binding = binding;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        // The argument is cast to String, so any other type throws ClassCastException.
        String str = (String) obj;
        switch (i) {
            case 0:
                PlaceholderBinding placeholderBinding = this.binding.view;
                this.settings.bindPreference(placeholderBinding, PreferenceKind.VIEW, str);
                return Unit.INSTANCE;
            case 1:
                PlaceholderBinding placeholderBinding2 = this.binding.path;
                Settings fragment = this.settings;
                placeholderBinding2.title.setText(R.string.choose);
                // "emptyPath" marks that no folder has been chosen yet.
                if (str.equals("emptyPath")) {
                    placeholderBinding2.value.setText(R.string.add);
                    // With no folder chosen, a click runs SettingsClickListener kind 0, which
                    // shows a confirmation dialog.
                    placeholderBinding2.layout.setOnClickListener(new SettingsClickListener(fragment, 0));
                } else {
                    Uri parse = Uri.parse(str);
                    Context context = fragment.requireContext();
                    // The saved string is a tree URI. getTreeDocumentId plus
                    // buildDocumentUriUsingTree give the URI of the tree's root document, and
                    // canRead and displayName are checked against that URI.
                    Uri buildDocumentUriUsingTree = DocumentsContract.buildDocumentUriUsingTree(parse, DocumentsContract.getTreeDocumentId(parse));
                    // When canRead rejects the document URI, a warning replaces the folder text, but
                    // the row stays clickable.
                    if (app.util.Documents.canRead(context, buildDocumentUriUsingTree)) {
                        placeholderBinding2.value.setText(app.util.Documents.displayName(context, buildDocumentUriUsingTree));
                    } else {
                        placeholderBinding2.value.setText(R.string.mediapath_warning);
                    }
                    // With a folder set, a click runs SettingsClickListener kind 1, which opens a
                    // two-item menu.
                    placeholderBinding2.layout.setOnClickListener(new SettingsClickListener(fragment, 1));
                }
                return Unit.INSTANCE;
            case 2:
                PlaceholderBinding placeholderBinding3 = this.binding.theme;
                this.settings.bindPreference(placeholderBinding3, PreferenceKind.THEME, str);
                return Unit.INSTANCE;
            case 3:
                PlaceholderBinding placeholderBinding4 = this.binding.dateFormat;
                this.settings.bindPreference(placeholderBinding4, PreferenceKind.DATE_FORMAT, str);
                return Unit.INSTANCE;
            // Covers kind 4 and any value not listed above.
            default:
                PlaceholderBinding placeholderBinding5 = this.binding.textSize;
                this.settings.bindPreference(placeholderBinding5, PreferenceKind.TEXT_SIZE, str);
                return Unit.INSTANCE;
        }
    }
}
