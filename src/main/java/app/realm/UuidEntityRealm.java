package app.realm;

import app.mapping.MappedRealm;
import app.mapping.RealmModelMapper;
import com.solnotor.lorlalia.sdk.android.core.model.CalendarEvent2;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.v1_2;

import java.util.UUID;

/**
 * Realm row that maps to and from CalendarEvent2; each new instance gets a random UUID and flag
 * set to true.
 */
public class UuidEntityRealm extends RealmObject
        implements MappedRealm<CalendarEvent2>, v1_2 {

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

    private boolean flag;

    /**
     * Goes through the interface setters rather than fields so Realm's generated accessors see the
     * values.
     */
    public UuidEntityRealm() {
        M(UUID.randomUUID().toString());
        U3(true);
    }

    @Override
    public String D() {
        return this.uuid;
    }

    @Override
    public void M(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String c() {
        return this.title;
    }

    @Override
    public void d(String title) {
        this.title = title;
    }

    @Override
    public String a() {
        return this.label;
    }

    @Override
    public void b(String label) {
        this.label = label;
    }

    @Override
    public String g() {
        return this.type;
    }

    @Override
    public void f(String type) {
        this.type = type;
    }

    /**
     * Returns level, not rank; rank is read through k.
     */
    @Override
    public int j0() {
        return this.level;
    }

    @Override
    public void l(int rank) {
        this.rank = rank;
    }

    @Override
    public int L4() {
        return this.count;
    }

    @Override
    public void u1(int count) {
        this.count = count;
    }

    @Override
    public String q() {
        return this.description;
    }

    @Override
    public void u(String description) {
        this.description = description;
    }

    @Override
    public String q0() {
        return this.code;
    }

    @Override
    public void c0(String code) {
        this.code = code;
    }

    @Override
    public boolean p4() {
        return this.active;
    }

    @Override
    public void o4(boolean active) {
        this.active = active;
    }

    @Override
    public String Q() {
        return this.comment;
    }

    @Override
    public void U(String comment) {
        this.comment = comment;
    }

    /**
     * Returns rank, whereas j0 returns level; keep the pairing in mind when mapping.
     */
    @Override
    public int k() {
        return this.rank;
    }

    @Override
    public void T(int level) {
        this.level = level;
    }

    @Override
    public boolean i3() {
        return this.flag;
    }

    @Override
    public void U3(boolean flag) {
        this.flag = flag;
    }

    // Model
    public void fromModel(CalendarEvent2 from) {
        RealmModelMapper.fromModel(this, from);
    }

    /**
     * Returns null when mapping throws, so callers must handle a null model.
     */
    public CalendarEvent2 toModel() {
        try {
            return RealmModelMapper.toModel(this, CalendarEvent2.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public void setTitle(String title) { d(title); }

    @Override
    public String getTitle() {
        return c();
    }
    public void setLabel(String label) { b(label); }
    public void setType(String type) { f(type); }
    public void setRank(int rank) { l(rank); }
    public void setCount(int count) { u1(count); }
    public void setDescription(String description) { u(description); }
    public void setCode(String code) { c0(code); }
    public void setActive(boolean active) { o4(active); }
    public void setComment(String comment) { U(comment); }
    public void setLevel(int level) { T(level); }
}
