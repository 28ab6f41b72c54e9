/*
 * Realm row for a CalendarEvent2, identified by a random UUID primary key and holding several
 * text, numeric and boolean columns. Each column has a realmGet$/realmSet$ accessor pair plus a
 * public setter that forwards to it; only title has a public getter. Converting to and from
 * CalendarEvent2 is left to RealmModelMapper through fromModel and toModel, and toModel turns any
 * mapping failure into null.
 */
package app.realm;

import app.mapping.MappedRealm;
import app.mapping.RealmModelMapper;
import com.solnotor.lorlalia.sdk.android.core.model.CalendarEvent2;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.app_realm_UuidEntityRealmRealmProxyInterface;

import java.util.UUID;

public class UuidEntityRealm extends RealmObject
        implements MappedRealm<CalendarEvent2>, app_realm_UuidEntityRealmRealmProxyInterface {

    /**
     * Unique per row; the constructor fills it in, so a new object never starts with a null key.
     */
    @PrimaryKey
    private String uuid;

    private String  title;
    private String  label;
    private String  type;
    private int     rank;
    private int     count;
    private String  description;
    private String  code;
    private boolean active;
    private String  comment;
    private int     level;

    /**
     * Set to true by the constructor, unlike active, which starts false.
     */
    private boolean flag;

    public UuidEntityRealm() {
        // UUID.randomUUID gives a new type-4 identifier for each instance, a 36-character string
        // with hyphens.
        realmSet$uuid(UUID.randomUUID().toString());
        realmSet$flag(true);
    }

    @Override
    public String realmGet$uuid() {
        return this.uuid;
    }

    @Override
    public void realmSet$uuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String realmGet$title() {
        return this.title;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public String realmGet$label() {
        return this.label;
    }

    @Override
    public void realmSet$label(String label) {
        this.label = label;
    }

    @Override
    public String realmGet$type() {
        return this.type;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    /**
     * Returns level, not rank; rank is read through realmGet$rank.
     */
    @Override
    public int realmGet$level() {
        return this.level;
    }

    @Override
    public void realmSet$rank(int rank) {
        this.rank = rank;
    }

    @Override
    public int realmGet$count() {
        return this.count;
    }

    @Override
    public void realmSet$count(int count) {
        this.count = count;
    }

    @Override
    public String realmGet$description() {
        return this.description;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public String realmGet$code() {
        return this.code;
    }

    @Override
    public void realmSet$code(String code) {
        this.code = code;
    }

    @Override
    public boolean realmGet$active() {
        return this.active;
    }

    @Override
    public void realmSet$active(boolean active) {
        this.active = active;
    }

    @Override
    public String realmGet$comment() {
        return this.comment;
    }

    @Override
    public void realmSet$comment(String comment) {
        this.comment = comment;
    }

    /**
     * Returns rank, whereas realmGet$level returns level; keep the pairing in mind when mapping.
     */
    @Override
    public int realmGet$rank() {
        return this.rank;
    }

    @Override
    public void realmSet$level(int level) {
        this.level = level;
    }

    @Override
    public boolean realmGet$flag() {
        return this.flag;
    }

    @Override
    public void realmSet$flag(boolean flag) {
        this.flag = flag;
    }

    // Model
    public void fromModel(CalendarEvent2 from) {
        // Copying is done entirely by RealmModelMapper; exceptions it throws are not caught here,
        // unlike in toModel.
        RealmModelMapper.fromModel(this, from);
    }

    public CalendarEvent2 toModel() {
        try {
            // Passing CalendarEvent2.class tells the mapper which model type to build.
            return RealmModelMapper.toModel(this, CalendarEvent2.class);
        } catch (Exception ex) {
            // Any mapping exception is printed and the method falls through to return null, so
            // callers must null-check.
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Required by MappedRealm, and forwards to realmSet$title like the other setters.
     */
    @Override
    public void setTitle(String title) { realmSet$title(title); }

    /**
     * Declared by MappedRealm; reads through realmGet$title.
     */
    @Override
    public String getTitle() {
        return realmGet$title();
    }
    /**
     * Plain setters with no validation; each forwards to its realmSet$ accessor, so setCount(3)
     * makes realmGet$count() return 3.
     */
    public void setLabel(String label) { realmSet$label(label); }
    public void setType(String type) { realmSet$type(type); }
    public void setRank(int rank) { realmSet$rank(rank); }
    public void setCount(int count) { realmSet$count(count); }
    public void setDescription(String description) { realmSet$description(description); }
    public void setCode(String code) { realmSet$code(code); }
    public void setActive(boolean active) { realmSet$active(active); }
    public void setComment(String comment) { realmSet$comment(comment); }
    public void setLevel(int level) { realmSet$level(level); }
}
