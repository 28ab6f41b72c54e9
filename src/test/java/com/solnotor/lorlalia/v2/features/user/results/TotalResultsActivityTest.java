package com.solnotor.lorlalia.v2.features.user.results;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ViewGroup;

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
 * figure of the training summary, summed by the server over the member's results.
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
    public void theTotalsOfTheMembersResultsShowOneTileEach() {
        TotalResultsActivity screen = Robolectric.buildActivity(TotalResultsActivity.class,
                TotalResultsActivity.Companion.createIntent(app)).setup().get();
        ViewGroup scroll = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup tiles = (ViewGroup) scroll.getChildAt(0);

        Backend.await("the totals", () -> tiles.getChildCount() == 11);
        Map<String, String> shown = new HashMap<>();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            TotalResultsTile tile = (TotalResultsTile) tiles.getChildAt(i);
            shown.put(String.valueOf(tile.getTitle()), tile.getValue() + " " + tile.getUnit());
        }
        // The seed member's one result: a 30-minute, 5 km run of 320 kcal (one move per kcal).
        assertEquals("320 Move", shown.get("move"));
        assertEquals("320 Kcal", shown.get("calories"));
        assertEquals("1,800 Sec", shown.get("runningTime"));
        assertEquals("5,000 Meter", shown.get("runningDistance"));
    }
}
