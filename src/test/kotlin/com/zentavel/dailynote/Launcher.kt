/*
 * Renders MainActivity at a fixed phone size with native graphics and saves two PNG screenshots.
 * Each pass idles, draws the decor view into a bitmap and writes the bitmap out. Opening the
 * drawer at the end of the first pass is what the second pass captures.
 */
package com.zentavel.dailynote

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.Gravity
import androidx.drawerlayout.widget.DrawerLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app without a device (mvn -q test -Dtest=Launcher; plain `mvn test` skips it):
 * launches MainActivity and writes target/launcher/1-start.png and 2-drawer.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Launcher {
    @Test
    fun start() {
        val activity = launch(emptyList())
        val root = activity.window.decorView
        for (name in listOf("1-start.png", "2-drawer.png")) {
            // Idling first lets layout and posted work finish before drawing.
            idle()
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // The path is relative to the working directory the test runs in.
            val out = File("target/launcher", name).absoluteFile
            out.parentFile.mkdirs()
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("wrote $out")
            // false skips the slide animation, so the next draw already shows the drawer fully
            // open.
            activity.findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(Gravity.START, false)
        }
    }
}
