package testsupport;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.view.ContextThemeWrapper;

import org.robolectric.RuntimeEnvironment;

/** What the app's screens inflate their layouts with: the application under the app's AppCompat theme. */
public final class Screens {

    private Screens() {
    }

    public static Context themedContext() {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light_DarkActionBar);
    }

    public static LayoutInflater inflater() {
        return LayoutInflater.from(themedContext());
    }
}
