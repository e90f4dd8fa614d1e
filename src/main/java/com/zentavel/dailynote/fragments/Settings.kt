/*
 * Builds the settings screen from its layout and binds each row to the AppModel. Choice rows
 * follow the model's value for their preference, and PreferenceBinder redraws them on every
 * change. Sliders take their range and start value from their preference and report moves through
 * SliderChangeListener. Backup and privacy rows hand their taps to SettingsClickListener. Picked
 * documents come back through onActivityResult, which passes the uri to the model according to the
 * request code. The folder picker starts whenever folderRequest turns true.
 */
package com.zentavel.dailynote.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.binding.PlaceholderBinding
import app.preferences.ChoicePreference
import app.preferences.PreferenceKind
import app.preferences.SliderPreference
import app.settings.binding.FragmentSettingsBinding
import app.settings.listeners.ActivityViewModelLookup
import app.settings.listeners.ChoiceDialogClickListener
import app.settings.listeners.PreferenceBinder
import app.settings.listeners.SettingsClickListener
import app.settings.listeners.SliderChangeListener
import app.viewmodel.AppModel
import com.google.android.material.slider.Slider
import com.zentavel.dailynote.R

/** The settings screen: choice rows, sliders, the export folder, backup and privacy policy. */
class Settings : Fragment() {
    val model: AppModel by ViewModelLazy(AppModel::class,
        { ActivityViewModelLookup(this, 0).invoke() as ViewModelStore },
        { ActivityViewModelLookup(this, 1).invoke() as ViewModelProvider.Factory })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        val binding = FragmentSettingsBinding(inflater.inflate(R.layout.fragment_settings, container, false))
        val rows = listOf(PreferenceKind.VIEW, PreferenceKind.PATH, PreferenceKind.THEME,
            PreferenceKind.DATE_FORMAT, PreferenceKind.TEXT_SIZE)
        // The index in rows is what PreferenceBinder receives as kind, so reordering rows changes
        // the kind each preference is bound with.
        rows.forEachIndexed { kind, pref ->
            model.value(pref).observe(viewLifecycleOwner) { PreferenceBinder(this, binding, kind).invoke(it) }
        }
        bindSlider(binding.maxItems, PreferenceKind.MAX_ITEMS)
        bindSlider(binding.maxLines, PreferenceKind.MAX_LINES)
        bindSlider(binding.maxLabels, PreferenceKind.MAX_LABELS)
        binding.exportBackup.setOnClickListener(SettingsClickListener(this, 3))
        binding.importBackup.setOnClickListener(SettingsClickListener(this, 2))
        binding.privacy.setOnClickListener(SettingsClickListener(this, 4))
        model.folderRequest.observe(viewLifecycleOwner) {
            if (it) {
                // prepare runs before the picker starts. The chosen tree comes back to
                // onActivityResult under request code 22, which passes it to setFolder.
                model.prepare()
                startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 22) // the folder
            }
        }
        return binding.root
    }

    fun bindPreference(binding: PlaceholderBinding, pref: ChoicePreference, value: String) {
        val labels = pref.labels.map { getString(it) }.toTypedArray()
        // labels and values are parallel lists: a stored value equal to values[1] shows labels[1].
        val index = pref.values.indexOf(value)
        binding.title.setText(pref.title)
        binding.value.text = labels[index]
        binding.layout.setOnClickListener(ChoiceDialogClickListener(this, pref, labels, index, pref.values))
    }

    private fun bindSlider(row: View, pref: SliderPreference) {
        row.findViewById<TextView>(android.R.id.title).setText(pref.title)
        val slider = row.findViewById<Slider>(R.id.slider)
        slider.valueFrom = pref.min.toFloat()
        slider.valueTo = pref.max.toFloat()
        slider.value = pref.get(requireContext()).toFloat()
        val listener = SliderChangeListener(this, pref)
        // The listener is added only after the start value is set, so that first set is not
        // reported. The fromUser flag is dropped, so any later change made in code is reported the
        // same way as a drag.
        slider.addOnChangeListener { view, value, _ -> listener.onValueChanged(view, value) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val uri = data?.data
        // A cancelled picker, or a result without a uri, changes nothing.
        if (resultCode != Activity.RESULT_OK || uri == null) return
        when (requestCode) {
            // When importBackup returns false, the user gets the invalid_backup message as a long
            // toast.
            20 -> if (!model.importBackup(uri)) {
                Toast.makeText(requireContext(), R.string.invalid_backup, Toast.LENGTH_LONG).show()
            }
            21 -> model.exportBackup(uri)
            22 -> model.setFolder(uri)
        }
    }
}
