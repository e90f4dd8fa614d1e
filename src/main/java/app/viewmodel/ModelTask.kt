/*
 * Sets folderRequest, which Settings watches to start the folder picker, then runs done if one was
 * given.
 */
package app.viewmodel

/** Asks the settings screen to open the folder picker, then runs done. */
class ModelTask(private val model: AppModel, private val done: Runnable?) : Runnable {
    override fun run() {
        model.folderRequest.value = true
        done?.run()
    }
}
