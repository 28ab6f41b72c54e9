package com.solnotor.lorlalia.v2.features.user.results;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.solnotor.lorlalia.results.widget.TotalResultsTile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import testsupport.AppTestRunner;
import testsupport.Backend;
import testsupport.SignedInMember;

/**
 * The results tab's "total results" row (job 64) opens the member's all-time totals: one tile per
 * figure of the training summary, summed by the server over the member's results and named as it
 * names them.
 */
@RunWith(AppTestRunner.class)
public class TotalResultsActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SignedInMember.signIn(app);
    }

    @Test
    public void theTotalsOfTheMembersResultsShowOneTileEach() throws Exception {
        SignedInMember.signIn(app, "sam@example.com", "Secret456");
        TotalResultsActivity screen = Robolectric.buildActivity(TotalResultsActivity.class,
                TotalResultsActivity.Companion.createIntent(app)).setup().get();
        ViewGroup page = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup tiles = (ViewGroup) ((ScrollView) page.getChildAt(1)).getChildAt(0);

        Backend.await("the totals", () -> tiles.getChildCount() == 11);
        Map<String, String> shown = new HashMap<>();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            TotalResultsTile tile = (TotalResultsTile) tiles.getChildAt(i);
            shown.put(String.valueOf(tile.getTitle()), tile.getValue() + " " + tile.getUnit());
        }
        // Sam's results: a 45-minute spinning class of 450 kcal, a day's 8,500 steps and a 10-minute, 3 km ride.
        assertEquals("450 moves", shown.get("Moves"));
        assertEquals("00:55:00 min", shown.get("Workout time"));
        assertEquals("00:10:00 min", shown.get("Cycling time"));
        assertEquals("3.0 km", shown.get("Cycling distance"));
        assertEquals("18.0 km/h", shown.get("Cycling average speed"));
        assertEquals("8,500 ", shown.get("Steps"));
    }
}
