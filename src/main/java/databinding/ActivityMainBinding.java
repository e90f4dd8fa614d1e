package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.zentavel.dailynote.R;

/** The views of layout activity_main. */
public final class ActivityMainBinding {
    public final DrawerLayout root;
    public final DrawerLayout drawerLayout;
    public final MaterialToolbar toolbar;
    public final MaterialToolbar actionMode;
    public final EditText enterSearchKeyword;
    public final View takeNote;
    public final View makeList;
    public final View navHostFragment;
    public final NavigationView navigationView;

    private ActivityMainBinding(DrawerLayout root) {
        this.root = root;
        this.drawerLayout = root;
        this.toolbar = root.findViewById(R.id.toolbar);
        this.actionMode = root.findViewById(R.id.actionMode);
        this.enterSearchKeyword = root.findViewById(R.id.enterSearchKeyword);
        this.takeNote = root.findViewById(R.id.takeNote);
        this.makeList = root.findViewById(R.id.makeList);
        this.navHostFragment = root.findViewById(R.id.nav_host_fragment);
        this.navigationView = root.findViewById(R.id.navigationView);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return new ActivityMainBinding((DrawerLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
