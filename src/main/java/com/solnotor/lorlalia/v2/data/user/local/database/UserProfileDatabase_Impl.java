/*
 * Defines the Room database for user profile, facility, activity and measurement data. It creates
 * seventeen tables and their indexes, checks on upgrade that each table on disk matches the
 * expected layout, and hands out one lazily built data-source object per interface. The open
 * helper built in createOpenHelper drives the lifecycle. A fresh file gets createAllTables then
 * onCreate, and a destructive migration gets dropAllTables then createAllTables. Migrations run
 * between onPreMigrate, onValidateSchema and onPostMigrate, and onOpen runs on each connection,
 * storing it in mDatabase and starting the invalidation tracker. The tracker's table list, the
 * create, drop, validate and clear lists all name the same seventeen tables, and clearAllTables
 * empties them in one transaction off the main thread.
 */
package com.solnotor.lorlalia.v2.data.user.local.database;

import androidx.room.migration.Migration;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.util.DBUtil;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.util.TableInfo;
import lorlalia.sync.ActivityDataSource;
import lorlalia.sync.ItemDataSource;
import lorlalia.sync.SingleItemDataSource;
import lorlalia.sync.UserDataSource;

/**
 * Final subclass of UserProfileDatabase that fills in its abstract hooks. Adding an entity means
 * editing the tracker list, createAllTables, dropAllTables, onValidateSchema and clearAllTables
 * together. The identity hash written into room_master_table must also equal the first hash handed
 * to RoomOpenHelper.
 */
public final class UserProfileDatabase_Impl extends UserProfileDatabase {

  /**
   * Caches the UserDataSource built by getFeedbackDao. It is volatile so a thread on the unlocked
   * fast path sees a fully constructed object rather than one still being published.
   */
  private volatile UserDataSource userProfileDao;

  /**
   * Holds the ActivityDataSource that getProfileDao creates as a UserCoachDAO_Impl. It stays null
   * until the first call and is written only under the lock.
   */
  private volatile ActivityDataSource userCoachDao;

  /**
   * Holds the ItemDataSource that getActionPlanDao creates as a BiometricMeasureDao_Impl. It is
   * written once under the lock and read without it afterwards.
   */
  private volatile ItemDataSource facilityItemDao;

  /**
   * Holds the SingleItemDataSource that getFacilityDao creates as a LeaderboardSumUpDao_Impl,
   * under the same volatile publication rule as the other three fields.
   */
  private volatile SingleItemDataSource timeZoneDao;

