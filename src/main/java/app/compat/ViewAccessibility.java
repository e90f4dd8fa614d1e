package app.compat;

import android.os.Bundle;
import android.view.View;

/** Accessibility calls on a real view. */
public final class ViewAccessibility {

    /** Hands the action to the view itself. */
    public static boolean performViewAction(View view, int action, Bundle arguments) {
        return view.performAccessibilityAction(action, arguments);
    }
}
