/*
 * Collects titles and actions in step through addItem, then shows them as a list in which a picked
 * index runs the action at the same index.
 */
package app.menu;

import android.content.Context;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

/** A dialog listing actions by title; picking one runs it. */
public final class MenuDialog {
    public final Context context;
    public final ArrayList<String> titles = new ArrayList<>();
    public final ArrayList<Function0<?>> actions = new ArrayList<>();

    public MenuDialog(Context context) {
        this.context = context;
    }

    public final void addItem(int title, Function0<?> action) {
        titles.add(context.getString(title));
        actions.add(action);
    }

    public final void show() {
        // The titles are copied into an array here, so items added after show do not reach the
        // shown dialog.
        new MaterialAlertDialogBuilder(context)
                .setItems(titles.toArray(new String[0]), (dialog, which) -> actions.get(which).invoke())
                .show();
    }
}