  /**
   * Builds the tracker that notices writes to the listed tables, so observers of those tables can
   * be told their data changed.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // This schema has no FTS shadow tables, so the map starts empty with capacity 0.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // No database views are declared, so no view has to be mapped to the tables it reads.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The seventeen names match the tables created, dropped, validated and cleared below. A table
    // missing from this list could still be written, but its changes would not reach observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserProfile","UserCoach","FacilityItem","TimeZone","Language","UserActionPlan","FacilityTile","OutdoorActivity","OutdoorGpsPoint","OutdoorHrPoint","HrZone","BiometricMeasure","UserCounter","Activity","TrackingActivity","UserFacilityActions","LeaderboardSumUp");
  }

  /**
   * Wraps the schema callbacks below in a RoomOpenHelper and asks the factory held in config for
   * the actual SQLite helper.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate(31) declares schema version 31; a file stored at a lower version goes through
    // migrations and onValidateSchema before onOpen. The two strings that close this call are the
    // identity hash compared with room_master_table and an older-form hash that the helper also
    // accepts as a match. The first must equal the value inserted by createAllTables, or opening
    // fails.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(31) {
      // Runs on a brand-new file, and again right after dropAllTables when Room falls back to a
      // destructive migration. IF NOT EXISTS lets a repeated run skip tables already present
      // instead of failing.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // The table is keyed by the text id. Seven columns are nullable: birthDate, timeZoneId,
        // weight, height, createdOn, zwfConnected and lastUpdate. Each must stay nullable in its
        // TableInfo entry, or validation fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserProfile` (`id` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `nickName` TEXT NOT NULL, `email` TEXT NOT NULL, `birthDate` INTEGER, `country` TEXT NOT NULL, `timeZoneId` INTEGER, `gender` TEXT NOT NULL, `measurementSystem` TEXT NOT NULL, `weight` TEXT, `height` TEXT, `pictureUrl` TEXT NOT NULL, `mwcJoinExpoChallenge` INTEGER NOT NULL, `marketingActivities` INTEGER NOT NULL, `btleAdvertiseId` TEXT NOT NULL, `nfcAdvertiseId` TEXT NOT NULL, `sHealth` INTEGER NOT NULL, `googleFit` INTEGER NOT NULL, `age` INTEGER NOT NULL, `color` TEXT NOT NULL, `createdOn` INTEGER, `phoneNumber` TEXT NOT NULL, `pushNotificationCoaches` INTEGER NOT NULL, `zwfConnected` INTEGER, `languageId` INTEGER NOT NULL, `hrLastConnectedMAC` TEXT NOT NULL, `hrLastConnectedName` TEXT NOT NULL, `headphonesLastConnectedMAC` TEXT NOT NULL, `headphonesLastConnectedName` TEXT NOT NULL, `privacy` TEXT NOT NULL, `lastUpdate` INTEGER, `city` TEXT NOT NULL, `address` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by staffId. The nine columns before lastUpdate are NOT NULL, while the thirty
        // user_coach_ columns repeat the FacilityItem column names with a prefix and are all
        // nullable. A coach row can therefore exist with none of that group filled.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserCoach` (`staffId` TEXT NOT NULL, `facilityId` TEXT NOT NULL, `userId` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `email` TEXT NOT NULL, `pictureUrl` TEXT NOT NULL, `thumbPictureUrl` TEXT NOT NULL, `displayFullName` TEXT NOT NULL, `lastUpdate` INTEGER, `user_coach_id` TEXT, `user_coach_iso2CountryName` TEXT, `user_coach_url` TEXT, `user_coach_name` TEXT, `user_coach_companyName` TEXT, `user_coach_chainFacilityId` TEXT, `user_coach_address` TEXT, `user_coach_city` TEXT, `user_coach_zipCode` TEXT, `user_coach_stateProvince` TEXT, `user_coach_website` TEXT, `user_coach_email` TEXT, `user_coach_languageId` INTEGER, `user_coach_phoneNumber` TEXT, `user_coach_chainName` TEXT, `user_coach_isChain` INTEGER, `user_coach_dotNotJoinUsers` INTEGER, `user_coach_virtual` INTEGER, `user_coach_logoUrl` TEXT, `user_coach_hasSelf` INTEGER, `user_coach_hasSelfBasic` INTEGER, `user_coach_hasTrainingWizard` INTEGER, `user_coach_hasAspirationModule` INTEGER, `user_coach_hasChallenges` INTEGER, `user_coach_hasCommunicator` INTEGER, `user_coach_hasPrescribe` INTEGER, `user_coach_hasCoach` INTEGER, `user_coach_isDemo` INTEGER, `user_coach_facilityType` TEXT, `user_coach_lastUpdate` INTEGER, PRIMARY KEY(`staffId`))");
        // Non-unique indexes on facilityId and userId let lookups by either column avoid a full
        // scan, while several coaches can still share a value.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_UserCoach_facilityId` ON `UserCoach` (`facilityId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_UserCoach_userId` ON `UserCoach` (`userId`)");
        // Every column except lastUpdate is NOT NULL, so an insert must supply all of them; id is
        // the text key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FacilityItem` (`id` TEXT NOT NULL, `iso2CountryName` TEXT NOT NULL, `url` TEXT NOT NULL, `name` TEXT NOT NULL, `companyName` TEXT NOT NULL, `chainFacilityId` TEXT NOT NULL, `address` TEXT NOT NULL, `city` TEXT NOT NULL, `zipCode` TEXT NOT NULL, `stateProvince` TEXT NOT NULL, `website` TEXT NOT NULL, `email` TEXT NOT NULL, `languageId` INTEGER NOT NULL, `phoneNumber` TEXT NOT NULL, `chainName` TEXT NOT NULL, `isChain` INTEGER NOT NULL, `dotNotJoinUsers` INTEGER NOT NULL, `virtual` INTEGER NOT NULL, `logoUrl` TEXT NOT NULL, `hasSelf` INTEGER NOT NULL, `hasSelfBasic` INTEGER NOT NULL, `hasTrainingWizard` INTEGER NOT NULL, `hasAspirationModule` INTEGER NOT NULL, `hasChallenges` INTEGER NOT NULL, `hasCommunicator` INTEGER NOT NULL, `hasPrescribe` INTEGER NOT NULL, `hasCoach` INTEGER NOT NULL, `isDemo` INTEGER NOT NULL, `facilityType` TEXT NOT NULL, `lastUpdate` INTEGER, PRIMARY KEY(`id`))");
        // Both FacilityItem indexes are non-unique, so two facilities may share a name or a
        // chainFacilityId.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_FacilityItem_name` ON `FacilityItem` (`name`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_FacilityItem_chainFacilityId` ON `FacilityItem` (`chainFacilityId`)");
        // Keyed by the integer timeZoneId, the same column name UserProfile uses. No foreign key
        // ties the two, so SQLite does not check that a profile's value exists here.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TimeZone` (`timeZoneId` INTEGER NOT NULL, `name` TEXT NOT NULL, `windowsId` TEXT, `baseUtcOffset` INTEGER, PRIMARY KEY(`timeZoneId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_TimeZone_name` ON `TimeZone` (`name`)");
        // INTEGER id key. UserProfile.languageId is NOT NULL, but nothing in the schema makes it
        // refer to a row of this table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Language` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `nativeName` TEXT NOT NULL, `twoLetterISOLanguageName` TEXT NOT NULL, `defaultCulture` TEXT NOT NULL, `localizedContentColumnName` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Separate non-unique indexes on name and nativeName serve lookups by either form of the
        // language name.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Language_name` ON `Language` (`name`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Language_nativeName` ON `Language` (`nativeName`)");
        // The local text id is the key, while serverId is a separate NOT NULL column with its own
        // non-unique index. Lookups by serverId are fast, but duplicate serverId values are
        // allowed.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserActionPlan` (`id` TEXT NOT NULL, `serverId` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `notes` TEXT NOT NULL, `date` INTEGER, `hasToDo` INTEGER NOT NULL, `timesDone` INTEGER NOT NULL, `lastUpdate` INTEGER, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_UserActionPlan_serverId` ON `UserActionPlan` (`serverId`)");
        // Unlike most tables here, FacilityTile declares lastUpdate NOT NULL. The matching
        // TableInfo entry during validation must stay true to agree.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FacilityTile` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `isVisible` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `pictureUrl` TEXT NOT NULL, `actionType` TEXT NOT NULL, `action` TEXT NOT NULL, `header` TEXT NOT NULL, `position` INTEGER NOT NULL, `isClickable` INTEGER NOT NULL, `facilityId` TEXT NOT NULL, `promotionalPics` TEXT NOT NULL, `lastUpdate` INTEGER NOT NULL, `descriptionSharingPage` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_FacilityTile_facilityId` ON `FacilityTile` (`facilityId`)");
        // No index and no declared child links. GPS points, heart-rate points and zones refer to
        // an activity only through their nullable activityId text.
        db.execSQL("CREATE TABLE IF NOT EXISTS `OutdoorActivity` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `performedDate` INTEGER NOT NULL, `physicalProperty` TEXT NOT NULL, `cyclingActivity` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // activityId is nullable, so a point may exist without an activity; the timestamp and the
        // four REAL columns are all NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `OutdoorGpsPoint` (`id` TEXT NOT NULL, `activityId` TEXT, `timestamp` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, `distance` REAL NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_OutdoorGpsPoint_activityId` ON `OutdoorGpsPoint` (`activityId`)");
        // `index` is backquoted because INDEX is an SQL keyword, so any hand-written query on this
        // column needs the same quoting.
        db.execSQL("CREATE TABLE IF NOT EXISTS `OutdoorHrPoint` (`id` TEXT NOT NULL, `activityId` TEXT, `heartRate` INTEGER NOT NULL, `index` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_OutdoorHrPoint_activityId` ON `OutdoorHrPoint` (`activityId`)");
        // The bounds and secondsInZone are REAL NOT NULL. activityId is nullable and indexed, like
        // the other outdoor child tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `HrZone` (`id` TEXT NOT NULL, `activityId` TEXT, `secondsInZone` REAL NOT NULL, `name` TEXT NOT NULL, `color` TEXT NOT NULL, `upperBound` REAL NOT NULL, `lowerBound` REAL NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_HrZone_activityId` ON `HrZone` (`activityId`)");
        // The key is `type`, not userMeasurementId, so the table holds at most one row per type
        // value. A second measure with the same type either replaces the first or conflicts with
        // it, depending on how the DAO inserts.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BiometricMeasure` (`userMeasurementId` TEXT NOT NULL, `measureDescriptorId` TEXT NOT NULL, `measuredOn` INTEGER NOT NULL, `storedValue` REAL NOT NULL, `value` REAL NOT NULL, `displayValue` TEXT NOT NULL, `unitOfMeasure` TEXT NOT NULL, `biometricDescriptorId` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `category` TEXT NOT NULL, `subCategory` TEXT NOT NULL, `calculated` INTEGER NOT NULL, `lastUpdate` INTEGER, PRIMARY KEY(`type`))");
        // fakeId is an INTEGER key. The counters are stored as TEXT, so ordering or summing them
        // in SQL works on strings, not numbers.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserCounter` (`fakeId` INTEGER NOT NULL, `move` TEXT NOT NULL, `calories` TEXT NOT NULL, `workoutTime` TEXT NOT NULL, `workoutMove` TEXT NOT NULL, `cyclingTime` TEXT NOT NULL, `cyclingDistance` TEXT NOT NULL, `cyclingAvgSpeed` TEXT NOT NULL, `runningTime` TEXT NOT NULL, `runningDistance` TEXT NOT NULL, `runningAvgPace` TEXT NOT NULL, `steps` TEXT NOT NULL, PRIMARY KEY(`fakeId`))");
        // idCr and position are nullable INTEGERs here, while TrackingActivity uses idCr as its
        // TEXT key, so the same column name holds different types in the two tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Activity` (`id` TEXT NOT NULL, `idCr` INTEGER, `position` INTEGER, `partitionDate` INTEGER NOT NULL, `performedOn` INTEGER NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `pictureUrl` TEXT NOT NULL, `squaredPictureUrl` TEXT NOT NULL, `stripedPictureUrl` TEXT NOT NULL, `physicalProperty` TEXT NOT NULL, `analyticsId` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by the text idCr. Most columns are nullable, but extData, physicalProperties,
        // path, hrZones, powerZones and laps are NOT NULL TEXT and need values on every insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TrackingActivity` (`idCr` TEXT NOT NULL, `position` INTEGER, `equipmentName` TEXT, `move` INTEGER, `calories` INTEGER, `performedPhysicalActivityId` TEXT, `isWorkoutResult` INTEGER, `lastUpdate` INTEGER, `extData` TEXT NOT NULL, `readOnly` INTEGER, `userComment` TEXT, `postMessage` TEXT, `multimediaUrl` TEXT, `physicalProperties` TEXT NOT NULL, `path` TEXT NOT NULL, `polyLine` TEXT, `hrSamples` TEXT, `hrZones` TEXT NOT NULL, `powerZones` TEXT NOT NULL, `laps` TEXT NOT NULL, `physicalActivityId` TEXT, `trackingActivityType` TEXT, `activityCategory` TEXT, `distanceType` TEXT, `name` TEXT, `pictureUrl` TEXT, `thumbPictureUrl` TEXT, `performedDate` INTEGER, `duration` INTEGER, `distance` INTEGER, `mwKeyPrecision` REAL, `isFromWellnessSystem` INTEGER, PRIMARY KEY(`idCr`))");
        // One row per facilityId, with all of that facility's actions held in a single TEXT
        // column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserFacilityActions` (`facilityId` TEXT NOT NULL, `actions` TEXT NOT NULL, PRIMARY KEY(`facilityId`))");
        // Keyed by the INTEGER primaryId; people is NOT NULL TEXT and userPosition a NOT NULL
        // integer.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LeaderboardSumUp` (`primaryId` INTEGER NOT NULL, `people` TEXT NOT NULL, `userPosition` INTEGER NOT NULL, PRIMARY KEY(`primaryId`))");
        // room_master_table stores the identity hash that Room compares on every open, to catch a
        // schema change made without a version bump.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with this id, so a rerun after a destructive
        // migration overwrites the row rather than adding a second one.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '49b9207944e859cc530a69027c681478')");
      }

      // Called when Room discards data instead of migrating. It drops each entity table but leaves
      // room_master_table, whose row createAllTables then replaces.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // The drop order mirrors creation; with no foreign keys declared, any order works.
        db.execSQL("DROP TABLE IF EXISTS `UserProfile`");
        db.execSQL("DROP TABLE IF EXISTS `UserCoach`");
        db.execSQL("DROP TABLE IF EXISTS `FacilityItem`");
        db.execSQL("DROP TABLE IF EXISTS `TimeZone`");
        db.execSQL("DROP TABLE IF EXISTS `Language`");
        db.execSQL("DROP TABLE IF EXISTS `UserActionPlan`");
        db.execSQL("DROP TABLE IF EXISTS `FacilityTile`");
        db.execSQL("DROP TABLE IF EXISTS `OutdoorActivity`");
        db.execSQL("DROP TABLE IF EXISTS `OutdoorGpsPoint`");
        db.execSQL("DROP TABLE IF EXISTS `OutdoorHrPoint`");
        db.execSQL("DROP TABLE IF EXISTS `HrZone`");
        db.execSQL("DROP TABLE IF EXISTS `BiometricMeasure`");
        db.execSQL("DROP TABLE IF EXISTS `UserCounter`");
        db.execSQL("DROP TABLE IF EXISTS `Activity`");
        db.execSQL("DROP TABLE IF EXISTS `TrackingActivity`");
        db.execSQL("DROP TABLE IF EXISTS `UserFacilityActions`");
        db.execSQL("DROP TABLE IF EXISTS `LeaderboardSumUp`");
        // mCallbacks is null when no callback was registered, so the check avoids a
        // NullPointerException. Each registered callback learns that all stored data was
        // discarded.
        if (UserProfileDatabase_Impl.this.mCallbacks != null) {
          // The size is read once before the loop, and indexing by position avoids allocating an
          // iterator.
          for (int _i = 0, _size = UserProfileDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            UserProfileDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a new file, so registered callbacks can seed rows into the
      // empty tables.
      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        // The same null guard as in dropAllTables, since the callback list is optional.
        if (UserProfileDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = UserProfileDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            UserProfileDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs each time a connection finishes opening, after any creation or migration is done.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase must be set before the tracker starts, because the tracker and later
        // base-class calls work on this connection.
        UserProfileDatabase_Impl.this.mDatabase = db;
        // Prepares the invalidation tracker on the new connection. It comes before the user
        // callbacks so they see a fully set-up database.
        UserProfileDatabase_Impl.this.internalInitInvalidationTracker(db);
        // Callbacks are notified last, in registration order.
        if (UserProfileDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = UserProfileDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            UserProfileDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Runs `DBUtil.dropFtsSyncTriggers` on the database and nothing else.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Compares each table on disk with the schema its entity expects.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each table is checked the same way: build the expected columns, foreign keys and
        // indexes, read the live table, then compare. The HashMap capacity equals the column
        // count, 34 here, matching the CREATE TABLE above.
        final HashMap<String, TableInfo.Column> _columnsUserProfile = new HashMap<String, TableInfo.Column>(34);
        // The Column arguments are the name, declared type, NOT NULL flag, position in the primary
        // key and no default value. The position is 1 for the single key column and 0 for all
        // others, so id is the only key.
        _columnsUserProfile.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsUserProfile.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("nickName", new TableInfo.Column("nickName", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
        // false marks birthDate nullable, matching `birthDate INTEGER` without NOT NULL. Changing
        // one side without the other makes the comparison fail.
        _columnsUserProfile.put("birthDate", new TableInfo.Column("birthDate", "INTEGER", false, 0, null, 1));
        _columnsUserProfile.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("timeZoneId", new TableInfo.Column("timeZoneId", "INTEGER", false, 0, null, 1));
        _columnsUserProfile.put("gender", new TableInfo.Column("gender", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("measurementSystem", new TableInfo.Column("measurementSystem", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("weight", new TableInfo.Column("weight", "TEXT", false, 0, null, 1));
        _columnsUserProfile.put("height", new TableInfo.Column("height", "TEXT", false, 0, null, 1));
        _columnsUserProfile.put("pictureUrl", new TableInfo.Column("pictureUrl", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("mwcJoinExpoChallenge", new TableInfo.Column("mwcJoinExpoChallenge", "INTEGER", true, 0, null, 1));
        _columnsUserProfile.put("marketingActivities", new TableInfo.Column("marketingActivities", "INTEGER", true, 0, null, 1));
        _columnsUserProfile.put("btleAdvertiseId", new TableInfo.Column("btleAdvertiseId", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("nfcAdvertiseId", new TableInfo.Column("nfcAdvertiseId", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("sHealth", new TableInfo.Column("sHealth", "INTEGER", true, 0, null, 1));
        _columnsUserProfile.put("googleFit", new TableInfo.Column("googleFit", "INTEGER", true, 0, null, 1));
        _columnsUserProfile.put("age", new TableInfo.Column("age", "INTEGER", true, 0, null, 1));
        _columnsUserProfile.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("createdOn", new TableInfo.Column("createdOn", "INTEGER", false, 0, null, 1));
        _columnsUserProfile.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("pushNotificationCoaches", new TableInfo.Column("pushNotificationCoaches", "INTEGER", true, 0, null, 1));
        _columnsUserProfile.put("zwfConnected", new TableInfo.Column("zwfConnected", "INTEGER", false, 0, null, 1));
        _columnsUserProfile.put("languageId", new TableInfo.Column("languageId", "INTEGER", true, 0, null, 1));
        _columnsUserProfile.put("hrLastConnectedMAC", new TableInfo.Column("hrLastConnectedMAC", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("hrLastConnectedName", new TableInfo.Column("hrLastConnectedName", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("headphonesLastConnectedMAC", new TableInfo.Column("headphonesLastConnectedMAC", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("headphonesLastConnectedName", new TableInfo.Column("headphonesLastConnectedName", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("privacy", new TableInfo.Column("privacy", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("lastUpdate", new TableInfo.Column("lastUpdate", "INTEGER", false, 0, null, 1));
        _columnsUserProfile.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, 1));
        // No foreign keys are expected, so a table on disk that gained one would no longer match.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserProfile = new HashSet<TableInfo.ForeignKey>(0);
        // An empty index set, because UserProfile has no CREATE INDEX above.
        final HashSet<TableInfo.Index> _indicesUserProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserProfile = new TableInfo("UserProfile", _columnsUserProfile, _foreignKeysUserProfile, _indicesUserProfile);
        // Reads the columns, foreign keys and indexes of the table as it exists in the file right
        // now.
        final TableInfo _existingUserProfile = TableInfo.read(db, "UserProfile");
        // Returning at the first mismatch means later tables go unchecked. The message names the
        // table and its entity class and prints the expected and found layouts.
        if (! _infoUserProfile.equals(_existingUserProfile)) {
          // Example: suppose a migration rebuilt UserProfile with `city TEXT` and no NOT NULL. The
          // expected notNull is true but the found one is false, so the result is invalid and the
          // open helper rejects the database with this text.
          return new RoomOpenHelper.ValidationResult(false, "UserProfile(com.solnotor.lorlalia.v2.data.user.local.model.UserProfile).\n"
                  + " Expected:\n" + _infoUserProfile + "\n"
                  + " Found:\n" + _existingUserProfile);
        }
        // Forty columns: the nine coach fields, lastUpdate and thirty user_coach_ fields.
        final HashMap<String, TableInfo.Column> _columnsUserCoach = new HashMap<String, TableInfo.Column>(40);
        _columnsUserCoach.put("staffId", new TableInfo.Column("staffId", "TEXT", true, 1, null, 1));
        _columnsUserCoach.put("facilityId", new TableInfo.Column("facilityId", "TEXT", true, 0, null, 1));
        _columnsUserCoach.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, 1));
        _columnsUserCoach.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, 1));
        _columnsUserCoach.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, 1));
        _columnsUserCoach.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
        _columnsUserCoach.put("pictureUrl", new TableInfo.Column("pictureUrl", "TEXT", true, 0, null, 1));
        _columnsUserCoach.put("thumbPictureUrl", new TableInfo.Column("thumbPictureUrl", "TEXT", true, 0, null, 1));
        _columnsUserCoach.put("displayFullName", new TableInfo.Column("displayFullName", "TEXT", true, 0, null, 1));
        _columnsUserCoach.put("lastUpdate", new TableInfo.Column("lastUpdate", "INTEGER", false, 0, null, 1));
        // Every user_coach_ column is expected nullable (false), mirroring the CREATE TABLE.
        _columnsUserCoach.put("user_coach_id", new TableInfo.Column("user_coach_id", "TEXT", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_iso2CountryName", new TableInfo.Column("user_coach_iso2CountryName", "TEXT", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_url", new TableInfo.Column("user_coach_url", "TEXT", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_name", new TableInfo.Column("user_coach_name", "TEXT", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_companyName", new TableInfo.Column("user_coach_companyName", "TEXT", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_chainFacilityId", new TableInfo.Column("user_coach_chainFacilityId", "TEXT", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_address", new TableInfo.Column("user_coach_address", "TEXT", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_city", new TableInfo.Column("user_coach_city", "TEXT", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_zipCode", new TableInfo.Column("user_coach_zipCode", "TEXT", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_stateProvince", new TableInfo.Column("user_coach_stateProvince", "TEXT", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_website", new TableInfo.Column("user_coach_website", "TEXT", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_email", new TableInfo.Column("user_coach_email", "TEXT", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_languageId", new TableInfo.Column("user_coach_languageId", "INTEGER", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_phoneNumber", new TableInfo.Column("user_coach_phoneNumber", "TEXT", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_chainName", new TableInfo.Column("user_coach_chainName", "TEXT", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_isChain", new TableInfo.Column("user_coach_isChain", "INTEGER", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_dotNotJoinUsers", new TableInfo.Column("user_coach_dotNotJoinUsers", "INTEGER", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_virtual", new TableInfo.Column("user_coach_virtual", "INTEGER", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_logoUrl", new TableInfo.Column("user_coach_logoUrl", "TEXT", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_hasSelf", new TableInfo.Column("user_coach_hasSelf", "INTEGER", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_hasSelfBasic", new TableInfo.Column("user_coach_hasSelfBasic", "INTEGER", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_hasTrainingWizard", new TableInfo.Column("user_coach_hasTrainingWizard", "INTEGER", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_hasAspirationModule", new TableInfo.Column("user_coach_hasAspirationModule", "INTEGER", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_hasChallenges", new TableInfo.Column("user_coach_hasChallenges", "INTEGER", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_hasCommunicator", new TableInfo.Column("user_coach_hasCommunicator", "INTEGER", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_hasPrescribe", new TableInfo.Column("user_coach_hasPrescribe", "INTEGER", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_hasCoach", new TableInfo.Column("user_coach_hasCoach", "INTEGER", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_isDemo", new TableInfo.Column("user_coach_isDemo", "INTEGER", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_facilityType", new TableInfo.Column("user_coach_facilityType", "TEXT", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_lastUpdate", new TableInfo.Column("user_coach_lastUpdate", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserCoach = new HashSet<TableInfo.ForeignKey>(0);
        // Capacity 2 for the two indexes. Their names, uniqueness flag (false) and column lists
        // must match the CREATE INDEX statements exactly.
        final HashSet<TableInfo.Index> _indicesUserCoach = new HashSet<TableInfo.Index>(2);
        _indicesUserCoach.add(new TableInfo.Index("index_UserCoach_facilityId", false, Arrays.asList("facilityId")));
        _indicesUserCoach.add(new TableInfo.Index("index_UserCoach_userId", false, Arrays.asList("userId")));
        final TableInfo _infoUserCoach = new TableInfo("UserCoach", _columnsUserCoach, _foreignKeysUserCoach, _indicesUserCoach);
        final TableInfo _existingUserCoach = TableInfo.read(db, "UserCoach");
        if (! _infoUserCoach.equals(_existingUserCoach)) {
          return new RoomOpenHelper.ValidationResult(false, "UserCoach(com.solnotor.lorlalia.v2.data.user.local.model.UserCoach).\n"
                  + " Expected:\n" + _infoUserCoach + "\n"
                  + " Found:\n" + _existingUserCoach);
        }
        // Thirty columns, all NOT NULL except lastUpdate at the end.
        final HashMap<String, TableInfo.Column> _columnsFacilityItem = new HashMap<String, TableInfo.Column>(30);
        _columnsFacilityItem.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsFacilityItem.put("iso2CountryName", new TableInfo.Column("iso2CountryName", "TEXT", true, 0, null, 1));
        _columnsFacilityItem.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsFacilityItem.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsFacilityItem.put("companyName", new TableInfo.Column("companyName", "TEXT", true, 0, null, 1));
        _columnsFacilityItem.put("chainFacilityId", new TableInfo.Column("chainFacilityId", "TEXT", true, 0, null, 1));
        _columnsFacilityItem.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, 1));
        _columnsFacilityItem.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, 1));
        _columnsFacilityItem.put("zipCode", new TableInfo.Column("zipCode", "TEXT", true, 0, null, 1));
        _columnsFacilityItem.put("stateProvince", new TableInfo.Column("stateProvince", "TEXT", true, 0, null, 1));
        _columnsFacilityItem.put("website", new TableInfo.Column("website", "TEXT", true, 0, null, 1));
        _columnsFacilityItem.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
        _columnsFacilityItem.put("languageId", new TableInfo.Column("languageId", "INTEGER", true, 0, null, 1));
        _columnsFacilityItem.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", true, 0, null, 1));
        _columnsFacilityItem.put("chainName", new TableInfo.Column("chainName", "TEXT", true, 0, null, 1));
        _columnsFacilityItem.put("isChain", new TableInfo.Column("isChain", "INTEGER", true, 0, null, 1));
        _columnsFacilityItem.put("dotNotJoinUsers", new TableInfo.Column("dotNotJoinUsers", "INTEGER", true, 0, null, 1));
        _columnsFacilityItem.put("virtual", new TableInfo.Column("virtual", "INTEGER", true, 0, null, 1));
        _columnsFacilityItem.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", true, 0, null, 1));
        _columnsFacilityItem.put("hasSelf", new TableInfo.Column("hasSelf", "INTEGER", true, 0, null, 1));
        _columnsFacilityItem.put("hasSelfBasic", new TableInfo.Column("hasSelfBasic", "INTEGER", true, 0, null, 1));
        _columnsFacilityItem.put("hasTrainingWizard", new TableInfo.Column("hasTrainingWizard", "INTEGER", true, 0, null, 1));
        _columnsFacilityItem.put("hasAspirationModule", new TableInfo.Column("hasAspirationModule", "INTEGER", true, 0, null, 1));
        _columnsFacilityItem.put("hasChallenges", new TableInfo.Column("hasChallenges", "INTEGER", true, 0, null, 1));
        _columnsFacilityItem.put("hasCommunicator", new TableInfo.Column("hasCommunicator", "INTEGER", true, 0, null, 1));
        _columnsFacilityItem.put("hasPrescribe", new TableInfo.Column("hasPrescribe", "INTEGER", true, 0, null, 1));
        _columnsFacilityItem.put("hasCoach", new TableInfo.Column("hasCoach", "INTEGER", true, 0, null, 1));
        _columnsFacilityItem.put("isDemo", new TableInfo.Column("isDemo", "INTEGER", true, 0, null, 1));
        _columnsFacilityItem.put("facilityType", new TableInfo.Column("facilityType", "TEXT", true, 0, null, 1));
        _columnsFacilityItem.put("lastUpdate", new TableInfo.Column("lastUpdate", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFacilityItem = new HashSet<TableInfo.ForeignKey>(0);
        // Two non-unique indexes, on name and chainFacilityId, matching the CREATE INDEX
        // statements.
        final HashSet<TableInfo.Index> _indicesFacilityItem = new HashSet<TableInfo.Index>(2);
        _indicesFacilityItem.add(new TableInfo.Index("index_FacilityItem_name", false, Arrays.asList("name")));
        _indicesFacilityItem.add(new TableInfo.Index("index_FacilityItem_chainFacilityId", false, Arrays.asList("chainFacilityId")));
        final TableInfo _infoFacilityItem = new TableInfo("FacilityItem", _columnsFacilityItem, _foreignKeysFacilityItem, _indicesFacilityItem);
        final TableInfo _existingFacilityItem = TableInfo.read(db, "FacilityItem");
        if (! _infoFacilityItem.equals(_existingFacilityItem)) {
          return new RoomOpenHelper.ValidationResult(false, "FacilityItem(com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem).\n"
                  + " Expected:\n" + _infoFacilityItem + "\n"
                  + " Found:\n" + _existingFacilityItem);
        }
        // Four columns: timeZoneId is the INTEGER key, name is required, and windowsId and
        // baseUtcOffset are nullable.
        final HashMap<String, TableInfo.Column> _columnsTimeZone = new HashMap<String, TableInfo.Column>(4);
        _columnsTimeZone.put("timeZoneId", new TableInfo.Column("timeZoneId", "INTEGER", true, 1, null, 1));
        _columnsTimeZone.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsTimeZone.put("windowsId", new TableInfo.Column("windowsId", "TEXT", false, 0, null, 1));
        _columnsTimeZone.put("baseUtcOffset", new TableInfo.Column("baseUtcOffset", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTimeZone = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTimeZone = new HashSet<TableInfo.Index>(1);
        _indicesTimeZone.add(new TableInfo.Index("index_TimeZone_name", false, Arrays.asList("name")));
        final TableInfo _infoTimeZone = new TableInfo("TimeZone", _columnsTimeZone, _foreignKeysTimeZone, _indicesTimeZone);
        final TableInfo _existingTimeZone = TableInfo.read(db, "TimeZone");
        if (! _infoTimeZone.equals(_existingTimeZone)) {
          return new RoomOpenHelper.ValidationResult(false, "TimeZone(com.solnotor.lorlalia.v2.data.user.local.model.TimeZone).\n"
                  + " Expected:\n" + _infoTimeZone + "\n"
                  + " Found:\n" + _existingTimeZone);
        }
        // Six columns with an INTEGER key; all of them are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsLanguage = new HashMap<String, TableInfo.Column>(6);
        _columnsLanguage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsLanguage.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsLanguage.put("nativeName", new TableInfo.Column("nativeName", "TEXT", true, 0, null, 1));
        _columnsLanguage.put("twoLetterISOLanguageName", new TableInfo.Column("twoLetterISOLanguageName", "TEXT", true, 0, null, 1));
        _columnsLanguage.put("defaultCulture", new TableInfo.Column("defaultCulture", "TEXT", true, 0, null, 1));
        _columnsLanguage.put("localizedContentColumnName", new TableInfo.Column("localizedContentColumnName", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLanguage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLanguage = new HashSet<TableInfo.Index>(2);
        _indicesLanguage.add(new TableInfo.Index("index_Language_name", false, Arrays.asList("name")));
        _indicesLanguage.add(new TableInfo.Index("index_Language_nativeName", false, Arrays.asList("nativeName")));
        final TableInfo _infoLanguage = new TableInfo("Language", _columnsLanguage, _foreignKeysLanguage, _indicesLanguage);
        final TableInfo _existingLanguage = TableInfo.read(db, "Language");
        if (! _infoLanguage.equals(_existingLanguage)) {
          return new RoomOpenHelper.ValidationResult(false, "Language(com.solnotor.lorlalia.v2.data.user.local.model.Language).\n"
                  + " Expected:\n" + _infoLanguage + "\n"
                  + " Found:\n" + _existingLanguage);
        }
        // Nine columns; only date and lastUpdate are nullable.
        final HashMap<String, TableInfo.Column> _columnsUserActionPlan = new HashMap<String, TableInfo.Column>(9);
        _columnsUserActionPlan.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsUserActionPlan.put("serverId", new TableInfo.Column("serverId", "TEXT", true, 0, null, 1));
        _columnsUserActionPlan.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsUserActionPlan.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsUserActionPlan.put("notes", new TableInfo.Column("notes", "TEXT", true, 0, null, 1));
        _columnsUserActionPlan.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, 1));
        _columnsUserActionPlan.put("hasToDo", new TableInfo.Column("hasToDo", "INTEGER", true, 0, null, 1));
        _columnsUserActionPlan.put("timesDone", new TableInfo.Column("timesDone", "INTEGER", true, 0, null, 1));
        _columnsUserActionPlan.put("lastUpdate", new TableInfo.Column("lastUpdate", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserActionPlan = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserActionPlan = new HashSet<TableInfo.Index>(1);
        _indicesUserActionPlan.add(new TableInfo.Index("index_UserActionPlan_serverId", false, Arrays.asList("serverId")));
        final TableInfo _infoUserActionPlan = new TableInfo("UserActionPlan", _columnsUserActionPlan, _foreignKeysUserActionPlan, _indicesUserActionPlan);
        final TableInfo _existingUserActionPlan = TableInfo.read(db, "UserActionPlan");
        if (! _infoUserActionPlan.equals(_existingUserActionPlan)) {
          return new RoomOpenHelper.ValidationResult(false, "UserActionPlan(com.solnotor.lorlalia.v2.data.user.local.model.UserActionPlan).\n"
                  + " Expected:\n" + _infoUserActionPlan + "\n"
                  + " Found:\n" + _existingUserActionPlan);
        }
        // Fifteen columns, all NOT NULL, including lastUpdate.
        final HashMap<String, TableInfo.Column> _columnsFacilityTile = new HashMap<String, TableInfo.Column>(15);
        _columnsFacilityTile.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsFacilityTile.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsFacilityTile.put("isVisible", new TableInfo.Column("isVisible", "INTEGER", true, 0, null, 1));
        _columnsFacilityTile.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsFacilityTile.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsFacilityTile.put("pictureUrl", new TableInfo.Column("pictureUrl", "TEXT", true, 0, null, 1));
        _columnsFacilityTile.put("actionType", new TableInfo.Column("actionType", "TEXT", true, 0, null, 1));
        _columnsFacilityTile.put("action", new TableInfo.Column("action", "TEXT", true, 0, null, 1));
        _columnsFacilityTile.put("header", new TableInfo.Column("header", "TEXT", true, 0, null, 1));
        _columnsFacilityTile.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        _columnsFacilityTile.put("isClickable", new TableInfo.Column("isClickable", "INTEGER", true, 0, null, 1));
        _columnsFacilityTile.put("facilityId", new TableInfo.Column("facilityId", "TEXT", true, 0, null, 1));
        _columnsFacilityTile.put("promotionalPics", new TableInfo.Column("promotionalPics", "TEXT", true, 0, null, 1));
        // notNull is true for lastUpdate here, unlike the other tables, to match `lastUpdate
        // INTEGER NOT NULL` in FacilityTile.
        _columnsFacilityTile.put("lastUpdate", new TableInfo.Column("lastUpdate", "INTEGER", true, 0, null, 1));
        _columnsFacilityTile.put("descriptionSharingPage", new TableInfo.Column("descriptionSharingPage", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFacilityTile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFacilityTile = new HashSet<TableInfo.Index>(1);
        _indicesFacilityTile.add(new TableInfo.Index("index_FacilityTile_facilityId", false, Arrays.asList("facilityId")));
        final TableInfo _infoFacilityTile = new TableInfo("FacilityTile", _columnsFacilityTile, _foreignKeysFacilityTile, _indicesFacilityTile);
        final TableInfo _existingFacilityTile = TableInfo.read(db, "FacilityTile");
        if (! _infoFacilityTile.equals(_existingFacilityTile)) {
          return new RoomOpenHelper.ValidationResult(false, "FacilityTile(com.solnotor.lorlalia.v2.data.user.local.model.FacilityTile).\n"
                  + " Expected:\n" + _infoFacilityTile + "\n"
                  + " Found:\n" + _existingFacilityTile);
        }
        // Five columns and no indexes. The entity class named in the message sits in the result
        // package.
        final HashMap<String, TableInfo.Column> _columnsOutdoorActivity = new HashMap<String, TableInfo.Column>(5);
        _columnsOutdoorActivity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsOutdoorActivity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsOutdoorActivity.put("performedDate", new TableInfo.Column("performedDate", "INTEGER", true, 0, null, 1));
        _columnsOutdoorActivity.put("physicalProperty", new TableInfo.Column("physicalProperty", "TEXT", true, 0, null, 1));
        _columnsOutdoorActivity.put("cyclingActivity", new TableInfo.Column("cyclingActivity", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOutdoorActivity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOutdoorActivity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOutdoorActivity = new TableInfo("OutdoorActivity", _columnsOutdoorActivity, _foreignKeysOutdoorActivity, _indicesOutdoorActivity);
        final TableInfo _existingOutdoorActivity = TableInfo.read(db, "OutdoorActivity");
        if (! _infoOutdoorActivity.equals(_existingOutdoorActivity)) {
          return new RoomOpenHelper.ValidationResult(false, "OutdoorActivity(com.solnotor.lorlalia.v2.data.user.local.model.result.OutdoorActivity).\n"
                  + " Expected:\n" + _infoOutdoorActivity + "\n"
                  + " Found:\n" + _existingOutdoorActivity);
        }
        // The table is named OutdoorGpsPoint, while the message names its class GpsPoint;
        // validation goes by the table name.
        final HashMap<String, TableInfo.Column> _columnsOutdoorGpsPoint = new HashMap<String, TableInfo.Column>(7);
        _columnsOutdoorGpsPoint.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsOutdoorGpsPoint.put("activityId", new TableInfo.Column("activityId", "TEXT", false, 0, null, 1));
        _columnsOutdoorGpsPoint.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsOutdoorGpsPoint.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsOutdoorGpsPoint.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsOutdoorGpsPoint.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, 1));
        _columnsOutdoorGpsPoint.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOutdoorGpsPoint = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOutdoorGpsPoint = new HashSet<TableInfo.Index>(1);
        _indicesOutdoorGpsPoint.add(new TableInfo.Index("index_OutdoorGpsPoint_activityId", false, Arrays.asList("activityId")));
        final TableInfo _infoOutdoorGpsPoint = new TableInfo("OutdoorGpsPoint", _columnsOutdoorGpsPoint, _foreignKeysOutdoorGpsPoint, _indicesOutdoorGpsPoint);
        final TableInfo _existingOutdoorGpsPoint = TableInfo.read(db, "OutdoorGpsPoint");
        if (! _infoOutdoorGpsPoint.equals(_existingOutdoorGpsPoint)) {
          return new RoomOpenHelper.ValidationResult(false, "OutdoorGpsPoint(com.solnotor.lorlalia.v2.data.user.local.model.result.GpsPoint).\n"
                  + " Expected:\n" + _infoOutdoorGpsPoint + "\n"
                  + " Found:\n" + _existingOutdoorGpsPoint);
        }
        // Four columns. The table OutdoorHrPoint is reported under the HrPoint class.
        final HashMap<String, TableInfo.Column> _columnsOutdoorHrPoint = new HashMap<String, TableInfo.Column>(4);
        _columnsOutdoorHrPoint.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsOutdoorHrPoint.put("activityId", new TableInfo.Column("activityId", "TEXT", false, 0, null, 1));
        _columnsOutdoorHrPoint.put("heartRate", new TableInfo.Column("heartRate", "INTEGER", true, 0, null, 1));
        // The map key and column name are the bare word index; only SQL text needs the quoting.
        _columnsOutdoorHrPoint.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOutdoorHrPoint = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOutdoorHrPoint = new HashSet<TableInfo.Index>(1);
        _indicesOutdoorHrPoint.add(new TableInfo.Index("index_OutdoorHrPoint_activityId", false, Arrays.asList("activityId")));
        final TableInfo _infoOutdoorHrPoint = new TableInfo("OutdoorHrPoint", _columnsOutdoorHrPoint, _foreignKeysOutdoorHrPoint, _indicesOutdoorHrPoint);
        final TableInfo _existingOutdoorHrPoint = TableInfo.read(db, "OutdoorHrPoint");
        if (! _infoOutdoorHrPoint.equals(_existingOutdoorHrPoint)) {
          return new RoomOpenHelper.ValidationResult(false, "OutdoorHrPoint(com.solnotor.lorlalia.v2.data.user.local.model.result.HrPoint).\n"
                  + " Expected:\n" + _infoOutdoorHrPoint + "\n"
                  + " Found:\n" + _existingOutdoorHrPoint);
        }
        // Seven columns; only activityId is nullable.
        final HashMap<String, TableInfo.Column> _columnsHrZone = new HashMap<String, TableInfo.Column>(7);
        _columnsHrZone.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsHrZone.put("activityId", new TableInfo.Column("activityId", "TEXT", false, 0, null, 1));
        _columnsHrZone.put("secondsInZone", new TableInfo.Column("secondsInZone", "REAL", true, 0, null, 1));
        _columnsHrZone.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsHrZone.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, 1));
        _columnsHrZone.put("upperBound", new TableInfo.Column("upperBound", "REAL", true, 0, null, 1));
        _columnsHrZone.put("lowerBound", new TableInfo.Column("lowerBound", "REAL", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHrZone = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHrZone = new HashSet<TableInfo.Index>(1);
        _indicesHrZone.add(new TableInfo.Index("index_HrZone_activityId", false, Arrays.asList("activityId")));
        final TableInfo _infoHrZone = new TableInfo("HrZone", _columnsHrZone, _foreignKeysHrZone, _indicesHrZone);
        final TableInfo _existingHrZone = TableInfo.read(db, "HrZone");
        if (! _infoHrZone.equals(_existingHrZone)) {
          return new RoomOpenHelper.ValidationResult(false, "HrZone(com.solnotor.lorlalia.v2.data.user.local.model.result.HrZone).\n"
                  + " Expected:\n" + _infoHrZone + "\n"
                  + " Found:\n" + _existingHrZone);
        }
        // Fourteen columns. userMeasurementId gets key position 0 and type gets 1, so validation
        // expects `type` as the sole primary key.
        final HashMap<String, TableInfo.Column> _columnsBiometricMeasure = new HashMap<String, TableInfo.Column>(14);
        _columnsBiometricMeasure.put("userMeasurementId", new TableInfo.Column("userMeasurementId", "TEXT", true, 0, null, 1));
        _columnsBiometricMeasure.put("measureDescriptorId", new TableInfo.Column("measureDescriptorId", "TEXT", true, 0, null, 1));
        _columnsBiometricMeasure.put("measuredOn", new TableInfo.Column("measuredOn", "INTEGER", true, 0, null, 1));
        _columnsBiometricMeasure.put("storedValue", new TableInfo.Column("storedValue", "REAL", true, 0, null, 1));
        _columnsBiometricMeasure.put("value", new TableInfo.Column("value", "REAL", true, 0, null, 1));
        _columnsBiometricMeasure.put("displayValue", new TableInfo.Column("displayValue", "TEXT", true, 0, null, 1));
        _columnsBiometricMeasure.put("unitOfMeasure", new TableInfo.Column("unitOfMeasure", "TEXT", true, 0, null, 1));
        _columnsBiometricMeasure.put("biometricDescriptorId", new TableInfo.Column("biometricDescriptorId", "TEXT", true, 0, null, 1));
        _columnsBiometricMeasure.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsBiometricMeasure.put("type", new TableInfo.Column("type", "TEXT", true, 1, null, 1));
        _columnsBiometricMeasure.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
        _columnsBiometricMeasure.put("subCategory", new TableInfo.Column("subCategory", "TEXT", true, 0, null, 1));
        _columnsBiometricMeasure.put("calculated", new TableInfo.Column("calculated", "INTEGER", true, 0, null, 1));
        _columnsBiometricMeasure.put("lastUpdate", new TableInfo.Column("lastUpdate", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBiometricMeasure = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBiometricMeasure = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBiometricMeasure = new TableInfo("BiometricMeasure", _columnsBiometricMeasure, _foreignKeysBiometricMeasure, _indicesBiometricMeasure);
        final TableInfo _existingBiometricMeasure = TableInfo.read(db, "BiometricMeasure");
        if (! _infoBiometricMeasure.equals(_existingBiometricMeasure)) {
          return new RoomOpenHelper.ValidationResult(false, "BiometricMeasure(com.solnotor.lorlalia.v2.data.user.local.model.BiometricMeasure).\n"
                  + " Expected:\n" + _infoBiometricMeasure + "\n"
                  + " Found:\n" + _existingBiometricMeasure);
        }
        // Twelve columns: the fakeId key plus eleven NOT NULL TEXT counters.
        final HashMap<String, TableInfo.Column> _columnsUserCounter = new HashMap<String, TableInfo.Column>(12);
        _columnsUserCounter.put("fakeId", new TableInfo.Column("fakeId", "INTEGER", true, 1, null, 1));
        _columnsUserCounter.put("move", new TableInfo.Column("move", "TEXT", true, 0, null, 1));
        _columnsUserCounter.put("calories", new TableInfo.Column("calories", "TEXT", true, 0, null, 1));
        _columnsUserCounter.put("workoutTime", new TableInfo.Column("workoutTime", "TEXT", true, 0, null, 1));
        _columnsUserCounter.put("workoutMove", new TableInfo.Column("workoutMove", "TEXT", true, 0, null, 1));
        _columnsUserCounter.put("cyclingTime", new TableInfo.Column("cyclingTime", "TEXT", true, 0, null, 1));
        _columnsUserCounter.put("cyclingDistance", new TableInfo.Column("cyclingDistance", "TEXT", true, 0, null, 1));
        _columnsUserCounter.put("cyclingAvgSpeed", new TableInfo.Column("cyclingAvgSpeed", "TEXT", true, 0, null, 1));
        _columnsUserCounter.put("runningTime", new TableInfo.Column("runningTime", "TEXT", true, 0, null, 1));
        _columnsUserCounter.put("runningDistance", new TableInfo.Column("runningDistance", "TEXT", true, 0, null, 1));
        _columnsUserCounter.put("runningAvgPace", new TableInfo.Column("runningAvgPace", "TEXT", true, 0, null, 1));
        _columnsUserCounter.put("steps", new TableInfo.Column("steps", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserCounter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserCounter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserCounter = new TableInfo("UserCounter", _columnsUserCounter, _foreignKeysUserCounter, _indicesUserCounter);
        final TableInfo _existingUserCounter = TableInfo.read(db, "UserCounter");
        if (! _infoUserCounter.equals(_existingUserCounter)) {
          return new RoomOpenHelper.ValidationResult(false, "UserCounter(com.solnotor.lorlalia.v2.data.user.local.model.UserCounter).\n"
                  + " Expected:\n" + _infoUserCounter + "\n"
                  + " Found:\n" + _existingUserCounter);
        }
        // Thirteen columns; idCr and position are the only nullable ones.
        final HashMap<String, TableInfo.Column> _columnsActivity = new HashMap<String, TableInfo.Column>(13);
        _columnsActivity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsActivity.put("idCr", new TableInfo.Column("idCr", "INTEGER", false, 0, null, 1));
        _columnsActivity.put("position", new TableInfo.Column("position", "INTEGER", false, 0, null, 1));
        _columnsActivity.put("partitionDate", new TableInfo.Column("partitionDate", "INTEGER", true, 0, null, 1));
        _columnsActivity.put("performedOn", new TableInfo.Column("performedOn", "INTEGER", true, 0, null, 1));
        _columnsActivity.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsActivity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsActivity.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsActivity.put("pictureUrl", new TableInfo.Column("pictureUrl", "TEXT", true, 0, null, 1));
        _columnsActivity.put("squaredPictureUrl", new TableInfo.Column("squaredPictureUrl", "TEXT", true, 0, null, 1));
        _columnsActivity.put("stripedPictureUrl", new TableInfo.Column("stripedPictureUrl", "TEXT", true, 0, null, 1));
        _columnsActivity.put("physicalProperty", new TableInfo.Column("physicalProperty", "TEXT", true, 0, null, 1));
        _columnsActivity.put("analyticsId", new TableInfo.Column("analyticsId", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActivity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActivity = new TableInfo("Activity", _columnsActivity, _foreignKeysActivity, _indicesActivity);
        final TableInfo _existingActivity = TableInfo.read(db, "Activity");
        if (! _infoActivity.equals(_existingActivity)) {
          return new RoomOpenHelper.ValidationResult(false, "Activity(com.solnotor.lorlalia.v2.data.user.local.model.result.Activity).\n"
                  + " Expected:\n" + _infoActivity + "\n"
                  + " Found:\n" + _existingActivity);
        }
        // Thirty-two columns. The layout check covers the six NOT NULL TEXT fields and the
        // nullable remainder.
        final HashMap<String, TableInfo.Column> _columnsTrackingActivity = new HashMap<String, TableInfo.Column>(32);
        _columnsTrackingActivity.put("idCr", new TableInfo.Column("idCr", "TEXT", true, 1, null, 1));
        _columnsTrackingActivity.put("position", new TableInfo.Column("position", "INTEGER", false, 0, null, 1));
        _columnsTrackingActivity.put("equipmentName", new TableInfo.Column("equipmentName", "TEXT", false, 0, null, 1));
        _columnsTrackingActivity.put("move", new TableInfo.Column("move", "INTEGER", false, 0, null, 1));
        _columnsTrackingActivity.put("calories", new TableInfo.Column("calories", "INTEGER", false, 0, null, 1));
        _columnsTrackingActivity.put("performedPhysicalActivityId", new TableInfo.Column("performedPhysicalActivityId", "TEXT", false, 0, null, 1));
        _columnsTrackingActivity.put("isWorkoutResult", new TableInfo.Column("isWorkoutResult", "INTEGER", false, 0, null, 1));
        _columnsTrackingActivity.put("lastUpdate", new TableInfo.Column("lastUpdate", "INTEGER", false, 0, null, 1));
        _columnsTrackingActivity.put("extData", new TableInfo.Column("extData", "TEXT", true, 0, null, 1));
        _columnsTrackingActivity.put("readOnly", new TableInfo.Column("readOnly", "INTEGER", false, 0, null, 1));
        _columnsTrackingActivity.put("userComment", new TableInfo.Column("userComment", "TEXT", false, 0, null, 1));
        _columnsTrackingActivity.put("postMessage", new TableInfo.Column("postMessage", "TEXT", false, 0, null, 1));
        _columnsTrackingActivity.put("multimediaUrl", new TableInfo.Column("multimediaUrl", "TEXT", false, 0, null, 1));
        _columnsTrackingActivity.put("physicalProperties", new TableInfo.Column("physicalProperties", "TEXT", true, 0, null, 1));
        _columnsTrackingActivity.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
        _columnsTrackingActivity.put("polyLine", new TableInfo.Column("polyLine", "TEXT", false, 0, null, 1));
        _columnsTrackingActivity.put("hrSamples", new TableInfo.Column("hrSamples", "TEXT", false, 0, null, 1));
        _columnsTrackingActivity.put("hrZones", new TableInfo.Column("hrZones", "TEXT", true, 0, null, 1));
        _columnsTrackingActivity.put("powerZones", new TableInfo.Column("powerZones", "TEXT", true, 0, null, 1));
        _columnsTrackingActivity.put("laps", new TableInfo.Column("laps", "TEXT", true, 0, null, 1));
        _columnsTrackingActivity.put("physicalActivityId", new TableInfo.Column("physicalActivityId", "TEXT", false, 0, null, 1));
        _columnsTrackingActivity.put("trackingActivityType", new TableInfo.Column("trackingActivityType", "TEXT", false, 0, null, 1));
        _columnsTrackingActivity.put("activityCategory", new TableInfo.Column("activityCategory", "TEXT", false, 0, null, 1));
        _columnsTrackingActivity.put("distanceType", new TableInfo.Column("distanceType", "TEXT", false, 0, null, 1));
        _columnsTrackingActivity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsTrackingActivity.put("pictureUrl", new TableInfo.Column("pictureUrl", "TEXT", false, 0, null, 1));
        _columnsTrackingActivity.put("thumbPictureUrl", new TableInfo.Column("thumbPictureUrl", "TEXT", false, 0, null, 1));
        _columnsTrackingActivity.put("performedDate", new TableInfo.Column("performedDate", "INTEGER", false, 0, null, 1));
        _columnsTrackingActivity.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, 1));
        _columnsTrackingActivity.put("distance", new TableInfo.Column("distance", "INTEGER", false, 0, null, 1));
        _columnsTrackingActivity.put("mwKeyPrecision", new TableInfo.Column("mwKeyPrecision", "REAL", false, 0, null, 1));
        _columnsTrackingActivity.put("isFromWellnessSystem", new TableInfo.Column("isFromWellnessSystem", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrackingActivity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrackingActivity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrackingActivity = new TableInfo("TrackingActivity", _columnsTrackingActivity, _foreignKeysTrackingActivity, _indicesTrackingActivity);
        final TableInfo _existingTrackingActivity = TableInfo.read(db, "TrackingActivity");
        if (! _infoTrackingActivity.equals(_existingTrackingActivity)) {
          return new RoomOpenHelper.ValidationResult(false, "TrackingActivity(com.solnotor.lorlalia.v2.data.user.local.model.result.TrackingActivity).\n"
                  + " Expected:\n" + _infoTrackingActivity + "\n"
                  + " Found:\n" + _existingTrackingActivity);
        }
        // Two columns, both NOT NULL, with facilityId as the key.
        final HashMap<String, TableInfo.Column> _columnsUserFacilityActions = new HashMap<String, TableInfo.Column>(2);
        _columnsUserFacilityActions.put("facilityId", new TableInfo.Column("facilityId", "TEXT", true, 1, null, 1));
        _columnsUserFacilityActions.put("actions", new TableInfo.Column("actions", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserFacilityActions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserFacilityActions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserFacilityActions = new TableInfo("UserFacilityActions", _columnsUserFacilityActions, _foreignKeysUserFacilityActions, _indicesUserFacilityActions);
        final TableInfo _existingUserFacilityActions = TableInfo.read(db, "UserFacilityActions");
        if (! _infoUserFacilityActions.equals(_existingUserFacilityActions)) {
          return new RoomOpenHelper.ValidationResult(false, "UserFacilityActions(com.solnotor.lorlalia.v2.data.user.local.model.UserFacilityActions).\n"
                  + " Expected:\n" + _infoUserFacilityActions + "\n"
                  + " Found:\n" + _existingUserFacilityActions);
        }
        // Three columns, all NOT NULL, with primaryId as the key.
        final HashMap<String, TableInfo.Column> _columnsLeaderboardSumUp = new HashMap<String, TableInfo.Column>(3);
        _columnsLeaderboardSumUp.put("primaryId", new TableInfo.Column("primaryId", "INTEGER", true, 1, null, 1));
        _columnsLeaderboardSumUp.put("people", new TableInfo.Column("people", "TEXT", true, 0, null, 1));
        _columnsLeaderboardSumUp.put("userPosition", new TableInfo.Column("userPosition", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLeaderboardSumUp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLeaderboardSumUp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLeaderboardSumUp = new TableInfo("LeaderboardSumUp", _columnsLeaderboardSumUp, _foreignKeysLeaderboardSumUp, _indicesLeaderboardSumUp);
        final TableInfo _existingLeaderboardSumUp = TableInfo.read(db, "LeaderboardSumUp");
        if (! _infoLeaderboardSumUp.equals(_existingLeaderboardSumUp)) {
          return new RoomOpenHelper.ValidationResult(false, "LeaderboardSumUp(com.solnotor.lorlalia.v2.data.user.local.model.LeaderboardSumUp).\n"
                  + " Expected:\n" + _infoLeaderboardSumUp + "\n"
                  + " Found:\n" + _existingLeaderboardSumUp);
        }
        // Reached only when all seventeen tables matched, so the message is null because there is
        // nothing to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing is restored after migration. onPreMigrate dropped the FTS sync triggers, and with
      // no FTS tables here there are none to recreate.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }
    }, "49b9207944e859cc530a69027c681478", "44b9df24cd0e91cb49ed3df1165196ee");
    // The configuration carries the context, the file name and the callback built above. A null
    // name in SupportSQLiteOpenHelper terms gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory in config picks the SQLite implementation; this class only supplies the
    // callback, so the schema handling stays the same whichever factory is used.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * No automatic migrations are supplied. The empty list here and the empty set in `getRequiredAutoMigrationSpecs` have to
   * change together.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Arrays.asList() with no arguments returns an empty fixed-size list, so adding to it throws
    // UnsupportedOperationException.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // A fresh, empty, mutable set on each call, because no spec class has to be supplied to the
    // builder.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Maps each data-source interface to the converter classes that its implementation lists through
   * a static getRequiredConverters. The base class uses this map to match DAOs with the converters
   * given to the database builder.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each key pairs with the class its getter builds, such as UserDataSource with
    // UserProfileDAO_Impl from getFeedbackDao. A key tied to a different class would check the
    // wrong converter list.
    _typeConvertersMap.put(UserDataSource.class, UserProfileDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(ActivityDataSource.class, UserCoachDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(ItemDataSource.class, BiometricMeasureDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SingleItemDataSource.class, LeaderboardSumUpDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Double-checked lazy creation. Once the object is set, the unlocked read returns it, and the
   * locked re-check stops two racing threads from both building one. Example: threads A and B both
   * see null; A takes the lock and builds UserCoachDAO_Impl, then B enters, finds it set and
   * returns A's instance.
   */
  @Override
  public ActivityDataSource getProfileDao() {
    if (userCoachDao != null) {
      return userCoachDao;
    } else {
      // Locks on the database object itself, the same monitor the other three getters use, so
      // first calls to different getters take turns.
      synchronized(this) {
        if(userCoachDao == null) {
          // The DAO is handed this database instance and built at most once per database object.
          userCoachDao = new UserCoachDAO_Impl(this);
        }
        return userCoachDao;
      }
    }
  }

