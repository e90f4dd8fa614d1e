/*
 * Lists the store's labels and edits them through dialogs, and every change is written back to
 * NoteStore. The fragment keeps a snapshot of the label list, which is refreshed whenever the
 * store reports a change, and the adapter draws its rows from that snapshot. Taps reach onClick
 * through LabelViewHolder, which gets the fragment as its ClickCallback. Adding, renaming and
 * deleting each read the whole store, change the labels and notes, and write both back in one
 * call.
 */
package com.zentavel.dailynote.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.export.ClickCallback
import app.model.NoteStore
import app.viewholders.LabelViewHolder
import bindings.LabelItemBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zentavel.dailynote.R
import viewmodel.MainViewModel

/**
 * The labels of the store: a new one can be added, a tap renames one and a long press deletes
 * it, in the notes that carry it too. Opened by the label picker with labelRequest set, it asks
 * for a new label at once.
 */
class Labels : Fragment(), ClickCallback {
    private val model: MainViewModel by activityViewModels()
    /**
     * Snapshot of the store's labels. Tap positions index into it, and it is replaced on each
     * store change before the adapter is told.
     */
    private var labels = emptyList<String>()

    private val adapter = object : RecyclerView.Adapter<LabelViewHolder>() {
        override fun getItemCount() = labels.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LabelViewHolder(
            LabelItemBinding(layoutInflater.inflate(R.layout.label_item, parent, false)), this@Labels)

        override fun onBindViewHolder(holder: LabelViewHolder, position: Int) {
            holder.binding.text.text = labels[position]
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_labels, container, false)
        val list = view.findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.adapter = adapter
        view.findViewById<View>(R.id.add).setOnClickListener { addLabel() }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        NoteStore.changes.observe(viewLifecycleOwner) {
            labels = model.store.read().labels
            adapter.notifyDataSetChanged()
        }
        // getAndSet consumes the label picker's request, so the new-label dialog opens once and
        // not again each time the view is recreated.
        if (model.labelRequest.getAndSet(false)) addLabel()
    }

    private fun addLabel() = askName("") { name ->
        val contents = model.store.read()
        // A name that is already present is ignored, so adding Work a second time writes nothing.
        if (name !in contents.labels) model.store.write(contents.notes, contents.labels + name)
    }

    /** Rename. */
    override fun onClick(position: Int) {
        val old = labels[position]
        askName(old) { name ->
            val rename = { label: String -> if (label == old) name else label }
            val contents = model.store.read()
            model.store.write(contents.notes.map { it.copy(labels = it.labels.map(rename).distinct()) },
                contents.labels.map(rename).distinct())
        }
    }

    /** Delete. */
    fun onItemLongClick(position: Int) {
        val label = labels[position]
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(label)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.label_delete) { _, _ ->
                val contents = model.store.read()
                model.store.write(contents.notes.map { it.copy(labels = it.labels - label) }, contents.labels - label)
            }
            .show()
    }

    private fun askName(name: String, save: (String) -> Unit) {
        val field = EditText(requireContext())
        field.setText(name)
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(if (name.isEmpty()) R.string.new_label else R.string.rename)
            .setView(field)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.save) { _, _ ->
                val text = field.text.toString().trim()
                // Input is trimmed, and an empty result saves nothing, so a blank or all-space
                // entry closes the dialog without a change.
                if (text.isNotEmpty()) save(text)
            }
            .show()
    }
}
