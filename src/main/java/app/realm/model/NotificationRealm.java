/*
 * Stores one notification as a Realm object together with local read, deleted and synced flags.
 * fromNotification builds a new instance from an SDK notification and turns the notification's
 * data into a JSON payload string with Gson. The caller decides whether the copy counts as synced.
 */
package app.realm.model;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.apis.model.notifications.Notification;

import io.realm.RealmObject;

import java.util.Date;

public class NotificationRealm extends RealmObject {
    /**
     * Copied from the notification id.
     */
    private String id;

    private String subtitle;
    private String title;
    private String imageUrl;
    private String footer;
    private String link;
    private String payload;

    /**
     * Holds the notification timestamp.
     */
    private Date date;
    /**
     * Stays false unless setDeleted is called later.
     */
    private boolean deleted;
    private boolean read;

    /**
     * Set from the factory argument, not from the notification.
     */
    private boolean synced;

    public static NotificationRealm fromNotification(Notification notification, boolean synced) {
        NotificationRealm notificationRealm = new NotificationRealm();
        notificationRealm.setId(notification.getId());
        // Source fields don't map by name: title goes to link, description to title, macro topic
        // to subtitle and micro topic to footer.
        notificationRealm.setLink(notification.getTitle());
        notificationRealm.setTitle(notification.getDescription());
        notificationRealm.setDate(notification.getTimestamp());
        notificationRealm.setImageUrl(notification.getPictureUrl());
        notificationRealm.setSubtitle(notification.getMacroTopic());
        notificationRealm.setFooter(notification.getMicroTopic());
        // deleted is not set here and stays false for every new object.
        notificationRealm.setRead(notification.getRead());
        notificationRealm.setSynced(synced);
        // Gson writes the text "null" when getData() returns null, so the payload is never a null
        // reference.
        notificationRealm.setPayload(new Gson().toJson(notification.getData()));
        return notificationRealm;
    }


    public Date getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getFooter() {
        return footer;
    }

    public String getLink() {
        return link;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isRead() {
        return read;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    /**
     * Returns the JSON text written by fromNotification, or whatever setPayload stored later.
     */
    public String getPayload() {
        return payload;
    }
}
