/*
 * Hosts the main screen: a navigation drawer whose entries drive a NavController, two buttons that
 * open the note and list editors, and a contextual action bar that replaces the toolbar while
 * notes are selected. Selection state lives in MainViewModel's actionMode: its enabled flag swaps
 * the two bars and locks the drawer, and its count decides which actions are visible for the
 * current destination. Actions call into the view model, which answers through its request
 * LiveData. The observer here turns each request into a share, a document picker, or a color or
 * reminder chooser, then clears it. Drawer taps are remembered and acted on only once the drawer
 * reports it has closed.
 */
package com.zentavel.dailynote.activities

import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.view.GravityCompat
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.transition.TransitionManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.transition.MaterialFade
import com.zentavel.dailynote.R
import databinding.ActivityMainBinding
import app.export.ExportNoteShare
import app.export.LabelPickerDialog
import app.menu.MenuDialog
import app.model.NoteColor
import app.model.NoteItem
import app.model.Reminder
import app.model.ReminderType
import app.preferences.PreferenceKind
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.launch
import viewmodel.MainViewModel

class MainActivity : AppCompatActivity() {
    /**
     * Activity-scoped, so it survives configuration changes and is the same instance handed out by
     * getMainViewModel.
     */
    private val viewModel: MainViewModel by viewModels()

    /**
     * Assigned in onCreate from the NavHostFragment. The count observer is registered before this
     * is set, which works because LiveData delivers to observers only once the activity is
     * started.
     */
    private lateinit var navController: NavController

    private lateinit var binding: ActivityMainBinding
    /**
     * Built from the drawer menu, so every drawer item id counts as a top-level destination;
     * onSupportNavigateUp relies on that set.
     */
    private lateinit var configuration: AppBarConfiguration

    /**
     * Exposes the activity-scoped view model to code that holds only a reference to this activity.
     */
    fun getMainViewModel() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be applied before super.onCreate and before any view is inflated, or
        // the first views are built with the manifest theme.
        PreferenceKind.applyTheme(this)
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        binding.takeNote.setOnClickListener {
            startActivity(Intent(this, TakeNote::class.java))
        }

        binding.makeList.setOnClickListener {
            startActivity(Intent(this, MakeList::class.java))
        }

        val menu = binding.navigationView.menu
        // Item ids double as navigation destination ids, because the selected item's id is passed
        // straight to navigate; being checkable lets setCheckedItem highlight the current screen.
        menu.add(0, R.id.nav_default, 0, R.string.nav_all_notes)
            .setCheckable(true)
            .setIcon(R.drawable.ic_all_notes)
        menu.add(1, R.id.nav_reminder, 0, R.string.reminders)
            .setCheckable(true)
            .setIcon(R.drawable.ic_reminders)
        menu.add(2, R.id.nav_archive, 0, R.string.archive)
            .setCheckable(true)
            .setIcon(R.drawable.ic_archive)
        menu.add(3, R.id.nav_delete, 0, R.string.trash)
            .setCheckable(true)
            .setIcon(R.drawable.ic_delete)
        menu.add(4, R.id.nav_settings, 0, R.string.settings)
            .setCheckable(true)
            .setIcon(R.drawable.ic_options)

        // The action bar's navigation icon ends selection mode, the same call the back key makes.
        binding.actionMode.setNavigationOnClickListener {
            viewModel.actionMode.close(true)
        }

