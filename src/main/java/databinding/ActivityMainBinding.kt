/*
 * Looks up the main screen's views once from the activity_main layout and keeps them as fields.
 * Instances come only from inflate, which inflates the layout without a parent and without
 * attaching it, so the caller must set the root as its content.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.navigation.NavigationView
import com.zentavel.dailynote.R

/** The views of layout activity_main. */
class ActivityMainBinding private constructor(val root: DrawerLayout) {
    val drawerLayout = root
    val toolbar: MaterialToolbar = root.findViewById(R.id.toolbar)
    val actionMode: MaterialToolbar = root.findViewById(R.id.actionMode)
    val enterSearchKeyword: EditText = root.findViewById(R.id.enterSearchKeyword)
    val takeNote: View = root.findViewById(R.id.takeNote)
    val makeList: View = root.findViewById(R.id.makeList)
    val navHostFragment: View = root.findViewById(R.id.nav_host_fragment)
    val navigationView: NavigationView = root.findViewById(R.id.navigationView)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false) as DrawerLayout)
    }
}
