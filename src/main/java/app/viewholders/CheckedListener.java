/*
 * Forwards each checkbox change of a SwitchViewHolder to that holder's CheckedCallback, passing
 * the holder's current position and the new checked state.
 */
package app.viewholders;

import android.widget.CompoundButton;

public final class CheckedListener implements CompoundButton.OnCheckedChangeListener {

    public CheckedListener(SwitchViewHolder switchViewHolder) {
        this.holder = switchViewHolder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        SwitchViewHolder switchViewHolder = this.holder;
        switchViewHolder.listener.onChecked(switchViewHolder.position(), z);
    }

    public final SwitchViewHolder holder;
}
