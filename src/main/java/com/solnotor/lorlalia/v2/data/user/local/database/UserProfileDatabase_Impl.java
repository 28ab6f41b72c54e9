package com.solnotor.lorlalia.v2.data.user.local.database;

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

import k1.g_2;
import lorlalia.sync.ActivityDataSource;
import lorlalia.sync.ItemDataSource;
import lorlalia.sync.SingleItemDataSource;
import lorlalia.sync.UserDataSource;

public final class UserProfileDatabase_Impl extends UserProfileDatabase {

  private volatile UserDataSource userProfileDao;

  private volatile ActivityDataSource userCoachDao;

  private volatile ItemDataSource facilityItemDao;

  private volatile SingleItemDataSource timeZoneDao;

  @Override
  protected InvalidationTracker h() {
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the tables named here are watched for changes, so a new entity table must be added to
    // this list or observers of it will never be notified. The two empty maps mean no table has a
    // shadow table and no view depends on a table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserProfile","UserCoach","FacilityItem","TimeZone","Language","UserActionPlan","FacilityTile","OutdoorActivity","OutdoorGpsPoint","OutdoorHrPoint","HrZone","BiometricMeasure","UserCounter","Activity","TrackingActivity","UserFacilityActions","LeaderboardSumUp");
  }

  @Override
  protected SupportSQLiteOpenHelper i(DatabaseConfiguration config) {
    // 31 is the schema version handed to the open helper. Any change to the CREATE statements or
    // to the expected columns below needs this number raised and a migration for it, or existing
    // installs will fail validation.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(31) {
      @Override
      public void a(SupportSQLiteDatabase db) {
        // Each NOT NULL here must match a true flag in the UserProfile column list in g, and each
        // nullable column a false flag. A mismatch makes validation report this table on every
        // open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserProfile` (`id` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `nickName` TEXT NOT NULL, `email` TEXT NOT NULL, `birthDate` INTEGER, `country` TEXT NOT NULL, `timeZoneId` INTEGER, `gender` TEXT NOT NULL, `measurementSystem` TEXT NOT NULL, `weight` TEXT, `height` TEXT, `pictureUrl` TEXT NOT NULL, `mwcJoinExpoChallenge` INTEGER NOT NULL, `marketingActivities` INTEGER NOT NULL, `btleAdvertiseId` TEXT NOT NULL, `nfcAdvertiseId` TEXT NOT NULL, `sHealth` INTEGER NOT NULL, `googleFit` INTEGER NOT NULL, `age` INTEGER NOT NULL, `color` TEXT NOT NULL, `createdOn` INTEGER, `phoneNumber` TEXT NOT NULL, `pushNotificationCoaches` INTEGER NOT NULL, `zwfConnected` INTEGER, `languageId` INTEGER NOT NULL, `hrLastConnectedMAC` TEXT NOT NULL, `hrLastConnectedName` TEXT NOT NULL, `headphonesLastConnectedMAC` TEXT NOT NULL, `headphonesLastConnectedName` TEXT NOT NULL, `privacy` TEXT NOT NULL, `lastUpdate` INTEGER, `city` TEXT NOT NULL, `address` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The `user_coach_` columns are all nullable, while the matching columns in FacilityItem
        // are NOT NULL. A coach row can therefore be stored with none of them set.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserCoach` (`staffId` TEXT NOT NULL, `facilityId` TEXT NOT NULL, `userId` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `email` TEXT NOT NULL, `pictureUrl` TEXT NOT NULL, `thumbPictureUrl` TEXT NOT NULL, `displayFullName` TEXT NOT NULL, `lastUpdate` INTEGER, `user_coach_id` TEXT, `user_coach_iso2CountryName` TEXT, `user_coach_url` TEXT, `user_coach_name` TEXT, `user_coach_companyName` TEXT, `user_coach_chainFacilityId` TEXT, `user_coach_address` TEXT, `user_coach_city` TEXT, `user_coach_zipCode` TEXT, `user_coach_stateProvince` TEXT, `user_coach_website` TEXT, `user_coach_email` TEXT, `user_coach_languageId` INTEGER, `user_coach_phoneNumber` TEXT, `user_coach_chainName` TEXT, `user_coach_isChain` INTEGER, `user_coach_dotNotJoinUsers` INTEGER, `user_coach_virtual` INTEGER, `user_coach_logoUrl` TEXT, `user_coach_hasSelf` INTEGER, `user_coach_hasSelfBasic` INTEGER, `user_coach_hasTrainingWizard` INTEGER, `user_coach_hasAspirationModule` INTEGER, `user_coach_hasChallenges` INTEGER, `user_coach_hasCommunicator` INTEGER, `user_coach_hasPrescribe` INTEGER, `user_coach_hasCoach` INTEGER, `user_coach_isDemo` INTEGER, `user_coach_facilityType` TEXT, `user_coach_lastUpdate` INTEGER, PRIMARY KEY(`staffId`))");
        // Index names must match the names in the index set built for validation, because the
        // comparison includes the indices.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_UserCoach_facilityId` ON `UserCoach` (`facilityId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_UserCoach_userId` ON `UserCoach` (`userId`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `FacilityItem` (`id` TEXT NOT NULL, `iso2CountryName` TEXT NOT NULL, `url` TEXT NOT NULL, `name` TEXT NOT NULL, `companyName` TEXT NOT NULL, `chainFacilityId` TEXT NOT NULL, `address` TEXT NOT NULL, `city` TEXT NOT NULL, `zipCode` TEXT NOT NULL, `stateProvince` TEXT NOT NULL, `website` TEXT NOT NULL, `email` TEXT NOT NULL, `languageId` INTEGER NOT NULL, `phoneNumber` TEXT NOT NULL, `chainName` TEXT NOT NULL, `isChain` INTEGER NOT NULL, `dotNotJoinUsers` INTEGER NOT NULL, `virtual` INTEGER NOT NULL, `logoUrl` TEXT NOT NULL, `hasSelf` INTEGER NOT NULL, `hasSelfBasic` INTEGER NOT NULL, `hasTrainingWizard` INTEGER NOT NULL, `hasAspirationModule` INTEGER NOT NULL, `hasChallenges` INTEGER NOT NULL, `hasCommunicator` INTEGER NOT NULL, `hasPrescribe` INTEGER NOT NULL, `hasCoach` INTEGER NOT NULL, `isDemo` INTEGER NOT NULL, `facilityType` TEXT NOT NULL, `lastUpdate` INTEGER, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_FacilityItem_name` ON `FacilityItem` (`name`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_FacilityItem_chainFacilityId` ON `FacilityItem` (`chainFacilityId`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `TimeZone` (`timeZoneId` INTEGER NOT NULL, `name` TEXT NOT NULL, `windowsId` TEXT, `baseUtcOffset` INTEGER, PRIMARY KEY(`timeZoneId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_TimeZone_name` ON `TimeZone` (`name`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Language` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `nativeName` TEXT NOT NULL, `twoLetterISOLanguageName` TEXT NOT NULL, `defaultCulture` TEXT NOT NULL, `localizedContentColumnName` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Language_name` ON `Language` (`name`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Language_nativeName` ON `Language` (`nativeName`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserActionPlan` (`id` TEXT NOT NULL, `serverId` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `notes` TEXT NOT NULL, `date` INTEGER, `hasToDo` INTEGER NOT NULL, `timesDone` INTEGER NOT NULL, `lastUpdate` INTEGER, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_UserActionPlan_serverId` ON `UserActionPlan` (`serverId`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `FacilityTile` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `isVisible` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `pictureUrl` TEXT NOT NULL, `actionType` TEXT NOT NULL, `action` TEXT NOT NULL, `header` TEXT NOT NULL, `position` INTEGER NOT NULL, `isClickable` INTEGER NOT NULL, `facilityId` TEXT NOT NULL, `promotionalPics` TEXT NOT NULL, `lastUpdate` INTEGER NOT NULL, `descriptionSharingPage` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_FacilityTile_facilityId` ON `FacilityTile` (`facilityId`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `OutdoorActivity` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `performedDate` INTEGER NOT NULL, `physicalProperty` TEXT NOT NULL, `cyclingActivity` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `OutdoorGpsPoint` (`id` TEXT NOT NULL, `activityId` TEXT, `timestamp` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, `distance` REAL NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_OutdoorGpsPoint_activityId` ON `OutdoorGpsPoint` (`activityId`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `OutdoorHrPoint` (`id` TEXT NOT NULL, `activityId` TEXT, `heartRate` INTEGER NOT NULL, `index` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_OutdoorHrPoint_activityId` ON `OutdoorHrPoint` (`activityId`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `HrZone` (`id` TEXT NOT NULL, `activityId` TEXT, `secondsInZone` REAL NOT NULL, `name` TEXT NOT NULL, `color` TEXT NOT NULL, `upperBound` REAL NOT NULL, `lowerBound` REAL NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_HrZone_activityId` ON `HrZone` (`activityId`)");
        // The primary key is `type`, not `userMeasurementId`, so this table holds at most one row
        // per type. A second measure with the same type collides with the first.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BiometricMeasure` (`userMeasurementId` TEXT NOT NULL, `measureDescriptorId` TEXT NOT NULL, `measuredOn` INTEGER NOT NULL, `storedValue` REAL NOT NULL, `value` REAL NOT NULL, `displayValue` TEXT NOT NULL, `unitOfMeasure` TEXT NOT NULL, `biometricDescriptorId` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `category` TEXT NOT NULL, `subCategory` TEXT NOT NULL, `calculated` INTEGER NOT NULL, `lastUpdate` INTEGER, PRIMARY KEY(`type`))");
        // `fakeId` is the only key, so how many counter rows exist depends entirely on the ids the
        // writer uses.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserCounter` (`fakeId` INTEGER NOT NULL, `move` TEXT NOT NULL, `calories` TEXT NOT NULL, `workoutTime` TEXT NOT NULL, `workoutMove` TEXT NOT NULL, `cyclingTime` TEXT NOT NULL, `cyclingDistance` TEXT NOT NULL, `cyclingAvgSpeed` TEXT NOT NULL, `runningTime` TEXT NOT NULL, `runningDistance` TEXT NOT NULL, `runningAvgPace` TEXT NOT NULL, `steps` TEXT NOT NULL, PRIMARY KEY(`fakeId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Activity` (`id` TEXT NOT NULL, `idCr` INTEGER, `position` INTEGER, `partitionDate` INTEGER NOT NULL, `performedOn` INTEGER NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `pictureUrl` TEXT NOT NULL, `squaredPictureUrl` TEXT NOT NULL, `stripedPictureUrl` TEXT NOT NULL, `physicalProperty` TEXT NOT NULL, `analyticsId` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The key `idCr` is TEXT here, while `Activity.idCr` is a nullable INTEGER. The two
        // columns are not linked by any constraint.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TrackingActivity` (`idCr` TEXT NOT NULL, `position` INTEGER, `equipmentName` TEXT, `move` INTEGER, `calories` INTEGER, `performedPhysicalActivityId` TEXT, `isWorkoutResult` INTEGER, `lastUpdate` INTEGER, `extData` TEXT NOT NULL, `readOnly` INTEGER, `userComment` TEXT, `postMessage` TEXT, `multimediaUrl` TEXT, `physicalProperties` TEXT NOT NULL, `path` TEXT NOT NULL, `polyLine` TEXT, `hrSamples` TEXT, `hrZones` TEXT NOT NULL, `powerZones` TEXT NOT NULL, `laps` TEXT NOT NULL, `physicalActivityId` TEXT, `trackingActivityType` TEXT, `activityCategory` TEXT, `distanceType` TEXT, `name` TEXT, `pictureUrl` TEXT, `thumbPictureUrl` TEXT, `performedDate` INTEGER, `duration` INTEGER, `distance` INTEGER, `mwKeyPrecision` REAL, `isFromWellnessSystem` INTEGER, PRIMARY KEY(`idCr`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserFacilityActions` (`facilityId` TEXT NOT NULL, `actions` TEXT NOT NULL, PRIMARY KEY(`facilityId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `LeaderboardSumUp` (`primaryId` INTEGER NOT NULL, `people` TEXT NOT NULL, `userPosition` INTEGER NOT NULL, PRIMARY KEY(`primaryId`))");
        // The row with id 42 stores the identity hash. It must stay equal to the first hash string
        // passed to RoomOpenHelper at the end of this call, or opening the file is treated as a
        // schema mismatch.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '49b9207944e859cc530a69027c681478')");
      }

      @Override
      public void b(SupportSQLiteDatabase db) {
        // The drop order does not matter, because no table declares a foreign key (every
        // foreign-key set in g is empty).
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
        // `g` may be null, so the loop runs only when it is set. The size is read once before
        // looping.
        if (UserProfileDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = UserProfileDatabase_Impl.this.g.size(); _i < _size; _i++) {
            UserProfileDatabase_Impl.this.g.get(_i).b(db);
          }
        }
      }

