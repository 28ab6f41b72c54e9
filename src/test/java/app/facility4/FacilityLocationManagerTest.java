package app.facility4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.network.Resource2;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.arch.core.Status;
import com.solnotor.lorlalia.v2.features.home.HomeActivity;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestRunner;
import testsupport.Backend;
import testsupport.SignedInMember;

/**
 * Job #30, a nearby club by GPS (what Home starts): the first fix is searched for clubs within
 * 500 m, and Home welcomes the member to the club found there, a club of the chain of the chosen
 * one. A fix farther than that from every club finds none and Home does nothing.
 */
@RunWith(AppTestRunner.class)
public class FacilityLocationManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HomeActivity home;

    /** The seed member in club f-100 opens Home, which asks the fused provider for a fix. */
    @Before
    public void homeAwaitsAFix() throws Exception {
        SignedInMember.signIn(app);
        assertEquals(Status.SUCCESS, SignedInMember.chooseClub(app, "f-100").getStatus());
        home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.Companion.intentForPage(app, "More")).setup().get();
        Backend.await("Home's location request", () -> callback() != null);
    }

    @Test
    public void aFixBesideAClubOfTheChainWelcomesTheMemberToIt() throws Exception {
        // about 200 m north of Kinective Riverside (f-200, seed 51.4545, -2.5879)
        deliverFix(51.4563, -2.5879);

        Backend.await("the welcome to the club found", () -> shown(app.getString(R.string.change_club_welcome)));
        assertTrue("the welcome names the club near the fix", shown("Kinective Riverside"));
    }

    @Test
    public void aFixFartherThan500mFromEveryClubFindsNone() throws Exception {
        // about 2.5 km north of Kinective Riverside
        deliverFix(51.4770, -2.5879);

        Backend.await("the search by location", () -> {
            LiveData<Resource2<List<?>>> search = field(manager(), "facilities");
            return search != null && search.getValue() != null && search.getValue().getStatus() != Status.LOADING;
        });
        LiveData<Resource2<List<?>>> search = field(manager(), "facilities");
        assertEquals(Status.SUCCESS, search.getValue().getStatus());
        assertTrue("no club lies within 500 m of the fix: " + search.getValue().getData(), search.getValue().getData().isEmpty());
        assertFalse("Home welcomes to no club", shown(app.getString(R.string.change_club_welcome)));
    }

    private FacilityLocationManager manager() {
        return new ViewModelProvider(home).get(FacilityLocationManager.class);
    }

    /** The callback Home's location request registered with the fused provider, once it has. */
    private LocationCallback callback() {
        Object source = field(manager(), "locationSource");
        if (source == null) return null;
        List<?> listeners = field(source, "listeners");
        return listeners.isEmpty() ? null : field(listeners.get(listeners.size() - 1), "callback");
    }

    /** Plays the GPS: hands the callback a fix, as the fused provider does. */
    private void deliverFix(double latitude, double longitude) {
        Location fix = new Location("fused");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        callback().onLocationResult(LocationResult.create(Collections.singletonList(fix)));
    }

    private boolean shown(String text) {
        return shown(home.findViewById(android.R.id.content), text);
    }

    private static boolean shown(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shown(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
