package app.mapping;

import com.google.gson.Gson;

/**
 * Copies a model into a MappedRealm row as JSON (the row's title) and reads it back.
 */
public final class RealmModelMapper {

    private RealmModelMapper() {
    }

    public static <T> void fromModel(MappedRealm<T> row, T model) {
        row.setTitle(new Gson().toJson(model));
    }

    /**
     * Throws when the title is not JSON of the given class; a row without a title gives null.
     */
    public static <T> T toModel(MappedRealm<T> row, Class<T> modelClass) {
        return new Gson().fromJson(row.getTitle(), modelClass);
    }
}
