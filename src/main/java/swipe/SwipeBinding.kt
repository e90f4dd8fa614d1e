/*
 * Looks up each view of a list editor row once, at construction, so holders can reach them by
 * field.
 */
package swipe

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import com.google.android.material.button.MaterialButton
import com.zentavel.dailynote.R
import ru.rambler.libs.swipe_layout.SwipeLayout

/** The views of one list editor row (layout item_list). */
class SwipeBinding(root: View) {
    /**
     * The row's root must be the SwipeLayout; any other root makes the cast throw.
     */
    @JvmField val swipeLayout = root as SwipeLayout
    @JvmField val editText: EditText = root.findViewById(R.id.editText)
    @JvmField val checkBox: CheckBox = root.findViewById(R.id.checkBox)
    @JvmField val doneButton: MaterialButton = root.findViewById(R.id.doneButton)
    @JvmField val dragHandle: ImageButton = root.findViewById(R.id.dragHandle)
}
