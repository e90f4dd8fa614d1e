package app.binding;

import android.os.Bundle;
import android.widget.TextView;

import app.compat.node.NodeInfo;

/**
 * One class for several small roles, told apart by kind: 18 binds a header row (content and
 * headerText are its TextView), the list editor's rows get one whose content is the editor, and
 * ExploreByTouchProvider (11) extends it as an accessibility node provider.
 */
public class NoteEditorBinding {
    public final int kind;
    public final Object content;
    public final TextView headerText;

    public NoteEditorBinding(int kind) {
        this(kind, null);
    }

    public NoteEditorBinding(int kind, Object content) {
        this.kind = kind;
        this.content = content;
        this.headerText = content instanceof TextView ? (TextView) content : null;
    }

    /** Like a node provider without virtual views: none to describe, focus or act on. */
    public NodeInfo createNodeInfo(int virtualViewId) {
        return null;
    }

    public NodeInfo findFocus(int focus) {
        return null;
    }

    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }
}
