/*
 * Plain holders that keep a list row's views in fields, so holders and adapters read those fields
 * instead of looking the views up again. Only LabelItemBinding finds its own views, starting from
 * a label_item root.
 */
package bindings

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zentavel.dailynote.R

/** The views of a card row: its root and the card that takes the taps. */
class CardItemBinding(@JvmField val root: View, @JvmField val cardView: View)

/** The views of an item row: its root, its image and the text shown when the image fails. */
class ItemBinding(@JvmField val root: View, @JvmField val image: View?, @JvmField val errorText: View?)

/** The views of a check row: its root and its check box. */
class CheckItemBinding(@JvmField val root: View, @JvmField val checkBox: View)

/** The views of a label row (layout label_item). */
class LabelItemBinding(view: View) {
    /**
     * The root must be a LinearLayout, or the cast throws when the binding is made.
     */
    @JvmField val root = view as LinearLayout
    @JvmField val text: TextView = view.findViewById(R.id.text)
}
