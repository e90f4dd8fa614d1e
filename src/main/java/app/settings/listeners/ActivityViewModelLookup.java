package app.settings.listeners;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import app.functions.ValueSupplier;
import app.runtime.LambdaBase;

import com.zentavel.dailynote.fragments.Settings;

/**
 * Supplies the view-model store for kind 0 and the factory for any other kind, both taken from
 * fragment.requireActivity().
 */
public final class ActivityViewModelLookup extends LambdaBase implements ValueSupplier {
    public final int kind;
    public final Settings settings;

    public ActivityViewModelLookup(Settings settings, int i) {
        super(0);
        this.kind = i;
        this.settings = settings;
    }

    @Override
    public final Object supply() {
        int i = this.kind;
        Settings fragment = this.settings;
        switch (i) {
            case 0:
                ViewModelStore store = fragment.requireActivity().getViewModelStore();
                return store;
            default:
                ViewModelProvider.Factory factory = fragment.requireActivity().getDefaultViewModelProviderFactory();
                return factory;
        }
    }
}
