/*
 * Realm-stored description of an activity with title, subtitle, location, instructor, capacity and
 * image URL. Only setters are defined, so no field can be read through this class.
 */
package app.model4;

import io.realm.RealmObject;

public class ActivityDetail extends RealmObject {

    private String title;
    private String subtitle;
    private String location;
    private String instructor;
    /**
     * Holds Java's default 0 until setCapacity is called.
     */
    private int capacity;
    private String imageUrl;

    public ActivityDetail() {
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setInstructor(String instructor) {
        this.instructor = instructor;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
