package app.model5;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A settings record's exercise ids: each id is kept once, in the order it was first added. */
public class SettingsRealmTest {

    @Test
    public void anExerciseIdAddedTwiceIsKeptOnce() {
        SettingsRealm settings = new SettingsRealm();
        settings.addExerciseId(7);
        settings.addExerciseId(12);
        settings.addExerciseId(7);
        assertEquals(2, settings.realmGet$exercises().size());
        assertEquals(12, ((MeasurementRealm) settings.realmGet$exercises().get(1)).realmGet$exerciseId());
    }
}
