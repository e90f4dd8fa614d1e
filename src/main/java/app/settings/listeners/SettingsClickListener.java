/*
 * Handles clicks on settings rows, with kind choosing the response. The options are a confirmation
 * dialog, a two-item menu backed by SettingsAction, a system picker for a zip or XML document, a
 * system dialog that creates a zip document, or a web page opened in a browser. Both document
 * intents are started for a result, so the outcome returns to the fragment with request code 20 or
 * 21.
 */
package app.settings.listeners;

import app.dialog.DialogBuilder;
import app.export.ConfirmListener;
import app.menu.MenuDialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zentavel.dailynote.R;
import com.zentavel.dailynote.fragments.Settings;

public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final Settings settings;

    public SettingsClickListener(Settings settings, int i) {
        this.kind = i;
        this.settings = settings;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Settings fragment = this.settings;
        switch (i) {
            case 0:
                DialogBuilder builder = new DialogBuilder(fragment.requireContext());
                builder.setMessage(R.string.warning);
                // This is the same confirmation as SettingsAction's default kind.
                builder.setPositiveButton(R.string.confirm, new ConfirmListener(2, fragment));
                builder.show();
                return;
            case 1:
                MenuDialog menuDialog = new MenuDialog(fragment.requireContext());
                menuDialog.addItem(R.string.change_path, new SettingsAction(fragment, 0));
                menuDialog.addItem(R.string.reset, new SettingsAction(fragment, 1));
                menuDialog.show();
                return;
            case 2:
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.setType("*/*");
                intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"application/zip", "text/xml"});
                // CATEGORY_OPENABLE limits the choice to documents that can be opened as a stream.
                intent.addCategory("android.intent.category.OPENABLE");
                fragment.startActivityForResult(intent, 20);
                return;
            case 3:
                Intent intent2 = new Intent("android.intent.action.CREATE_DOCUMENT");
                intent2.setType("application/zip");
                intent2.addCategory("android.intent.category.OPENABLE");
                // EXTRA_TITLE only suggests the new file's name, and the user can change it.
                intent2.putExtra("android.intent.extra.TITLE", "Notally Backup");
                fragment.startActivityForResult(intent2, 21);
                return;
            // Every kind from 4 up, and any negative kind, opens a fixed web address.
            default:
                fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://notes.example/p/privacy-policy.html")));
                return;
        }
    }
}
