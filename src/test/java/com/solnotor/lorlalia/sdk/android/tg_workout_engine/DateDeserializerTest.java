package com.solnotor.lorlalia.sdk.android.tg_workout_engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

import org.junit.Test;

/** Server dates as the SDK parsers read them: ISO-8601 with a zone; text that is no date gives null. */
public class DateDeserializerTest {
    private static class Holder {
        Date at;
    }

    @Test
    public void readsIsoDatesWithTheirZone() {
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateDeserializer()).create();

        assertEquals(1710498645123L, gson.fromJson("{\"at\":\"2024-03-15T10:30:45.123Z\"}", Holder.class).at.getTime());
        assertEquals(1710498645000L, gson.fromJson("{\"at\":\"2024-03-15T12:30:45+02:00\"}", Holder.class).at.getTime());
        assertNull(gson.fromJson("{\"at\":\"soon\"}", Holder.class).at);
    }
}