  /**
   * Same lazy pattern, returning the BiometricMeasureDao_Impl instance.
   */
  @Override
  public ItemDataSource getActionPlanDao() {
    // Fast path without locking once facilityItemDao has been published.
    if (facilityItemDao != null) {
      return facilityItemDao;
    } else {
      synchronized(this) {
        if(facilityItemDao == null) {
          // Constructed only if the re-check under the lock still finds null.
          facilityItemDao = new BiometricMeasureDao_Impl(this);
        }
        return facilityItemDao;
      }
    }
  }

  /**
   * Same lazy pattern, returning the LeaderboardSumUpDao_Impl instance.
   */
  @Override
  public SingleItemDataSource getFacilityDao() {
    // Fast path without locking once timeZoneDao has been published.
    if (timeZoneDao != null) {
      return timeZoneDao;
    } else {
      synchronized(this) {
        if(timeZoneDao == null) {
          // Constructed only if no other thread set the field while this one waited for the lock.
          timeZoneDao = new LeaderboardSumUpDao_Impl(this);
        }
        return timeZoneDao;
      }
    }
  }

  /**
   * Returns the UserDataSource, built lazily as a UserProfileDAO_Impl with the same double-checked
   * locking as getProfileDao.
   */
  @Override
  public UserDataSource getFeedbackDao() {
    if (userProfileDao != null) {
      return userProfileDao;
    } else {
      synchronized(this) {
        if(userProfileDao == null) {
          userProfileDao = new UserProfileDAO_Impl(this);
        }
        return userProfileDao;
      }
    }
  }

