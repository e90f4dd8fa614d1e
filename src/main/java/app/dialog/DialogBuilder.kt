/*
 * Builds a Material alert dialog whose list is filled in from params only when create runs, so
 * params can be set at any time before the dialog is created or shown.
 */
package app.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.alert.DialogParams
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** A dialog builder whose list items are given through params. */
class DialogBuilder(context: Context) : MaterialAlertDialogBuilder(context) {
    @JvmField val params = DialogParams()

    override fun create(): AlertDialog {
        val items = params.items
        // When items are set, singleChoice picks a radio list checked at checkedItem over a plain
        // list. When there are no items, no list is added.
        if (items != null && params.singleChoice) setSingleChoiceItems(items, params.checkedItem, params.itemClickListener)
        else if (items != null) setItems(items, params.itemClickListener)
        return super.create()
    }
}
