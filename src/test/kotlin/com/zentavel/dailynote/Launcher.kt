package com.zentavel.dailynote

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.zentavel.dailynote.activities.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
    fun launch() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        println("wrote " + png(root, "1-start.png"))
        activity.findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(Gravity.START, false)
        println("wrote " + png(root, "2-drawer.png"))
    }

    companion object {
        fun png(root: View, name: String): File {
            shadowOf(Looper.getMainLooper()).idle()
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val out = File("target/launcher", name).absoluteFile
            out.parentFile.mkdirs()
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            return out
        }
    }
}