      @Override
      protected void c(SupportSQLiteDatabase db) {
        if (UserProfileDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = UserProfileDatabase_Impl.this.g.size(); _i < _size; _i++) {
            UserProfileDatabase_Impl.this.g.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(SupportSQLiteDatabase db) {
        // The database is stored on the instance before `x(db)` and the callbacks run, so anything
        // they reach through this instance already sees the open database.
        UserProfileDatabase_Impl.this.a = db;
        UserProfileDatabase_Impl.this.x(db);
        if (UserProfileDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = UserProfileDatabase_Impl.this.g.size(); _i < _size; _i++) {
            UserProfileDatabase_Impl.this.g.get(_i).c(db);
          }
        }
      }

      @Override
      public void f(SupportSQLiteDatabase db) {
        // Runs `k1.c_2.b` on the database and nothing else.
        k1.c_2.b(db);
      }

      // Compares each table on disk with the schema its entity expects.
      @Override
      protected RoomOpenHelper.ValidationResult g(SupportSQLiteDatabase db) {
        // The capacity equals the column count (34, one per column in the CREATE statement), so
        // adding a column means adding an entry here too.
        final HashMap<String, g_2.a_2> _columnsUserProfile = new HashMap<String, g_2.a_2>(34);
        // A 1 in the fourth argument appears only for the PRIMARY KEY column. Every other column
        // passes 0.
        _columnsUserProfile.put("id", new g_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsUserProfile.put("firstName", new g_2.a_2("firstName", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("lastName", new g_2.a_2("lastName", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("nickName", new g_2.a_2("nickName", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("email", new g_2.a_2("email", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("birthDate", new g_2.a_2("birthDate", "INTEGER", false, 0, null, 1));
        _columnsUserProfile.put("country", new g_2.a_2("country", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("timeZoneId", new g_2.a_2("timeZoneId", "INTEGER", false, 0, null, 1));
        _columnsUserProfile.put("gender", new g_2.a_2("gender", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("measurementSystem", new g_2.a_2("measurementSystem", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("weight", new g_2.a_2("weight", "TEXT", false, 0, null, 1));
        _columnsUserProfile.put("height", new g_2.a_2("height", "TEXT", false, 0, null, 1));
        _columnsUserProfile.put("pictureUrl", new g_2.a_2("pictureUrl", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("mwcJoinExpoChallenge", new g_2.a_2("mwcJoinExpoChallenge", "INTEGER", true, 0, null, 1));
        _columnsUserProfile.put("marketingActivities", new g_2.a_2("marketingActivities", "INTEGER", true, 0, null, 1));
        _columnsUserProfile.put("btleAdvertiseId", new g_2.a_2("btleAdvertiseId", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("nfcAdvertiseId", new g_2.a_2("nfcAdvertiseId", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("sHealth", new g_2.a_2("sHealth", "INTEGER", true, 0, null, 1));
        _columnsUserProfile.put("googleFit", new g_2.a_2("googleFit", "INTEGER", true, 0, null, 1));
        _columnsUserProfile.put("age", new g_2.a_2("age", "INTEGER", true, 0, null, 1));
        _columnsUserProfile.put("color", new g_2.a_2("color", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("createdOn", new g_2.a_2("createdOn", "INTEGER", false, 0, null, 1));
        _columnsUserProfile.put("phoneNumber", new g_2.a_2("phoneNumber", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("pushNotificationCoaches", new g_2.a_2("pushNotificationCoaches", "INTEGER", true, 0, null, 1));
        _columnsUserProfile.put("zwfConnected", new g_2.a_2("zwfConnected", "INTEGER", false, 0, null, 1));
        _columnsUserProfile.put("languageId", new g_2.a_2("languageId", "INTEGER", true, 0, null, 1));
        _columnsUserProfile.put("hrLastConnectedMAC", new g_2.a_2("hrLastConnectedMAC", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("hrLastConnectedName", new g_2.a_2("hrLastConnectedName", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("headphonesLastConnectedMAC", new g_2.a_2("headphonesLastConnectedMAC", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("headphonesLastConnectedName", new g_2.a_2("headphonesLastConnectedName", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("privacy", new g_2.a_2("privacy", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("lastUpdate", new g_2.a_2("lastUpdate", "INTEGER", false, 0, null, 1));
        _columnsUserProfile.put("city", new g_2.a_2("city", "TEXT", true, 0, null, 1));
        _columnsUserProfile.put("address", new g_2.a_2("address", "TEXT", true, 0, null, 1));
        // Both sets are empty, which must match a table created with no foreign keys and no
        // indices.
        final HashSet<g_2.b_2> _foreignKeysUserProfile = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesUserProfile = new HashSet<g_2.d_2>(0);
        final g_2 _infoUserProfile = new g_2("UserProfile", _columnsUserProfile, _foreignKeysUserProfile, _indicesUserProfile);
        final g_2 _existingUserProfile = g_2.a(db, "UserProfile");
        // The failure message lists the expected and found descriptions side by side, for
        // diagnosing which column or index differs.
        if (! _infoUserProfile.equals(_existingUserProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "UserProfile(com.solnotor.lorlalia.v2.data.user.local.model.UserProfile).\n"
                  + " Expected:\n" + _infoUserProfile + "\n"
                  + " Found:\n" + _existingUserProfile);
        }
        final HashMap<String, g_2.a_2> _columnsUserCoach = new HashMap<String, g_2.a_2>(40);
        _columnsUserCoach.put("staffId", new g_2.a_2("staffId", "TEXT", true, 1, null, 1));
        _columnsUserCoach.put("facilityId", new g_2.a_2("facilityId", "TEXT", true, 0, null, 1));
        _columnsUserCoach.put("userId", new g_2.a_2("userId", "TEXT", true, 0, null, 1));
        _columnsUserCoach.put("firstName", new g_2.a_2("firstName", "TEXT", true, 0, null, 1));
        _columnsUserCoach.put("lastName", new g_2.a_2("lastName", "TEXT", true, 0, null, 1));
        _columnsUserCoach.put("email", new g_2.a_2("email", "TEXT", true, 0, null, 1));
        _columnsUserCoach.put("pictureUrl", new g_2.a_2("pictureUrl", "TEXT", true, 0, null, 1));
        _columnsUserCoach.put("thumbPictureUrl", new g_2.a_2("thumbPictureUrl", "TEXT", true, 0, null, 1));
        _columnsUserCoach.put("displayFullName", new g_2.a_2("displayFullName", "TEXT", true, 0, null, 1));
        _columnsUserCoach.put("lastUpdate", new g_2.a_2("lastUpdate", "INTEGER", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_id", new g_2.a_2("user_coach_id", "TEXT", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_iso2CountryName", new g_2.a_2("user_coach_iso2CountryName", "TEXT", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_url", new g_2.a_2("user_coach_url", "TEXT", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_name", new g_2.a_2("user_coach_name", "TEXT", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_companyName", new g_2.a_2("user_coach_companyName", "TEXT", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_chainFacilityId", new g_2.a_2("user_coach_chainFacilityId", "TEXT", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_address", new g_2.a_2("user_coach_address", "TEXT", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_city", new g_2.a_2("user_coach_city", "TEXT", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_zipCode", new g_2.a_2("user_coach_zipCode", "TEXT", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_stateProvince", new g_2.a_2("user_coach_stateProvince", "TEXT", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_website", new g_2.a_2("user_coach_website", "TEXT", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_email", new g_2.a_2("user_coach_email", "TEXT", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_languageId", new g_2.a_2("user_coach_languageId", "INTEGER", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_phoneNumber", new g_2.a_2("user_coach_phoneNumber", "TEXT", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_chainName", new g_2.a_2("user_coach_chainName", "TEXT", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_isChain", new g_2.a_2("user_coach_isChain", "INTEGER", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_dotNotJoinUsers", new g_2.a_2("user_coach_dotNotJoinUsers", "INTEGER", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_virtual", new g_2.a_2("user_coach_virtual", "INTEGER", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_logoUrl", new g_2.a_2("user_coach_logoUrl", "TEXT", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_hasSelf", new g_2.a_2("user_coach_hasSelf", "INTEGER", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_hasSelfBasic", new g_2.a_2("user_coach_hasSelfBasic", "INTEGER", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_hasTrainingWizard", new g_2.a_2("user_coach_hasTrainingWizard", "INTEGER", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_hasAspirationModule", new g_2.a_2("user_coach_hasAspirationModule", "INTEGER", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_hasChallenges", new g_2.a_2("user_coach_hasChallenges", "INTEGER", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_hasCommunicator", new g_2.a_2("user_coach_hasCommunicator", "INTEGER", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_hasPrescribe", new g_2.a_2("user_coach_hasPrescribe", "INTEGER", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_hasCoach", new g_2.a_2("user_coach_hasCoach", "INTEGER", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_isDemo", new g_2.a_2("user_coach_isDemo", "INTEGER", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_facilityType", new g_2.a_2("user_coach_facilityType", "TEXT", false, 0, null, 1));
        _columnsUserCoach.put("user_coach_lastUpdate", new g_2.a_2("user_coach_lastUpdate", "INTEGER", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysUserCoach = new HashSet<g_2.b_2>(0);
        // Two entries, one for each CREATE INDEX on UserCoach.
        final HashSet<g_2.d_2> _indicesUserCoach = new HashSet<g_2.d_2>(2);
        _indicesUserCoach.add(new g_2.d_2("index_UserCoach_facilityId", false, Arrays.asList("facilityId")));
        _indicesUserCoach.add(new g_2.d_2("index_UserCoach_userId", false, Arrays.asList("userId")));
        final g_2 _infoUserCoach = new g_2("UserCoach", _columnsUserCoach, _foreignKeysUserCoach, _indicesUserCoach);
        final g_2 _existingUserCoach = g_2.a(db, "UserCoach");
        if (! _infoUserCoach.equals(_existingUserCoach)) {
          return new RoomOpenHelper.ValidationResult(false, "UserCoach(com.solnotor.lorlalia.v2.data.user.local.model.UserCoach).\n"
                  + " Expected:\n" + _infoUserCoach + "\n"
                  + " Found:\n" + _existingUserCoach);
        }
        final HashMap<String, g_2.a_2> _columnsFacilityItem = new HashMap<String, g_2.a_2>(30);
        _columnsFacilityItem.put("id", new g_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsFacilityItem.put("iso2CountryName", new g_2.a_2("iso2CountryName", "TEXT", true, 0, null, 1));
        _columnsFacilityItem.put("url", new g_2.a_2("url", "TEXT", true, 0, null, 1));
        _columnsFacilityItem.put("name", new g_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsFacilityItem.put("companyName", new g_2.a_2("companyName", "TEXT", true, 0, null, 1));
        _columnsFacilityItem.put("chainFacilityId", new g_2.a_2("chainFacilityId", "TEXT", true, 0, null, 1));
        _columnsFacilityItem.put("address", new g_2.a_2("address", "TEXT", true, 0, null, 1));
        _columnsFacilityItem.put("city", new g_2.a_2("city", "TEXT", true, 0, null, 1));
        _columnsFacilityItem.put("zipCode", new g_2.a_2("zipCode", "TEXT", true, 0, null, 1));
        _columnsFacilityItem.put("stateProvince", new g_2.a_2("stateProvince", "TEXT", true, 0, null, 1));
        _columnsFacilityItem.put("website", new g_2.a_2("website", "TEXT", true, 0, null, 1));
        _columnsFacilityItem.put("email", new g_2.a_2("email", "TEXT", true, 0, null, 1));
        _columnsFacilityItem.put("languageId", new g_2.a_2("languageId", "INTEGER", true, 0, null, 1));
        _columnsFacilityItem.put("phoneNumber", new g_2.a_2("phoneNumber", "TEXT", true, 0, null, 1));
        _columnsFacilityItem.put("chainName", new g_2.a_2("chainName", "TEXT", true, 0, null, 1));
        _columnsFacilityItem.put("isChain", new g_2.a_2("isChain", "INTEGER", true, 0, null, 1));
        _columnsFacilityItem.put("dotNotJoinUsers", new g_2.a_2("dotNotJoinUsers", "INTEGER", true, 0, null, 1));
        _columnsFacilityItem.put("virtual", new g_2.a_2("virtual", "INTEGER", true, 0, null, 1));
        _columnsFacilityItem.put("logoUrl", new g_2.a_2("logoUrl", "TEXT", true, 0, null, 1));
        _columnsFacilityItem.put("hasSelf", new g_2.a_2("hasSelf", "INTEGER", true, 0, null, 1));
        _columnsFacilityItem.put("hasSelfBasic", new g_2.a_2("hasSelfBasic", "INTEGER", true, 0, null, 1));
        _columnsFacilityItem.put("hasTrainingWizard", new g_2.a_2("hasTrainingWizard", "INTEGER", true, 0, null, 1));
        _columnsFacilityItem.put("hasAspirationModule", new g_2.a_2("hasAspirationModule", "INTEGER", true, 0, null, 1));
        _columnsFacilityItem.put("hasChallenges", new g_2.a_2("hasChallenges", "INTEGER", true, 0, null, 1));
        _columnsFacilityItem.put("hasCommunicator", new g_2.a_2("hasCommunicator", "INTEGER", true, 0, null, 1));
        _columnsFacilityItem.put("hasPrescribe", new g_2.a_2("hasPrescribe", "INTEGER", true, 0, null, 1));
        _columnsFacilityItem.put("hasCoach", new g_2.a_2("hasCoach", "INTEGER", true, 0, null, 1));
        _columnsFacilityItem.put("isDemo", new g_2.a_2("isDemo", "INTEGER", true, 0, null, 1));
        _columnsFacilityItem.put("facilityType", new g_2.a_2("facilityType", "TEXT", true, 0, null, 1));
        _columnsFacilityItem.put("lastUpdate", new g_2.a_2("lastUpdate", "INTEGER", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysFacilityItem = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesFacilityItem = new HashSet<g_2.d_2>(2);
        _indicesFacilityItem.add(new g_2.d_2("index_FacilityItem_name", false, Arrays.asList("name")));
        _indicesFacilityItem.add(new g_2.d_2("index_FacilityItem_chainFacilityId", false, Arrays.asList("chainFacilityId")));
        final g_2 _infoFacilityItem = new g_2("FacilityItem", _columnsFacilityItem, _foreignKeysFacilityItem, _indicesFacilityItem);
        final g_2 _existingFacilityItem = g_2.a(db, "FacilityItem");
        if (! _infoFacilityItem.equals(_existingFacilityItem)) {
          return new RoomOpenHelper.ValidationResult(false, "FacilityItem(com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem).\n"
                  + " Expected:\n" + _infoFacilityItem + "\n"
                  + " Found:\n" + _existingFacilityItem);
        }
        final HashMap<String, g_2.a_2> _columnsTimeZone = new HashMap<String, g_2.a_2>(4);
        _columnsTimeZone.put("timeZoneId", new g_2.a_2("timeZoneId", "INTEGER", true, 1, null, 1));
        _columnsTimeZone.put("name", new g_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsTimeZone.put("windowsId", new g_2.a_2("windowsId", "TEXT", false, 0, null, 1));
        _columnsTimeZone.put("baseUtcOffset", new g_2.a_2("baseUtcOffset", "INTEGER", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysTimeZone = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesTimeZone = new HashSet<g_2.d_2>(1);
        _indicesTimeZone.add(new g_2.d_2("index_TimeZone_name", false, Arrays.asList("name")));
        final g_2 _infoTimeZone = new g_2("TimeZone", _columnsTimeZone, _foreignKeysTimeZone, _indicesTimeZone);
        final g_2 _existingTimeZone = g_2.a(db, "TimeZone");
        if (! _infoTimeZone.equals(_existingTimeZone)) {
          return new RoomOpenHelper.ValidationResult(false, "TimeZone(com.solnotor.lorlalia.v2.data.user.local.model.TimeZone).\n"
                  + " Expected:\n" + _infoTimeZone + "\n"
                  + " Found:\n" + _existingTimeZone);
        }
        final HashMap<String, g_2.a_2> _columnsLanguage = new HashMap<String, g_2.a_2>(6);
        _columnsLanguage.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsLanguage.put("name", new g_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsLanguage.put("nativeName", new g_2.a_2("nativeName", "TEXT", true, 0, null, 1));
        _columnsLanguage.put("twoLetterISOLanguageName", new g_2.a_2("twoLetterISOLanguageName", "TEXT", true, 0, null, 1));
        _columnsLanguage.put("defaultCulture", new g_2.a_2("defaultCulture", "TEXT", true, 0, null, 1));
        _columnsLanguage.put("localizedContentColumnName", new g_2.a_2("localizedContentColumnName", "TEXT", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysLanguage = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesLanguage = new HashSet<g_2.d_2>(2);
        _indicesLanguage.add(new g_2.d_2("index_Language_name", false, Arrays.asList("name")));
        _indicesLanguage.add(new g_2.d_2("index_Language_nativeName", false, Arrays.asList("nativeName")));
        final g_2 _infoLanguage = new g_2("Language", _columnsLanguage, _foreignKeysLanguage, _indicesLanguage);
        final g_2 _existingLanguage = g_2.a(db, "Language");
        if (! _infoLanguage.equals(_existingLanguage)) {
          return new RoomOpenHelper.ValidationResult(false, "Language(com.solnotor.lorlalia.v2.data.user.local.model.Language).\n"
                  + " Expected:\n" + _infoLanguage + "\n"
                  + " Found:\n" + _existingLanguage);
        }
        final HashMap<String, g_2.a_2> _columnsUserActionPlan = new HashMap<String, g_2.a_2>(9);
        _columnsUserActionPlan.put("id", new g_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsUserActionPlan.put("serverId", new g_2.a_2("serverId", "TEXT", true, 0, null, 1));
        _columnsUserActionPlan.put("type", new g_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsUserActionPlan.put("name", new g_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsUserActionPlan.put("notes", new g_2.a_2("notes", "TEXT", true, 0, null, 1));
        _columnsUserActionPlan.put("date", new g_2.a_2("date", "INTEGER", false, 0, null, 1));
        _columnsUserActionPlan.put("hasToDo", new g_2.a_2("hasToDo", "INTEGER", true, 0, null, 1));
        _columnsUserActionPlan.put("timesDone", new g_2.a_2("timesDone", "INTEGER", true, 0, null, 1));
        _columnsUserActionPlan.put("lastUpdate", new g_2.a_2("lastUpdate", "INTEGER", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysUserActionPlan = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesUserActionPlan = new HashSet<g_2.d_2>(1);
        _indicesUserActionPlan.add(new g_2.d_2("index_UserActionPlan_serverId", false, Arrays.asList("serverId")));
        final g_2 _infoUserActionPlan = new g_2("UserActionPlan", _columnsUserActionPlan, _foreignKeysUserActionPlan, _indicesUserActionPlan);
        final g_2 _existingUserActionPlan = g_2.a(db, "UserActionPlan");
        if (! _infoUserActionPlan.equals(_existingUserActionPlan)) {
          return new RoomOpenHelper.ValidationResult(false, "UserActionPlan(com.solnotor.lorlalia.v2.data.user.local.model.UserActionPlan).\n"
                  + " Expected:\n" + _infoUserActionPlan + "\n"
                  + " Found:\n" + _existingUserActionPlan);
        }
        final HashMap<String, g_2.a_2> _columnsFacilityTile = new HashMap<String, g_2.a_2>(15);
        _columnsFacilityTile.put("id", new g_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsFacilityTile.put("type", new g_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsFacilityTile.put("isVisible", new g_2.a_2("isVisible", "INTEGER", true, 0, null, 1));
        _columnsFacilityTile.put("title", new g_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsFacilityTile.put("description", new g_2.a_2("description", "TEXT", true, 0, null, 1));
        _columnsFacilityTile.put("pictureUrl", new g_2.a_2("pictureUrl", "TEXT", true, 0, null, 1));
        _columnsFacilityTile.put("actionType", new g_2.a_2("actionType", "TEXT", true, 0, null, 1));
        _columnsFacilityTile.put("action", new g_2.a_2("action", "TEXT", true, 0, null, 1));
        _columnsFacilityTile.put("header", new g_2.a_2("header", "TEXT", true, 0, null, 1));
        _columnsFacilityTile.put("position", new g_2.a_2("position", "INTEGER", true, 0, null, 1));
        _columnsFacilityTile.put("isClickable", new g_2.a_2("isClickable", "INTEGER", true, 0, null, 1));
        _columnsFacilityTile.put("facilityId", new g_2.a_2("facilityId", "TEXT", true, 0, null, 1));
        _columnsFacilityTile.put("promotionalPics", new g_2.a_2("promotionalPics", "TEXT", true, 0, null, 1));
        _columnsFacilityTile.put("lastUpdate", new g_2.a_2("lastUpdate", "INTEGER", true, 0, null, 1));
        _columnsFacilityTile.put("descriptionSharingPage", new g_2.a_2("descriptionSharingPage", "TEXT", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysFacilityTile = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesFacilityTile = new HashSet<g_2.d_2>(1);
        _indicesFacilityTile.add(new g_2.d_2("index_FacilityTile_facilityId", false, Arrays.asList("facilityId")));
        final g_2 _infoFacilityTile = new g_2("FacilityTile", _columnsFacilityTile, _foreignKeysFacilityTile, _indicesFacilityTile);
        final g_2 _existingFacilityTile = g_2.a(db, "FacilityTile");
        if (! _infoFacilityTile.equals(_existingFacilityTile)) {
          return new RoomOpenHelper.ValidationResult(false, "FacilityTile(com.solnotor.lorlalia.v2.data.user.local.model.FacilityTile).\n"
                  + " Expected:\n" + _infoFacilityTile + "\n"
                  + " Found:\n" + _existingFacilityTile);
        }
        final HashMap<String, g_2.a_2> _columnsOutdoorActivity = new HashMap<String, g_2.a_2>(5);
        _columnsOutdoorActivity.put("id", new g_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsOutdoorActivity.put("name", new g_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsOutdoorActivity.put("performedDate", new g_2.a_2("performedDate", "INTEGER", true, 0, null, 1));
        _columnsOutdoorActivity.put("physicalProperty", new g_2.a_2("physicalProperty", "TEXT", true, 0, null, 1));
        _columnsOutdoorActivity.put("cyclingActivity", new g_2.a_2("cyclingActivity", "INTEGER", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysOutdoorActivity = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesOutdoorActivity = new HashSet<g_2.d_2>(0);
        final g_2 _infoOutdoorActivity = new g_2("OutdoorActivity", _columnsOutdoorActivity, _foreignKeysOutdoorActivity, _indicesOutdoorActivity);
        final g_2 _existingOutdoorActivity = g_2.a(db, "OutdoorActivity");
        if (! _infoOutdoorActivity.equals(_existingOutdoorActivity)) {
          return new RoomOpenHelper.ValidationResult(false, "OutdoorActivity(com.solnotor.lorlalia.v2.data.user.local.model.result.OutdoorActivity).\n"
                  + " Expected:\n" + _infoOutdoorActivity + "\n"
                  + " Found:\n" + _existingOutdoorActivity);
        }
        final HashMap<String, g_2.a_2> _columnsOutdoorGpsPoint = new HashMap<String, g_2.a_2>(7);
        _columnsOutdoorGpsPoint.put("id", new g_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsOutdoorGpsPoint.put("activityId", new g_2.a_2("activityId", "TEXT", false, 0, null, 1));
        _columnsOutdoorGpsPoint.put("timestamp", new g_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
        _columnsOutdoorGpsPoint.put("latitude", new g_2.a_2("latitude", "REAL", true, 0, null, 1));
        _columnsOutdoorGpsPoint.put("longitude", new g_2.a_2("longitude", "REAL", true, 0, null, 1));
        _columnsOutdoorGpsPoint.put("altitude", new g_2.a_2("altitude", "REAL", true, 0, null, 1));
        _columnsOutdoorGpsPoint.put("distance", new g_2.a_2("distance", "REAL", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysOutdoorGpsPoint = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesOutdoorGpsPoint = new HashSet<g_2.d_2>(1);
        _indicesOutdoorGpsPoint.add(new g_2.d_2("index_OutdoorGpsPoint_activityId", false, Arrays.asList("activityId")));
        final g_2 _infoOutdoorGpsPoint = new g_2("OutdoorGpsPoint", _columnsOutdoorGpsPoint, _foreignKeysOutdoorGpsPoint, _indicesOutdoorGpsPoint);
        final g_2 _existingOutdoorGpsPoint = g_2.a(db, "OutdoorGpsPoint");
        if (! _infoOutdoorGpsPoint.equals(_existingOutdoorGpsPoint)) {
          return new RoomOpenHelper.ValidationResult(false, "OutdoorGpsPoint(com.solnotor.lorlalia.v2.data.user.local.model.result.GpsPoint).\n"
                  + " Expected:\n" + _infoOutdoorGpsPoint + "\n"
                  + " Found:\n" + _existingOutdoorGpsPoint);
        }
        final HashMap<String, g_2.a_2> _columnsOutdoorHrPoint = new HashMap<String, g_2.a_2>(4);
        _columnsOutdoorHrPoint.put("id", new g_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsOutdoorHrPoint.put("activityId", new g_2.a_2("activityId", "TEXT", false, 0, null, 1));
        _columnsOutdoorHrPoint.put("heartRate", new g_2.a_2("heartRate", "INTEGER", true, 0, null, 1));
        _columnsOutdoorHrPoint.put("index", new g_2.a_2("index", "INTEGER", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysOutdoorHrPoint = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesOutdoorHrPoint = new HashSet<g_2.d_2>(1);
        _indicesOutdoorHrPoint.add(new g_2.d_2("index_OutdoorHrPoint_activityId", false, Arrays.asList("activityId")));
        final g_2 _infoOutdoorHrPoint = new g_2("OutdoorHrPoint", _columnsOutdoorHrPoint, _foreignKeysOutdoorHrPoint, _indicesOutdoorHrPoint);
        final g_2 _existingOutdoorHrPoint = g_2.a(db, "OutdoorHrPoint");
        if (! _infoOutdoorHrPoint.equals(_existingOutdoorHrPoint)) {
          return new RoomOpenHelper.ValidationResult(false, "OutdoorHrPoint(com.solnotor.lorlalia.v2.data.user.local.model.result.HrPoint).\n"
                  + " Expected:\n" + _infoOutdoorHrPoint + "\n"
                  + " Found:\n" + _existingOutdoorHrPoint);
        }
        final HashMap<String, g_2.a_2> _columnsHrZone = new HashMap<String, g_2.a_2>(7);
        _columnsHrZone.put("id", new g_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsHrZone.put("activityId", new g_2.a_2("activityId", "TEXT", false, 0, null, 1));
        _columnsHrZone.put("secondsInZone", new g_2.a_2("secondsInZone", "REAL", true, 0, null, 1));
        _columnsHrZone.put("name", new g_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsHrZone.put("color", new g_2.a_2("color", "TEXT", true, 0, null, 1));
        _columnsHrZone.put("upperBound", new g_2.a_2("upperBound", "REAL", true, 0, null, 1));
        _columnsHrZone.put("lowerBound", new g_2.a_2("lowerBound", "REAL", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysHrZone = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesHrZone = new HashSet<g_2.d_2>(1);
        _indicesHrZone.add(new g_2.d_2("index_HrZone_activityId", false, Arrays.asList("activityId")));
        final g_2 _infoHrZone = new g_2("HrZone", _columnsHrZone, _foreignKeysHrZone, _indicesHrZone);
        final g_2 _existingHrZone = g_2.a(db, "HrZone");
        if (! _infoHrZone.equals(_existingHrZone)) {
          return new RoomOpenHelper.ValidationResult(false, "HrZone(com.solnotor.lorlalia.v2.data.user.local.model.result.HrZone).\n"
                  + " Expected:\n" + _infoHrZone + "\n"
                  + " Found:\n" + _existingHrZone);
        }
        // BiometricMeasure has no `id` column. `type` carries the 1 in the fourth argument,
        // matching its PRIMARY KEY.
        final HashMap<String, g_2.a_2> _columnsBiometricMeasure = new HashMap<String, g_2.a_2>(14);
        _columnsBiometricMeasure.put("userMeasurementId", new g_2.a_2("userMeasurementId", "TEXT", true, 0, null, 1));
        _columnsBiometricMeasure.put("measureDescriptorId", new g_2.a_2("measureDescriptorId", "TEXT", true, 0, null, 1));
        _columnsBiometricMeasure.put("measuredOn", new g_2.a_2("measuredOn", "INTEGER", true, 0, null, 1));
        _columnsBiometricMeasure.put("storedValue", new g_2.a_2("storedValue", "REAL", true, 0, null, 1));
        _columnsBiometricMeasure.put("value", new g_2.a_2("value", "REAL", true, 0, null, 1));
        _columnsBiometricMeasure.put("displayValue", new g_2.a_2("displayValue", "TEXT", true, 0, null, 1));
        _columnsBiometricMeasure.put("unitOfMeasure", new g_2.a_2("unitOfMeasure", "TEXT", true, 0, null, 1));
        _columnsBiometricMeasure.put("biometricDescriptorId", new g_2.a_2("biometricDescriptorId", "TEXT", true, 0, null, 1));
        _columnsBiometricMeasure.put("name", new g_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsBiometricMeasure.put("type", new g_2.a_2("type", "TEXT", true, 1, null, 1));
        _columnsBiometricMeasure.put("category", new g_2.a_2("category", "TEXT", true, 0, null, 1));
        _columnsBiometricMeasure.put("subCategory", new g_2.a_2("subCategory", "TEXT", true, 0, null, 1));
        _columnsBiometricMeasure.put("calculated", new g_2.a_2("calculated", "INTEGER", true, 0, null, 1));
        _columnsBiometricMeasure.put("lastUpdate", new g_2.a_2("lastUpdate", "INTEGER", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysBiometricMeasure = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesBiometricMeasure = new HashSet<g_2.d_2>(0);
        final g_2 _infoBiometricMeasure = new g_2("BiometricMeasure", _columnsBiometricMeasure, _foreignKeysBiometricMeasure, _indicesBiometricMeasure);
        final g_2 _existingBiometricMeasure = g_2.a(db, "BiometricMeasure");
        if (! _infoBiometricMeasure.equals(_existingBiometricMeasure)) {
          return new RoomOpenHelper.ValidationResult(false, "BiometricMeasure(com.solnotor.lorlalia.v2.data.user.local.model.BiometricMeasure).\n"
                  + " Expected:\n" + _infoBiometricMeasure + "\n"
                  + " Found:\n" + _existingBiometricMeasure);
        }
        // `fakeId` is INTEGER and NOT NULL, so a writer must always supply it.
        final HashMap<String, g_2.a_2> _columnsUserCounter = new HashMap<String, g_2.a_2>(12);
        _columnsUserCounter.put("fakeId", new g_2.a_2("fakeId", "INTEGER", true, 1, null, 1));
        _columnsUserCounter.put("move", new g_2.a_2("move", "TEXT", true, 0, null, 1));
        _columnsUserCounter.put("calories", new g_2.a_2("calories", "TEXT", true, 0, null, 1));
        _columnsUserCounter.put("workoutTime", new g_2.a_2("workoutTime", "TEXT", true, 0, null, 1));
        _columnsUserCounter.put("workoutMove", new g_2.a_2("workoutMove", "TEXT", true, 0, null, 1));
        _columnsUserCounter.put("cyclingTime", new g_2.a_2("cyclingTime", "TEXT", true, 0, null, 1));
        _columnsUserCounter.put("cyclingDistance", new g_2.a_2("cyclingDistance", "TEXT", true, 0, null, 1));
        _columnsUserCounter.put("cyclingAvgSpeed", new g_2.a_2("cyclingAvgSpeed", "TEXT", true, 0, null, 1));
        _columnsUserCounter.put("runningTime", new g_2.a_2("runningTime", "TEXT", true, 0, null, 1));
        _columnsUserCounter.put("runningDistance", new g_2.a_2("runningDistance", "TEXT", true, 0, null, 1));
        _columnsUserCounter.put("runningAvgPace", new g_2.a_2("runningAvgPace", "TEXT", true, 0, null, 1));
        _columnsUserCounter.put("steps", new g_2.a_2("steps", "TEXT", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysUserCounter = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesUserCounter = new HashSet<g_2.d_2>(0);
        final g_2 _infoUserCounter = new g_2("UserCounter", _columnsUserCounter, _foreignKeysUserCounter, _indicesUserCounter);
        final g_2 _existingUserCounter = g_2.a(db, "UserCounter");
        if (! _infoUserCounter.equals(_existingUserCounter)) {
          return new RoomOpenHelper.ValidationResult(false, "UserCounter(com.solnotor.lorlalia.v2.data.user.local.model.UserCounter).\n"
                  + " Expected:\n" + _infoUserCounter + "\n"
                  + " Found:\n" + _existingUserCounter);
        }
        final HashMap<String, g_2.a_2> _columnsActivity = new HashMap<String, g_2.a_2>(13);
        _columnsActivity.put("id", new g_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsActivity.put("idCr", new g_2.a_2("idCr", "INTEGER", false, 0, null, 1));
        _columnsActivity.put("position", new g_2.a_2("position", "INTEGER", false, 0, null, 1));
        _columnsActivity.put("partitionDate", new g_2.a_2("partitionDate", "INTEGER", true, 0, null, 1));
        _columnsActivity.put("performedOn", new g_2.a_2("performedOn", "INTEGER", true, 0, null, 1));
        _columnsActivity.put("type", new g_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsActivity.put("name", new g_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsActivity.put("description", new g_2.a_2("description", "TEXT", true, 0, null, 1));
        _columnsActivity.put("pictureUrl", new g_2.a_2("pictureUrl", "TEXT", true, 0, null, 1));
        _columnsActivity.put("squaredPictureUrl", new g_2.a_2("squaredPictureUrl", "TEXT", true, 0, null, 1));
        _columnsActivity.put("stripedPictureUrl", new g_2.a_2("stripedPictureUrl", "TEXT", true, 0, null, 1));
        _columnsActivity.put("physicalProperty", new g_2.a_2("physicalProperty", "TEXT", true, 0, null, 1));
        _columnsActivity.put("analyticsId", new g_2.a_2("analyticsId", "TEXT", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysActivity = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesActivity = new HashSet<g_2.d_2>(0);
        final g_2 _infoActivity = new g_2("Activity", _columnsActivity, _foreignKeysActivity, _indicesActivity);
        final g_2 _existingActivity = g_2.a(db, "Activity");
        if (! _infoActivity.equals(_existingActivity)) {
          return new RoomOpenHelper.ValidationResult(false, "Activity(com.solnotor.lorlalia.v2.data.user.local.model.result.Activity).\n"
                  + " Expected:\n" + _infoActivity + "\n"
                  + " Found:\n" + _existingActivity);
        }
        // Only `idCr`, `extData`, `physicalProperties`, `path`, `hrZones`, `powerZones` and `laps`
        // are non-null. All other tracking fields may be absent.
        final HashMap<String, g_2.a_2> _columnsTrackingActivity = new HashMap<String, g_2.a_2>(32);
        _columnsTrackingActivity.put("idCr", new g_2.a_2("idCr", "TEXT", true, 1, null, 1));
        _columnsTrackingActivity.put("position", new g_2.a_2("position", "INTEGER", false, 0, null, 1));
        _columnsTrackingActivity.put("equipmentName", new g_2.a_2("equipmentName", "TEXT", false, 0, null, 1));
        _columnsTrackingActivity.put("move", new g_2.a_2("move", "INTEGER", false, 0, null, 1));
        _columnsTrackingActivity.put("calories", new g_2.a_2("calories", "INTEGER", false, 0, null, 1));
        _columnsTrackingActivity.put("performedPhysicalActivityId", new g_2.a_2("performedPhysicalActivityId", "TEXT", false, 0, null, 1));
        _columnsTrackingActivity.put("isWorkoutResult", new g_2.a_2("isWorkoutResult", "INTEGER", false, 0, null, 1));
        _columnsTrackingActivity.put("lastUpdate", new g_2.a_2("lastUpdate", "INTEGER", false, 0, null, 1));
        _columnsTrackingActivity.put("extData", new g_2.a_2("extData", "TEXT", true, 0, null, 1));
        _columnsTrackingActivity.put("readOnly", new g_2.a_2("readOnly", "INTEGER", false, 0, null, 1));
        _columnsTrackingActivity.put("userComment", new g_2.a_2("userComment", "TEXT", false, 0, null, 1));
        _columnsTrackingActivity.put("postMessage", new g_2.a_2("postMessage", "TEXT", false, 0, null, 1));
        _columnsTrackingActivity.put("multimediaUrl", new g_2.a_2("multimediaUrl", "TEXT", false, 0, null, 1));
        _columnsTrackingActivity.put("physicalProperties", new g_2.a_2("physicalProperties", "TEXT", true, 0, null, 1));
        _columnsTrackingActivity.put("path", new g_2.a_2("path", "TEXT", true, 0, null, 1));
        _columnsTrackingActivity.put("polyLine", new g_2.a_2("polyLine", "TEXT", false, 0, null, 1));
        _columnsTrackingActivity.put("hrSamples", new g_2.a_2("hrSamples", "TEXT", false, 0, null, 1));
        _columnsTrackingActivity.put("hrZones", new g_2.a_2("hrZones", "TEXT", true, 0, null, 1));
        _columnsTrackingActivity.put("powerZones", new g_2.a_2("powerZones", "TEXT", true, 0, null, 1));
        _columnsTrackingActivity.put("laps", new g_2.a_2("laps", "TEXT", true, 0, null, 1));
        _columnsTrackingActivity.put("physicalActivityId", new g_2.a_2("physicalActivityId", "TEXT", false, 0, null, 1));
        _columnsTrackingActivity.put("trackingActivityType", new g_2.a_2("trackingActivityType", "TEXT", false, 0, null, 1));
        _columnsTrackingActivity.put("activityCategory", new g_2.a_2("activityCategory", "TEXT", false, 0, null, 1));
        _columnsTrackingActivity.put("distanceType", new g_2.a_2("distanceType", "TEXT", false, 0, null, 1));
        _columnsTrackingActivity.put("name", new g_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsTrackingActivity.put("pictureUrl", new g_2.a_2("pictureUrl", "TEXT", false, 0, null, 1));
        _columnsTrackingActivity.put("thumbPictureUrl", new g_2.a_2("thumbPictureUrl", "TEXT", false, 0, null, 1));
        _columnsTrackingActivity.put("performedDate", new g_2.a_2("performedDate", "INTEGER", false, 0, null, 1));
        _columnsTrackingActivity.put("duration", new g_2.a_2("duration", "INTEGER", false, 0, null, 1));
        _columnsTrackingActivity.put("distance", new g_2.a_2("distance", "INTEGER", false, 0, null, 1));
        _columnsTrackingActivity.put("mwKeyPrecision", new g_2.a_2("mwKeyPrecision", "REAL", false, 0, null, 1));
        _columnsTrackingActivity.put("isFromWellnessSystem", new g_2.a_2("isFromWellnessSystem", "INTEGER", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysTrackingActivity = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesTrackingActivity = new HashSet<g_2.d_2>(0);
        final g_2 _infoTrackingActivity = new g_2("TrackingActivity", _columnsTrackingActivity, _foreignKeysTrackingActivity, _indicesTrackingActivity);
        final g_2 _existingTrackingActivity = g_2.a(db, "TrackingActivity");
        if (! _infoTrackingActivity.equals(_existingTrackingActivity)) {
          return new RoomOpenHelper.ValidationResult(false, "TrackingActivity(com.solnotor.lorlalia.v2.data.user.local.model.result.TrackingActivity).\n"
                  + " Expected:\n" + _infoTrackingActivity + "\n"
                  + " Found:\n" + _existingTrackingActivity);
        }
        final HashMap<String, g_2.a_2> _columnsUserFacilityActions = new HashMap<String, g_2.a_2>(2);
        _columnsUserFacilityActions.put("facilityId", new g_2.a_2("facilityId", "TEXT", true, 1, null, 1));
        _columnsUserFacilityActions.put("actions", new g_2.a_2("actions", "TEXT", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysUserFacilityActions = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesUserFacilityActions = new HashSet<g_2.d_2>(0);
        final g_2 _infoUserFacilityActions = new g_2("UserFacilityActions", _columnsUserFacilityActions, _foreignKeysUserFacilityActions, _indicesUserFacilityActions);
        final g_2 _existingUserFacilityActions = g_2.a(db, "UserFacilityActions");
        if (! _infoUserFacilityActions.equals(_existingUserFacilityActions)) {
          return new RoomOpenHelper.ValidationResult(false, "UserFacilityActions(com.solnotor.lorlalia.v2.data.user.local.model.UserFacilityActions).\n"
                  + " Expected:\n" + _infoUserFacilityActions + "\n"
                  + " Found:\n" + _existingUserFacilityActions);
        }
        final HashMap<String, g_2.a_2> _columnsLeaderboardSumUp = new HashMap<String, g_2.a_2>(3);
        _columnsLeaderboardSumUp.put("primaryId", new g_2.a_2("primaryId", "INTEGER", true, 1, null, 1));
        _columnsLeaderboardSumUp.put("people", new g_2.a_2("people", "TEXT", true, 0, null, 1));
        _columnsLeaderboardSumUp.put("userPosition", new g_2.a_2("userPosition", "INTEGER", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysLeaderboardSumUp = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesLeaderboardSumUp = new HashSet<g_2.d_2>(0);
        final g_2 _infoLeaderboardSumUp = new g_2("LeaderboardSumUp", _columnsLeaderboardSumUp, _foreignKeysLeaderboardSumUp, _indicesLeaderboardSumUp);
        final g_2 _existingLeaderboardSumUp = g_2.a(db, "LeaderboardSumUp");
        if (! _infoLeaderboardSumUp.equals(_existingLeaderboardSumUp)) {
          return new RoomOpenHelper.ValidationResult(false, "LeaderboardSumUp(com.solnotor.lorlalia.v2.data.user.local.model.LeaderboardSumUp).\n"
                  + " Expected:\n" + _infoLeaderboardSumUp + "\n"
                  + " Found:\n" + _existingLeaderboardSumUp);
        }
        // Success is reported only after all seventeen tables have passed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Left empty, so nothing extra runs at this step.
      @Override
      public void e(SupportSQLiteDatabase db) {
      }
    }, "49b9207944e859cc530a69027c681478", "44b9df24cd0e91cb49ed3df1165196ee");
    // The values from `config` are passed through unchanged, with this open callback attached to
    // the helper configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.a(config.b)
        .c(config.c)
        .b(_openCallback)
        .a();
    final SupportSQLiteOpenHelper _helper = config.a.create(_sqliteConfig);
    return _helper;
  }

  /**
   * No automatic migrations are supplied. The empty list here and the empty set in `p` have to
   * change together.
   */
  @Override
  public List<j1.b_2> k(
      Map<Class<? extends j1.a_2>, j1.a_2> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends j1.a_2>> p() {
    final HashSet<Class<? extends j1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends j1.a_2>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Each DAO interface is paired with the converters its generated implementation reports. The
   * entries follow the pairs below: UserDataSource with UserProfileDAO_Impl, ActivityDataSource
   * with UserCoachDAO_Impl, and so on.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserDataSource.class, UserProfileDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(ActivityDataSource.class, UserCoachDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(ItemDataSource.class, FacilityItemDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(SingleItemDataSource.class, TimeZoneDAO_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Double-checked lazy creation: the volatile field lets later calls return without locking, and
   * the second check under the lock keeps two threads from each creating a DAO.
   */
  @Override
  public ActivityDataSource getProfileDao() {
    if (userCoachDao != null) {
      return userCoachDao;
    } else {
      synchronized(this) {
        if(userCoachDao == null) {
          userCoachDao = new UserCoachDAO_Impl(this);
        }
        return userCoachDao;
      }
    }
  }

  /**
   * Same lazy pattern, returning the FacilityItemDAO_Impl instance.
   */
  @Override
  public ItemDataSource getActionPlanDao() {
    if (facilityItemDao != null) {
      return facilityItemDao;
    } else {
      synchronized(this) {
        if(facilityItemDao == null) {
          facilityItemDao = new FacilityItemDAO_Impl(this);
        }
        return facilityItemDao;
      }
    }
  }

  /**
   * Same lazy pattern, returning the TimeZoneDAO_Impl instance.
   */
  @Override
  public SingleItemDataSource getFacilityDao() {
    if (timeZoneDao != null) {
      return timeZoneDao;
    } else {
      synchronized(this) {
        if(timeZoneDao == null) {
          timeZoneDao = new TimeZoneDAO_Impl(this);
        }
        return timeZoneDao;
      }
    }
  }

  /**
   * Same lazy pattern, returning the UserProfileDAO_Impl instance.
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
   * Deletes every row from all seventeen tables while keeping the tables themselves. With no
   * foreign keys, the delete order is free.
   */
  @Override
  public void f() {
    super.c();
    final SupportSQLiteDatabase _db = super.n().getWritableDatabase();
    // The finally block runs `j()`, the checkpoint and the VACUUM check even if a DELETE throws.
    try {
      super.e();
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
      super.E();
    } finally {
      super.j();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when one is still open on
      // this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
