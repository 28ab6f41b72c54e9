package serialization;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

/**
 * Turns SDK models into the bytes kept in the local storage rows (UTF-8 JSON) and back.
 */
public final class ModelSerializer {

    private ModelSerializer() {
    }

    public static byte[] serialize(Object model) {
        return new Gson().toJson(model).getBytes(StandardCharsets.UTF_8);
    }

    /** Null bytes give null. */
    public static <T> T deserialize(byte[] payload, Class<T> type) {
        if (payload == null) {
            return null;
        }
        return new Gson().fromJson(new String(payload, StandardCharsets.UTF_8), type);
    }
}
