/*
 * Forwards a list editor row's next action to the adapter's onNext, with the row's position.
 */
package app.export;

import app.binding.NoteEditorBinding;

import com.zentavel.dailynote.activities.MakeList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import recycler.ItemHolder;

/** The IME "next" action on a list editor row: the editor moves on from that row. */
public final class EditorCallback implements Function0<Unit> {
    public final int kind;
    public final NoteEditorBinding editor;
    public final ItemHolder holder;

    public EditorCallback(int kind, NoteEditorBinding editor, ItemHolder holder) {
        this.kind = kind;
        this.editor = editor;
        this.holder = holder;
    }

    @Override
    public final Unit invoke() {
        ((MakeList) editor.content).getAdapter().onNext.invoke(holder.position());
        return Unit.INSTANCE;
    }
}
