package app.menu;

import android.content.Context;

import app.functions.ValueSupplier;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;

/** A dialog listing actions by title; picking one runs it. */
public final class MenuDialog {
    public final Context context;
    public final ArrayList<String> titles = new ArrayList<>();
    public final ArrayList<ValueSupplier> actions = new ArrayList<>();

    public MenuDialog(Context context) {
        this.context = context;
    }

    public final void addItem(int title, ValueSupplier action) {
        titles.add(context.getString(title));
        actions.add(action);
    }

    public final void show() {
        new MaterialAlertDialogBuilder(context)
                .setItems(titles.toArray(new String[0]), (dialog, which) -> actions.get(which).supply())
                .show();
    }
}
