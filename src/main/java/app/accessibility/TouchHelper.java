/*
 * Keeps the ids of the host's virtual children that hold accessibility and keyboard focus, builds
 * node info for the host or a child, and sends accessibility events through the host's parent.
 * Keyboard focus changes only through requestKeyboardFocus and clearKeyboardFocus, which update
 * keyboardFocusedId and announce the change with sendEvent. obtainNodeInfo then reports the same
 * ids as focus flags.
 */
package app.accessibility;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Tracks which virtual view of a host holds accessibility and keyboard focus (Integer.MIN_VALUE:
 * none; -1 is the host), describes them and sends their events. It has no child actions.
 */
public final class TouchHelper {
    public final View hostView;
    public final AccessibilityManager accessibilityManager;
    public int accessibilityFocusedId = Integer.MIN_VALUE;
    public int keyboardFocusedId = Integer.MIN_VALUE;

    public TouchHelper(View hostView) {
        this.hostView = hostView;
        this.accessibilityManager =
                (AccessibilityManager) hostView.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    /**
     * For -1 the node is the host's own and the host fills it in. Any other id gives a virtual
     * child under the host whose flags are read from the two fields: with keyboardFocusedId 3,
     * node 3 reports focused and node 4 does not.
     */
    public AccessibilityNodeInfoCompat obtainNodeInfo(int id) {
        AccessibilityNodeInfo info;
        if (id == -1) {
            info = AccessibilityNodeInfo.obtain(hostView);
            hostView.onInitializeAccessibilityNodeInfo(info);
        } else {
            info = AccessibilityNodeInfo.obtain(hostView, id);
            info.setParent(hostView);
            info.setFocusable(true);
            info.setFocused(keyboardFocusedId == id);
            info.setAccessibilityFocused(accessibilityFocusedId == id);
        }
        return AccessibilityNodeInfoCompat.wrap(info);
    }

    /** Sends the event through the host's parent while accessibility is on. */
    public void sendEvent(int id, int eventType) {
        ViewParent parent = hostView.getParent();
        // A host without a parent is not in a window, so the event has nowhere to go; it is also
        // dropped while accessibility is off.
        if (parent == null || !accessibilityManager.isEnabled()) {
            return;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        if (id == -1) {
            hostView.onInitializeAccessibilityEvent(event);
        } else {
            event.setSource(hostView, id);
        }
        parent.requestSendAccessibilityEvent(hostView, event);
    }

    public boolean requestKeyboardFocus(int id) {
        if (keyboardFocusedId == id) {
            return false;
        }
        // The old id is cleared first, so its event goes out before the new one; moving from 3 to
        // 5 sends an event for 3, then one for 5. With no previous focus, clearKeyboardFocus
        // returns false and only one event is sent.
        clearKeyboardFocus(keyboardFocusedId);
        keyboardFocusedId = id;
        sendEvent(id, AccessibilityEvent.TYPE_VIEW_FOCUSED);
        return true;
    }

    public boolean clearKeyboardFocus(int id) {
        // Only the id that holds focus can be cleared, and Integer.MIN_VALUE, which means none,
        // never is.
        if (keyboardFocusedId != id || id == Integer.MIN_VALUE) {
            return false;
        }
        keyboardFocusedId = Integer.MIN_VALUE;
        sendEvent(id, AccessibilityEvent.TYPE_VIEW_FOCUSED);
        return true;
    }

    public boolean performChildAction(int id, int action, Bundle arguments) {
        return false;
    }
}
