/*
 * Shared helpers for the Robolectric tests. launch resets static state left by earlier tests,
 * seeds the notes file and the settings, and starts MainActivity. idle and until advance the main
 * looper, until also waiting on background threads. The other helpers find the current screen, its
 * rows, and the latest dialog to pick from or confirm.
 */
package com.zentavel.dailynote

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.*
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.model.*
import app.preferences.prefs
import com.zentavel.dailynote.activities.MainActivity
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/** Opens MainActivity on the notes given, with the settings given. */
fun launch(notes: List<NoteItem>, vararg settings: Pair<String, Any>): MainActivity {
    // lifecycle keeps the first test's application in a static factory, and appcompat every
    // earlier test's activity, which a theme change would recreate.
    ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory::class.java, "sInstance", null)
    // Clearing the set stops a theme change from recreating activities of earlier tests.
    ReflectionHelpers.getStaticField<MutableSet<*>>(AppCompatDelegate::class.java, "sActivityDelegates").clear()
    val app = RuntimeEnvironment.getApplication()
    // Every launch also writes the labels home and work.
    NoteStore(app).write(notes, listOf("home", "work"))
    val editor = prefs(app).edit()
    // Ints are stored as ints and every other value as its string form.
    settings.forEach { (key, value) -> if (value is Int) editor.putInt(key, value) else editor.putString(key, "$value") }
    // commit writes synchronously, so the activity reads these settings when it starts.
    editor.commit()
    return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
}

/**
 * Advances the main looper's clock by 100 ms, running posted and delayed work due in that time.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

/** Idles until the check holds, giving background threads real time; fails if it never does. */
fun until(check: () -> Boolean) {
    // Up to 100 tries of 50 ms sleep plus idling, about five seconds of real time.
    repeat(100) {
        if (check()) return
        Thread.sleep(50)
        idle()
    }
    // The final check gives the assertion failure if the condition never held.
    assertTrue(check())
}

/** Runs the drawer's slide, which the host advances only when views are drawn. */
fun DrawerLayout.settle() = repeat(30) {
    // Each round lets the drawer step its scroll, then runs what it posted.
    computeScroll()
    idle()
}

/**
 * Idles so the new destination's view exists before it is looked up.
 */
fun MainActivity.go(destination: Int) = MainActivity.navigateToDestination(this, destination).also { idle() }

/** The screen shown, its list and, by position, the list's rows. */
fun MainActivity.page(): View = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
    .childFragmentManager.primaryNavigationFragment!!.requireView()

/**
 * Only list screens can be cast here.
 */
fun MainActivity.list() = page() as RecyclerView

/**
 * Fails if the row is not laid out, so positions must be on screen.
 */
fun MainActivity.row(position: Int): View = list().findViewHolderForAdapterPosition(position)!!.itemView

fun View.text(id: Int): TextView = findViewById(id)

fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

/**
 * Clicks the latest dialog's list entry at position, then idles so its handler runs.
 */
fun pick(position: Int) = dialog().listView.performItemClick(null, position, 0).also { idle() }

fun confirm() = dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick().also { idle() }