        // Fade the action mode bar in and out, leaving the content, buttons and drawer alone
        val transition = MaterialFade()
        transition.excludeTarget(binding.navHostFragment, true)
        // excludeTarget alone would still fade the fragment's children, so its descendants are
        // excluded as well.
        transition.excludeChildren(binding.navHostFragment, true)
        transition.excludeTarget(binding.takeNote, true)
        transition.excludeTarget(binding.makeList, true)
        transition.excludeTarget(binding.navigationView, true)
        viewModel.actionMode.enabled.observe(this) { enabled ->
            TransitionManager.beginDelayedTransition(binding.root, transition)
            if (enabled) {
                binding.toolbar.visibility = View.GONE
                binding.actionMode.visibility = View.VISIBLE
                // The drawer stays shut while selecting, so the user can't open it and navigate
                // away mid-selection.
                binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            } else {
                binding.actionMode.visibility = View.GONE
                binding.toolbar.visibility = View.VISIBLE
                binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED)
            }
        }

        val appBarMenu = binding.actionMode.menu
        // The export formats sit in a submenu, and each format name is passed verbatim to
        // exportSelectedNote. The resulting file then opens the share dialog.
        val overflowMenu = appBarMenu.addSubMenu(R.string.export_menu)
        overflowMenu.setIcon(R.drawable.ic_export)
        overflowMenu.item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        overflowMenu.add("PDF").setOnMenuItemClickListener {
            viewModel.exportSelectedNote("PDF") { file -> showShareDialog(this, file, file.name) }
            true
        }
        overflowMenu.add("TXT").setOnMenuItemClickListener {
            viewModel.exportSelectedNote("TXT") { file -> showShareDialog(this, file, file.name) }
            true
        }
        overflowMenu.add("JSON").setOnMenuItemClickListener {
            viewModel.exportSelectedNote("JSON") { file -> showShareDialog(this, file, file.name) }
            true
        }
        overflowMenu.add("HTML").setOnMenuItemClickListener {
            viewModel.exportSelectedNote("HTML") { file -> showShareDialog(this, file, file.name) }
            true
        }
        // The submenu's item is kept so the count observer can hide the whole export group when
        // more than one note is selected.
        val export = overflowMenu.item
        // Each helper call returns its item so its visibility can be toggled by the count
        // observer.
        val pin = addActionMenuItem(appBarMenu, R.string.selectAll, R.drawable.ic_select_all) {
            viewModel.pinSelected()
        }
        val share = addActionMenuItem(appBarMenu, R.string.share, R.drawable.ic_share) {
            viewModel.shareSelected()
        }
        val reminder = addActionMenuItem(appBarMenu, R.string.reminders, R.drawable.ic_reminders) {
            viewModel.remindSelected()
        }
        val changeColor = addActionMenuItem(appBarMenu, R.string.backup, R.drawable.ic_backup) {
            viewModel.changeColorOfSelected()
        }
        val copy = addActionMenuItem(appBarMenu, R.string.label_archive, R.drawable.ic_copy) {
            viewModel.copySelected()
        }
        val delete = addActionMenuItem(appBarMenu, R.string.label_delete, R.drawable.ic_delete) {
            viewModel.moveSelectedToTrash()
        }
        val archive = addActionMenuItem(appBarMenu, R.string.unarchive, R.drawable.ic_options) {
            viewModel.archiveSelected()
        }
        val restore = addActionMenuItem(appBarMenu, R.string.lock, R.drawable.ic_lock) {
            viewModel.restoreSelected()
        }
        val unarchive = addActionMenuItem(appBarMenu, R.string.label_remove, R.drawable.ic_remove) {
            viewModel.unarchiveSelected()
        }
        val deleteForever = addActionMenuItem(appBarMenu, R.string.empty_trash, R.drawable.ic_delete) {
            viewModel.deleteSelectedForever()
        }
        val labels = addActionMenuItem(appBarMenu, R.string.labels, R.drawable.ic_label) {
            // The note is read before close(true). first() throws on an empty selection, but this
            // item is shown only when exactly one note is selected outside the trash.
            val note = viewModel.selectedNotes().first()
            viewModel.actionMode.close(true)
            lifecycleScope.launch { LabelPickerDialog(this@MainActivity, note).show() }
        }
        // Example: two notes selected in the archive leave only reminder, changeColor, delete and
        // unarchive visible. The single-note items are hidden by the count, archive because this
        // is the archive, and restore and deleteForever because this is not the trash.
        viewModel.actionMode.count.observe(this) { count ->
            binding.actionMode.title = count.toString()
            val single = count == 1
            // Null before the graph has a destination; the trash and archive rules then both count
            // as false.
            val destination = navController.currentDestination?.id
            val inTrash = destination == R.id.nav_delete
            val inArchive = destination == R.id.nav_archive
            pin.isVisible = single && !inTrash
            share.isVisible = single
            reminder.isVisible = !inTrash
            export.isVisible = single
            changeColor.isVisible = !inTrash
            copy.isVisible = single && !inTrash
            delete.isVisible = !inTrash
            archive.isVisible = !inTrash && !inArchive
            restore.isVisible = inTrash
            unarchive.isVisible = inArchive
            deleteForever.isVisible = inTrash
            labels.isVisible = single && !inTrash
        }

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

        configuration = AppBarConfiguration(binding.navigationView.menu, binding.drawerLayout)
        setupActionBarWithNavController(navController, configuration)

        // Navigation waits until the drawer has closed
        var pendingDestination: Int? = null
        binding.navigationView.setNavigationItemSelectedListener {
            // Returning true marks the item as selected; the navigation itself is deferred to
            // onDrawerClosed.
            pendingDestination = it.itemId
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            true
        }

        binding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerClosed(drawerView: View) {
                val destination = pendingDestination
                // Reselecting the screen already shown is skipped, so it is not navigated to again
                // with its animation.
                if (destination != null && navController.currentDestination?.id != destination) {
                    navigateToDestination(this@MainActivity, destination)
                }
            }
        })

        navController.addOnDestinationChangedListener { _, destination, _ ->
            pendingDestination = destination.id
            binding.navigationView.setCheckedItem(destination.id)
        }

        // Restores the keyword kept by the view model; the listener is attached afterwards, so
        // this setText does not write back.
        binding.enterSearchKeyword.setText(viewModel.keyword)
        binding.enterSearchKeyword.doAfterTextChanged { text ->
            viewModel.keyword = text?.toString() ?: ""
        }

        // What the selection's actions ask of the user or of another app, answered once each.
        viewModel.request.observe(this) { request ->
            when (request) {
                is NoteItem -> lifecycleScope.launch { ExportNoteShare(this@MainActivity, request).share() }
                is File -> startActivityForResult(Intent(Intent.ACTION_CREATE_DOCUMENT)
                    .addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
                    .putExtra(Intent.EXTRA_TITLE, request.name), 10)
                // Offers every NoteColor by its enum name; the chosen one goes to setColor.
                MainViewModel.Request.COLOR -> choose(NoteColor.values()) { viewModel.setColor(it) }
                // The time picker opens at 09:00 in 24-hour format.
                MainViewModel.Request.REMINDER -> TimePickerDialog(this, { _, hour, minute ->
                    val time = Calendar.getInstance()
                    time.set(Calendar.HOUR_OF_DAY, hour)
                    time.set(Calendar.MINUTE, minute)
                    time.set(Calendar.SECOND, 0)
                    // A time already past today moves to tomorrow: picking 08:00 at 10:30 gives
                    // 08:00 the next day, while 11:00 stays today.
                    if (time.timeInMillis < System.currentTimeMillis()) time.add(Calendar.DATE, 1)
                    // The type is chosen after the time; dismissing this second dialog without a
                    // pick sets no reminder.
                    choose(ReminderType.values()) { viewModel.setReminder(Reminder(time.timeInMillis, it)) }
                }, 9, 0, true).show()
            }
            // Clearing the value means each request is handled once. The null check stops this
            // write from re-entering the observer endlessly, since setting null notifies it again.
            if (request != null) viewModel.request.value = null
        }
    }

    /**
     * Lists the enum constants by name with nothing preselected (-1). which indexes values
     * directly because the labels were built in the same order; the dialog closes after a pick.
     */
    private fun <T : Enum<T>> choose(values: Array<T>, picked: (T) -> Unit) {
        MaterialAlertDialogBuilder(this)
            .setSingleChoiceItems(values.map { it.name }.toTypedArray(), -1) { dialog, which ->
                picked(values[which])
                dialog.dismiss()
            }
            .show()
    }

    companion object {
        const val defaultIndex = 0
        /**
         * Single-top, and pops back to the start destination without removing it, so the back
         * stack holds the start destination plus at most the chosen one, and back from any drawer
         * screen returns to the start.
         */
        fun navigateToDestination(activity: MainActivity, destinationId: Int) {
            val options = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setEnterAnim(R.anim.nav_default_enter_anim)
                .setExitAnim(R.anim.nav_default_exit_anim)
                .setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
                .setPopExitAnim(R.anim.nav_default_pop_exit_anim)
                .setPopUpTo(activity.navController.graph.startDestination, false)
                .build()
            activity.navController.navigate(destinationId, null, options)
        }

        fun showShareDialog(activity: MainActivity, file: File, title: String) {
            // The authority is the package name plus ".provider"; getUriForFile throws if no
            // FileProvider is declared with that authority.
            val fileUri =
                FileProvider.getUriForFile(activity, "${activity.packageName}.provider", file)
            val exportDialog = MenuDialog(activity)
            exportDialog.addItem(R.string.share) {
                val intent = Intent(Intent.ACTION_SEND)
                // The MIME type is taken from the provider for this content URI.
                intent.type = activity.contentResolver.getType(fileUri)
                intent.putExtra(Intent.EXTRA_STREAM, fileUri)
                // Grants the receiving app read access to the content URI for this intent only.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                activity.startActivity(Intent.createChooser(intent, title))
            }
            exportDialog.addItem(R.string.view_file) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(fileUri, activity.contentResolver.getType(fileUri))
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                activity.startActivity(Intent.createChooser(intent, title))
            }
            exportDialog.addItem(R.string.save_to_device) {
                activity.viewModel.saveToDevice(file, title)
            }
            exportDialog.show()
        }

        fun addActionMenuItem(
            menu: Menu,
            titleId: Int,
            iconId: Int,
            onClick: () -> Unit
        ): MenuItem {
            // The title resource id also serves as the item id, in group 0 with order 0.
            val menuItem = menu.add(0, titleId, 0, titleId)
            menuItem.setIcon(iconId)
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            menuItem.setOnMenuItemClickListener {
                onClick()
                true
            }
            return menuItem
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Walks from the current destination up through its parent graphs. If any of them is
        // top-level, the up button opens the drawer instead of navigating.
        var (findDestination, mainDrawerLayout) = navController.currentDestination to binding.drawerLayout
        while (findDestination != null) {
            if (configuration.topLevelDestinations.contains(findDestination.id)) {
                mainDrawerLayout.openDrawer(GravityCompat.START)
                return true
            }
            findDestination = findDestination.parent
        }
        // Reached only for destinations outside the top-level set and outside any top-level graph.
        return navController.navigateUp()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 10 matches the ACTION_CREATE_DOCUMENT intent started by the request
        // observer; the chosen document's URI is handed to load.
        if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
            data.data?.let {
                viewModel.load(it)
            }
        }
    }

    override fun onBackPressed() {
        // While selecting, back ends selection mode instead of leaving the screen.
        if (viewModel.actionMode.enabled.value) {
            viewModel.actionMode.close(true)
        } else super.onBackPressed()
    }

}
