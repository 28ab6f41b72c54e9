package app.mapping;

/**
 * A Realm row that keeps its model as JSON in its title column; RealmModelMapper writes and reads
 * it.
 */
public interface MappedRealm<T> {
    void setTitle(String title);

    String getTitle();
}
