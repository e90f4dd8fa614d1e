/*
 * Implements a no-argument Kotlin function that looks up the fragment's hosting activity on every
 * call, so the result follows the current activity rather than one captured at construction. Calls
 * must come while the fragment is attached, because requireActivity throws IllegalStateException
 * otherwise.
 */
package app.settings.listeners;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.zentavel.dailynote.fragments.Settings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the view-model store for kind 0 and the factory for any other kind, both taken from
 * fragment.requireActivity().
 */
public final class ActivityViewModelLookup extends Lambda implements Function0 {
    public final int kind;
    public final Settings settings;

    public ActivityViewModelLookup(Settings settings, int i) {
        // super(0) gives the Kotlin lambda an arity of zero arguments.
        super(0);
        this.kind = i;
        this.settings = settings;
    }

    @Override
    public final Object invoke() {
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
