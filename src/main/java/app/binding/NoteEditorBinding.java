/*
 * Pairs a kind number with any content object. headerText is that same object cast to TextView
 * when it is one, and null otherwise, as for editor rows whose content is a context.
 */
package app.binding;

import android.widget.TextView;

/**
 * One class for several small roles, told apart by kind: 18 binds a header row (content and
 * headerText are its TextView), and the list editor's rows get one whose content is the editor.
 */
public class NoteEditorBinding {
    public final int kind;
    public final Object content;
    public final TextView headerText;

    public NoteEditorBinding(int kind, Object content) {
        this.kind = kind;
        this.content = content;
        this.headerText = content instanceof TextView ? (TextView) content : null;
    }
}