  /**
   * Deletes every row from all seventeen tables while keeping the schema and room_master_table in
   * place.
   */
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed, because clearing and
    // VACUUM can take a long time.
    super.assertNotMainThread();
    // Getting the writable database may itself trigger creation or migration through the callbacks
    // above.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The finally block runs `endTransaction()`, the checkpoint and the VACUUM check even if a DELETE throws.
    try {
      // Starts the transaction through the base class rather than on _db directly, so the base
      // class can prepare the invalidation tracker. All deletes then commit together or not at
      // all.
      super.beginTransaction();
      // No foreign keys are declared, so the order of these deletes has no constraint to satisfy.
      _db.execSQL("DELETE FROM `UserProfile`");
      _db.execSQL("DELETE FROM `UserCoach`");
      _db.execSQL("DELETE FROM `FacilityItem`");
      _db.execSQL("DELETE FROM `TimeZone`");
      _db.execSQL("DELETE FROM `Language`");
      _db.execSQL("DELETE FROM `UserActionPlan`");
      _db.execSQL("DELETE FROM `FacilityTile`");
      _db.execSQL("DELETE FROM `OutdoorActivity`");
      _db.execSQL("DELETE FROM `OutdoorGpsPoint`");
      _db.execSQL("DELETE FROM `OutdoorHrPoint`");
      _db.execSQL("DELETE FROM `HrZone`");
      _db.execSQL("DELETE FROM `BiometricMeasure`");
      _db.execSQL("DELETE FROM `UserCounter`");
      _db.execSQL("DELETE FROM `Activity`");
      _db.execSQL("DELETE FROM `TrackingActivity`");
      _db.execSQL("DELETE FROM `UserFacilityActions`");
      _db.execSQL("DELETE FROM `LeaderboardSumUp`");
      // Without this mark, endTransaction rolls back every DELETE.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction; the base class handles what follows the commit, such as informing
      // the tracker.
      super.endTransaction();
      // A full WAL checkpoint copies committed pages into the main file. The returned cursor is
      // closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while the connection is still in
      // one. Example: inside an outer transaction, endTransaction closes only the inner level,
      // inTransaction() stays true and the file is not compacted.
      if (!_db.inTransaction()) {
        // Rebuilds the database file to give back the space freed by the deletes.
        _db.execSQL("VACUUM");
      }
    }
  }
}
