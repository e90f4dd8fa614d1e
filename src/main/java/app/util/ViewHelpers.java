/*
 * Provides static view helpers: an IME next hook, case-insensitive search highlighting and an id
 * lookup.
 */
package app.util;

import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The app's view helpers. */
public final class ViewHelpers {

    /** The IME "next" action on the field runs the callback instead of moving focus. */
    public static void setOnNextAction(EditText editText, Function0<Unit> onNext) {
        editText.setOnEditorActionListener((view, actionId, event) -> {
            // Other actions return false, so the field's default handling still runs for them.
            if (actionId != EditorInfo.IME_ACTION_NEXT) {
                return false;
            }
            onNext.invoke();
            return true;
        });
    }

    /** Marks every occurrence of the search terms in the text, ignoring case. */
    public static CharSequence highlight(String text, String terms) {
        SpannableString spannable = new SpannableString(text);
        // An empty term would match at every position without advancing, so the text is returned
        // unmarked.
        if (terms.isEmpty()) {
            return spannable;
        }
        String lower = text.toLowerCase();
        String term = terms.toLowerCase();
        // Each search resumes after the previous match, so matches never overlap. "Buy milk, MILK"
        // with "milk" marks 4 to 8 and 10 to 14; "aaa" with "aa" marks only 0 to 2.
        for (int at = lower.indexOf(term); at >= 0; at = lower.indexOf(term, at + term.length())) {
            spannable.setSpan(new BackgroundColorSpan(0x80FFEB3B), at, at + term.length(), 0);
        }
        return spannable;
    }

    /** The descendant of root with the id, or null. */
    public static View findChildViewById(View root, int id) {
        // Root itself is returned if it has the id.
        return root.findViewById(id);
    }
}
