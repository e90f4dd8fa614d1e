/*
 * Exposes a host view's virtual children to accessibility services by forwarding each query to a
 * TouchHelper. Node requests return copies of the helper's nodes, and focus lookups read the
 * helper's two focus ids. Actions go to the host view, change the helper's focus state and send
 * matching events, or fall through to the helper's own child handler. Both classes read and write
 * the helper's accessibilityFocusedId and keyboardFocusedId, where Integer.MIN_VALUE means no
 * child holds that focus.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

public final class ExploreByTouchProvider extends AccessibilityNodeProviderCompat {
    public final TouchHelper host;

    public ExploreByTouchProvider(TouchHelper helper) {
        this.host = helper;
    }

    @Override
    public final AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int i) {
        // AccessibilityNodeInfo.obtain(info) returns a new copy, so callers get a node separate
        // from the one the helper built.
        return AccessibilityNodeInfoCompat.wrap(AccessibilityNodeInfo.obtain(this.host.obtainNodeInfo(i).unwrap()));
    }

    @Override
    public final AccessibilityNodeInfoCompat findFocus(int i) {
        TouchHelper helper = this.host;
        // 2 asks for accessibility focus, anything else for input focus.
        if (i == 2) {
            i = helper.accessibilityFocusedId;
        } else {
            i = helper.keyboardFocusedId;
        }
        // No virtual child holds the requested focus, so no node is built.
        if (i == Integer.MIN_VALUE) {
            return null;
        }
        return createAccessibilityNodeInfo(i);
    }

    @Override
    public final boolean performAction(int i, int action, Bundle bundle) {
        TouchHelper helper = this.host;
        View view = helper.hostView;
        // -1 addresses the host view itself.
        if (i == -1) {
            return ViewCompat.performAccessibilityAction(view, action, bundle);
        }
        boolean z = true;
        // Actions 1 and 2 are the platform's focus and clear-focus. 64 and 128 set and clear
        // accessibility focus, and every other action goes to performChildAction.
        if (action != 1) {
            if (action != 2) {
                if (action != 64) {
                    if (action != 128) {
                        return helper.performChildAction(i, action, bundle);
                    }
                    // Clearing succeeds only for the child that holds accessibility focus. The
                    // host is invalidated so it redraws, and 65536 is the platform's focus-cleared
                    // event type.
                    if (helper.accessibilityFocusedId == i) {
                        helper.accessibilityFocusedId = Integer.MIN_VALUE;
                        view.invalidate();
                        helper.sendEvent(i, 65536);
                    } else {
                        z = false;
                    }
                    return z;
                }
                AccessibilityManager accessibilityManager = helper.accessibilityManager;
                // Accessibility focus is granted only while touch exploration is on. Moving it
                // from child 3 to child 5 clears 3 with event 65536, then sets 5 and sends 32768,
                // the focused type. Asking for 5 again returns false.
                if (accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
                    int previous = helper.accessibilityFocusedId;
                    if (previous != i) {
                        if (previous != Integer.MIN_VALUE) {
                            helper.accessibilityFocusedId = Integer.MIN_VALUE;
                            helper.hostView.invalidate();
                            helper.sendEvent(previous, 65536);
                        }
                        helper.accessibilityFocusedId = i;
                        view.invalidate();
                        helper.sendEvent(i, 32768);
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return helper.clearKeyboardFocus(i);
        }
        return helper.requestKeyboardFocus(i);
    }
}
