/*
 * Holds the items, listener and checked index that DialogBuilder.create turns into a plain or
 * single-choice list.
 */
package app.alert

import android.content.DialogInterface

/** The list part of a DialogBuilder's dialog. */
class DialogParams {
    @JvmField var items: Array<CharSequence>? = null
    @JvmField var itemClickListener: DialogInterface.OnClickListener? = null
    @JvmField var checkedItem = -1
    @JvmField var singleChoice = false
}
