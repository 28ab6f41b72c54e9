package testsupport;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.view.ContextThemeWrapper;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

import org.robolectric.RuntimeEnvironment;

/** What the app's screens inflate their layouts with: the application under the app's theme (AppTheme). */
public final class Screens {

    private Screens() {
    }

    public static Context themedContext() {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    }

    public static LayoutInflater inflater() {
        return LayoutInflater.from(themedContext());
    }
}
