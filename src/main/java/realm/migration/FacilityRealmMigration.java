/*
 * Upgrades the Realm schema one version at a time. Each block handles exactly one old version and
 * then increments oldVersion, so a store at version 1 passes through every later block in order.
 * The steps create FacilityItemRealm, then wipe all stored objects, then replace
 * DayPointValueRealm with DayPointRealm keyed by partitionDate. The last two steps move that key
 * to a new id column with extra fields, then add a date column.
 */
package realm.migration;

import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;
import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;

public class FacilityRealmMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        // version 1
        if (oldVersion == 1) {
            schema.create("FacilityItemRealm")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("url", String.class)
                    .addField("name", String.class)
                    .addField("companyName", String.class)
                    .addField("chainFacilityId", String.class)
                    .addField("chainName", String.class)
                    .addField("isChain", Boolean.class)
                    .addField("rawData", byte[].class);
            oldVersion++;
        }

        // version 2
        if (oldVersion == 2) {
            // Deletes every stored object of every class, including any FacilityItemRealm rows
            // just created in the step before.
            realm.deleteAll();
            oldVersion++;
        }

        // version 3
        if (oldVersion == 3) {
            schema.create("DayPointRealm")
                    .addField("partitionDate", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("value", int.class)
                    .addField("trend", int.class)
                    .addField("lastUpdated", long.class);

            schema.remove("DayPointValueRealm");
            oldVersion++;
        }

        // version 4
        if (oldVersion == 4) {
            // The old key is dropped first so that a second primary key can be set. The id column
            // is filled by the transform before addPrimaryKey, so ids are unique whenever
            // partitionDate values were; partitionDate 1234 gives id 12340.
            schema.get("DayPointRealm").removePrimaryKey()
                    .addField("type", int.class)
                    .addField("unitOfMeasure", String.class)
                    .addField("weekOfYear", int.class)
                    .addField("month", int.class)
                    .addField("id", int.class)
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            // the new id is derived from the partition date
                            obj.setInt("id", obj.getInt("partitionDate") * 10 + 0);
                        }
                    }).addIndex("id").addPrimaryKey("id");

            oldVersion++;
        }

        // version 5
        if (oldVersion == 5) {
            // This block does not increment oldVersion because it is the last step.
            schema.get("DayPointRealm")
                    .addField("date", long.class);
        }
    }
}
