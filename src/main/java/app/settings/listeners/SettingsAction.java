/*
 * Runs one of two settings actions as a no-argument Kotlin function, chosen by kind.
 * SettingsClickListener kind 1 wires its first menu item to kind 0 and its second to kind 1.
 */
package app.settings.listeners;

import app.dialog.DialogBuilder;
import app.export.ConfirmListener;
import app.viewmodel.AppModel;
import app.viewmodel.ModelTask;

import com.zentavel.dailynote.R;
import com.zentavel.dailynote.fragments.Settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SettingsAction implements Function0 {
    public final int kind;
    public final Settings settings;

    public SettingsAction(Settings settings, int i) {
        this.kind = i;
        this.settings = settings;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Settings fragment = this.settings;
        switch (i) {
            case 0:
                AppModel model = fragment.getModel();
                // The model is prepared before the ModelTask is launched on it.
                model.prepare();
                model.launch(new ModelTask(model, null));
                return Unit.INSTANCE;
            default:
                // Every other kind only asks for confirmation. The ConfirmListener with code 2 is
                // attached to the positive button alone.
                DialogBuilder builder = new DialogBuilder(fragment.requireContext());
                builder.setMessage(R.string.warning);
                builder.setPositiveButton(R.string.confirm, new ConfirmListener(2, fragment));
                builder.show();
                return Unit.INSTANCE;
        }
    }
}
