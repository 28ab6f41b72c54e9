/*
 * Stores notifications and a counter in their own Realm file, and uses a per-row synced flag to
 * track which rows have local changes still pending. Local edits, such as marking a row read or
 * deleted, clear synced. getUnsyncedNotificationsSync exposes those pending rows, and
 * setNotificationsAsSyncedSync sets the flag again once they are handled. A refresh through
 * setNotificationsSync replaces only synced rows, so pending local edits survive it. Each write
 * method opens an instance, runs one transaction and closes the instance through use.
 */
package com.solnotor.lorlalia.v2.data.notifications.local

import com.solnotor.lorlalia.sdk.android.apis.model.notifications.Notification
import com.solnotor.lorlalia.v2.data.notifications.local.model.NotificationModulesRealm
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmResults
import io.realm.Sort
import kotlin.io.use
import app.realm.model.CounterRealm
import app.realm.model.NotificationRealm
import app.storage2.Clearable

class NotificationsStorage : Clearable {
    /**
     * A schema change deletes the stored file instead of migrating it, so every notification and
     * the counter are lost after such a change. Only the classes in NotificationModulesRealm
     * belong to this file.
     */
    private var realmConfig: RealmConfiguration = RealmConfiguration.Builder()
        .deleteRealmIfMigrationNeeded()
        .name(REALM_NAME)
        .modules(NotificationModulesRealm())
        .build()

    /**
     * Runs inside the caller's transaction and opens none of its own;
     * deleteAllSyncedNotificationsSync and setNotificationsSync share it. Rows with synced false
     * are left in place.
     */
    private fun deleteAllSyncedNotificationsOp(realm: Realm) {
        realm.where(NotificationRealm::class.java)
            .equalTo("synced", true)
            .findAll()
            .deleteAllFromRealm()
    }

    /**
     * Deletes every object in this file, the counter included, whereas deleteAllNotificationsSync
     * removes only NotificationRealm rows.
     */
    override fun clear() {
        Realm.getInstance(realmConfig).use { realm ->
            realm.executeTransaction {
                realm.deleteAll()
            }
        }
    }

    /**
     * Produces plain copies of the given results through an instance obtained with this file's
     * configuration.
     */
    fun copyFromRealm(realmObjs: RealmResults<NotificationRealm>): List<NotificationRealm> {
        return Realm.getInstance(realmConfig).copyFromRealm(realmObjs)
    }

    fun deleteAllNotificationsSync() {
        Realm.getInstance(realmConfig).use { realm ->
            realm.executeTransaction {
                realm.where(NotificationRealm::class.java).findAll().deleteAllFromRealm()
            }
        }
    }

    fun deleteAllSyncedNotificationsSync() {
        Realm.getInstance(realmConfig).use { realm ->
            realm.executeTransaction {
                deleteAllSyncedNotificationsOp(realm)
            }
        }
    }

    fun deleteNotificationSync(ids: List<String>) {
        Realm.getInstance(realmConfig).use { realm ->
            realm.executeTransaction {
                realm.where(NotificationRealm::class.java)
                    .`in`("id", ids.toTypedArray())
                    .findAll()
                    .deleteAllFromRealm()
            }
        }
    }

    /**
     * Hides rows flagged deleted and sorts newest first, unlike getUnsyncedNotificationsSync,
     * which has no deleted filter.
     */
    fun getNotifications(): RealmResults<NotificationRealm> {
        return Realm.getInstance(realmConfig)
            .where(NotificationRealm::class.java)
            .equalTo("deleted", false)
            .sort("date", Sort.DESCENDING)
            .findAll()
    }

    /**
     * Rows marked deleted locally but not yet synced are returned as well, so pending deletions
     * show up here while getNotifications hides them.
     */
    fun getUnsyncedNotificationsSync(): RealmResults<NotificationRealm> {
        return Realm.getInstance(realmConfig).where(NotificationRealm::class.java)
            .equalTo("synced", false)
            .sort("date", Sort.DESCENDING)
            .findAll()
    }

    /**
     * Does nothing when no row has the id, or when the deleted flag already matches the request,
     * so repeated calls leave synced unchanged.
     */
    fun setNotificationAsDeleted(id: String, deleted: Boolean) {
        Realm.getInstance(realmConfig).use { realm ->
            realm.executeTransaction {
                val item = realm.where(NotificationRealm::class.java)
                    .equalTo("id", id)
                    .findFirst() ?: return@executeTransaction
                if (deleted) {
                    if (!item.isDeleted) {
                        item.setSynced(false)
                        item.isDeleted = true
                    }
                } else if (item.isDeleted) {
                    // Restoring a row sets synced to true, while the delete branch above clears
                    // it.
                    item.setSynced(true)
                    item.isDeleted = false
                }
            }
        }
    }

    /**
     * Synced is cleared only on the first transition to read; marking an already read row again
     * changes nothing.
     */
    fun setNotificationAsReadSync(id: String) {
        Realm.getInstance(realmConfig).use { realm ->
            realm.executeTransaction {
                val item = realm.where(NotificationRealm::class.java)
                    .equalTo("id", id)
                    .findFirst() ?: return@executeTransaction
                if (!item.isRead) {
                    item.isRead = true
                    item.setSynced(false)
                }
            }
        }
    }

    fun setNotificationCountSync(notificationCount: Int) {
        Realm.getInstance(realmConfig).use { realm ->
            realm.executeTransaction {
                // Looks up the single counter row by its fixed id; when it is absent, a new
                // CounterRealm holding the given count is copied in.
                val counter = realm.where(CounterRealm::class.java)
                    .equalTo("id", "default_counter")
                    .findFirst()
                if (counter == null) {
                    realm.copyToRealm(CounterRealm().apply { count = notificationCount })
                } else if (notificationCount != counter.count) {
                    counter.count = notificationCount
                }
            }
        }
    }

    fun setNotificationsAsSyncedSync(ids: List<String>) {
        Realm.getInstance(realmConfig).use { realm ->
            realm.executeTransaction {
                // Ids with no matching row are skipped; the rows found are flagged synced and
                // written back with insertOrUpdate in the same transaction.
                val notifications = realm.where(NotificationRealm::class.java)
                    .`in`("id", ids.toTypedArray())
                    .findAll()
                notifications.forEach {
                    it.setSynced(true)
                }
                realm.insertOrUpdate(notifications)
            }
        }
    }

    fun setNotificationsSync(list: List<Notification>?) {
        Realm.getInstance(realmConfig).use { realm ->
            realm.executeTransaction {
                // Both steps share one transaction: synced rows are dropped and every incoming
                // notification is stored with synced true. For example, stored A (synced) and B
                // (unsynced) with incoming [C] leave B and C. A null list only removes the synced
                // rows.
                deleteAllSyncedNotificationsOp(realm)
                list?.forEach {
                    realm.copyToRealm(NotificationRealm.fromNotification(it, true))
                }
            }
        }
    }

    companion object {
        private const val REALM_NAME = "notifications_realm"
    }
}
