/*
 * Supplies the list editor's rows. Each row inflates item_list at the given elevation and shows
 * the text and check of its ListItem in items. One TouchHelper is made per adapter, attached when
 * the adapter joins a RecyclerView, and handed to every row holder so that all drags go through
 * it.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.NoteEditorBinding
import app.viewholders.EditableItemViewHolder
import com.zentavel.dailynote.R
import model.ListItem
import recycler.TouchCallback
import recycler.TouchHelper
import swipe.SwipeBinding

/**
 * The list editor's rows. Each row's holder reaches the editor (its list's context) through a
 * NoteEditorBinding; its drag handle drags through the adapter's TouchHelper.
 */
class NoteEditorAdapter(
    val textSize: String,
    val elevation: Float,
    @JvmField val items: MutableList<ListItem>,
    @JvmField val onNext: (Int) -> Unit
) : RecyclerView.Adapter<EditableItemViewHolder>() {

    val touchHelper = TouchHelper(TouchCallback())

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) =
        touchHelper.attachToRecyclerView(recyclerView)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditableItemViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_list, parent, false)
        root.elevation = elevation
        // The holder's NoteEditorBinding carries the RecyclerView's context as its content.
        // Wherever EditorCallback is given this binding, that context must be a MakeList, because
        // EditorCallback casts it to one.
        return EditableItemViewHolder(SwipeBinding(root), NoteEditorBinding(8, parent.context), touchHelper, textSize)
    }

    override fun onBindViewHolder(holder: EditableItemViewHolder, position: Int) {
        val item = items[position]
        holder.binding.editText.setText(item.text)
        holder.binding.checkBox.isChecked = item.checked
    }
}
