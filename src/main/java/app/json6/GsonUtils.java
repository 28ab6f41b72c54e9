package app.json6;

import com.google.gson.Gson;

/**
 * Generic utils for json handling with Gson
 */
public class GsonUtils {

    /**
     * Return an inflated object from a given json string
     *
     * @param holder Json holder
     * @param tClass expected object type
     * @param <S>    type
     * @param <T>    json holder
     * @return inflated object
     */
    public static <S, T extends JsonHolder> S readJson(T holder, Class<S> tClass) {
        // Uses a default Gson, so no custom adapters apply. The stored JSON must match the field
        // names of tClass.
        Gson gson = new Gson();
        return gson.fromJson(holder.getJson(), tClass);
    }

    /**
     * Store a given object in json string
     *
     * @param holder Json holder
     * @param object Object to store
     * @param <S>    type
     * @param <T>    json holder
     */
    public static <S, T extends JsonHolder> void writeJson(T holder, S object) {
        // Overwrites whatever JSON the holder held before.
        Gson gson = new Gson();
        holder.setJson(gson.toJson(object));
    }
}
