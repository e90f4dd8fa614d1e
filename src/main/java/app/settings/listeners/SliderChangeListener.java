/*
 * Saves a slider's new value for a preference by launching a SliderValueTask on the settings
 * model.
 */
package app.settings.listeners;

import app.preferences.SliderPreference;
import com.google.android.material.slider.Slider;
import app.tasks.SliderValueTask;
import app.viewmodel.AppModel;

import com.zentavel.dailynote.fragments.Settings;

public final class SliderChangeListener {
    public final Settings settings;
    public final SliderPreference option;

    public SliderChangeListener(Settings settings, SliderPreference option) {
        this.settings = settings;
        this.option = option;
    }

    public final void onValueChanged(Slider slider, float f) {
        AppModel model = this.settings.getModel();
        // The cast truncates toward zero, so 12.7 becomes 12 and fractional slider values are
        // lost.
        model.launch(new SliderValueTask(model, this.option, (int) f, null));
    }
}
