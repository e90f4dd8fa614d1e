/*
 * Stores a slider preference through AppModel, then runs done if one was given.
 */
package app.tasks

import app.preferences.SliderPreference
import app.viewmodel.AppModel

/** Saves a slider's value, then runs done. */
class SliderValueTask(
    private val model: AppModel,
    private val pref: SliderPreference,
    private val value: Int,
    private val done: Runnable?
) : Runnable {
    override fun run() {
        // apply updates the preferences in memory at once, so done already sees the new value.
        model.save(pref, value)
        done?.run()
    }
}
