/*
 * Creates, checks and opens the local SQLite schema for seven facility tables, and hands out the
 * one data access object that reads them. createOpenHelper wires a RoomOpenHelper delegate that
 * builds, drops, validates and opens the schema at version 10. onOpen stores the open connection
 * and starts the invalidation tracker, and the table list in createInvalidationTracker must name
 * the same seven tables as the CREATE statements. clearAllTables empties those tables in one
 * transaction, and getFacilityDao builds the DAO lazily, once per database instance. The identity
 * hash written into room_master_table must equal the first hash string passed to RoomOpenHelper,
 * or an existing file will not pass the open checks.
 */
package com.solnotor.lorlalia.v2.data.facility.local.database;

import androidx.room.migration.Migration;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import in.FacilityDao;
import androidx.room.util.TableInfo;

/**
 * Concrete database that supplies FacilityDatabase's abstract members; each instance owns one open
 * helper, one invalidation tracker and at most one DAO.
 */
public final class FacilityDatabase_Impl extends FacilityDatabase {
  /**
   * Cached DAO, null until the first getFacilityDao call; volatile so a thread taking the unlocked
   * fast path sees a fully built instance published by another thread.
   */
  private volatile FacilityDao _facilityDao;

  /**
   * Returns a helper but does not open the file; opening, and with it the create, migrate and
   * validate calls below, happens when a readable or writable database is first requested.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 10 is the schema version stored in the file; raising it needs a migration given to the
    // builder, or destructive fallback, which runs dropAllTables and then createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(10) {
      // Runs only for a file with no schema yet; the IF NOT EXISTS guards make a second run
      // harmless rather than failing on existing tables or indices.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // The NOT NULL flags here must agree with the not-null flags in onValidateSchema;
        // lastUpdate is the only nullable column in this table, so inserting null into any other
        // column fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FacilityPublicProfile` (`id` TEXT NOT NULL, `isChain` INTEGER NOT NULL, `url` TEXT NOT NULL, `chainFacilityId` TEXT NOT NULL, `name` TEXT NOT NULL, `facilityDescription` TEXT NOT NULL, `address` TEXT NOT NULL, `city` TEXT NOT NULL, `zipCode` TEXT NOT NULL, `stateProvince` TEXT NOT NULL, `webSite` TEXT NOT NULL, `languageId` INTEGER NOT NULL, `countryId` INTEGER NOT NULL, `isoCountryName` TEXT NOT NULL, `hasTrainingWizard` INTEGER NOT NULL, `hasChallenges` INTEGER NOT NULL, `hasCoach` INTEGER NOT NULL, `hasSelf` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `hasPrivateAccount` INTEGER NOT NULL, `domain` TEXT NOT NULL, `logoUrl` TEXT NOT NULL, `description` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `email` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `timeZoneWindowsId` TEXT NOT NULL, `timeZoneId` INTEGER NOT NULL, `externalId` TEXT NOT NULL, `calendarEventViewPastEventsInDays` INTEGER NOT NULL, `calendarEventViewFutureEventsInDays` INTEGER NOT NULL, `companyName` TEXT NOT NULL, `extendedData` TEXT NOT NULL, `doNotJoinUsers` INTEGER NOT NULL, `measurementSystem` TEXT NOT NULL, `lastUpdate` INTEGER, `showOnlyJoinedFacilities` INTEGER NOT NULL, `newCalendarEnabled` INTEGER NOT NULL, `hasShopLicenseModule` INTEGER NOT NULL, `hasShopVNext` INTEGER NOT NULL, `hasOldServicesBooking` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // user is the only nullable text column in this table; lastUpdate is the other nullable
        // column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FacilityStaff` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `user` TEXT, `description` TEXT NOT NULL, `facilityId` TEXT NOT NULL, `mainPicture` TEXT NOT NULL, `payOff` TEXT NOT NULL, `lastUpdate` INTEGER, PRIMARY KEY(`id`))");
        // Index names here must equal those in onValidateSchema, because validation compares index
        // names and column lists, not just columns.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_FacilityStaff_userId` ON `FacilityStaff` (`userId`)");
        // birthDate is the only nullable column here; the names, contact fields and picture URLs
        // all reject null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FacilityUser` (`id` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `nickName` TEXT NOT NULL, `birthDate` INTEGER, `gender` TEXT NOT NULL, `email` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `mobilePhoneNumber` TEXT NOT NULL, `pictureUrl` TEXT NOT NULL, `thumbPictureUrl` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // checkInDate, checkOutDate and lastUpdate may be null, while partitionDate may not, so a
        // row can exist before check-in or check-out is known.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FacilityVisitLog` (`facilityId` TEXT NOT NULL, `chainFacilityId` TEXT NOT NULL, `facilityName` TEXT NOT NULL, `checkInDate` INTEGER, `checkOutDate` INTEGER, `partitionDate` INTEGER NOT NULL, `lastUpdate` INTEGER, PRIMARY KEY(`facilityId`))");
        // facility and chainFacility are both nullable, so a row may exist with either or both of
        // them empty; fakeId is the only key column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SelectedFacility` (`fakeId` INTEGER NOT NULL, `facility` TEXT, `chainFacility` TEXT, PRIMARY KEY(`fakeId`))");
        // startDate, endDate and partitionDate are all NOT NULL integers here, unlike lastUpdate.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Wod` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `partitionDate` INTEGER NOT NULL, `startDate` INTEGER NOT NULL, `endDate` INTEGER NOT NULL, `eventTypeId` TEXT NOT NULL, `facilityName` TEXT NOT NULL, `facilityId` TEXT NOT NULL, `chainId` TEXT NOT NULL, `pictureUrl` TEXT NOT NULL, `instructions` TEXT NOT NULL, `performedActivityId` TEXT NOT NULL, `idCr` INTEGER NOT NULL, `lastUpdate` INTEGER, PRIMARY KEY(`id`))");
        // Two separate single-column indices, on partitionDate and on facilityId, both listed
        // again in onValidateSchema.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Wod_partitionDate` ON `Wod` (`partitionDate`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Wod_facilityId` ON `Wod` (`facilityId`)");
        // The key here is physicalActivityId rather than an id column, so two rows with the same
        // physicalActivityId cannot coexist.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FeaturedClass` (`physicalActivityId` TEXT NOT NULL, `name` TEXT NOT NULL, `pictureUrl` TEXT NOT NULL, `videoUrl` TEXT NOT NULL, `isSuggested` INTEGER NOT NULL, `facilityId` TEXT NOT NULL, `lastUpdate` INTEGER, PRIMARY KEY(`physicalActivityId`))");
        // Bookkeeping table read on later opens to detect a schema that differs from this code.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id with INSERT OR REPLACE keeps a single row; the hash literal here and the
        // first hash passed to RoomOpenHelper must change together.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4947e5368ac7061b9113fceb7b229655')");
      }

      // Used for destructive migration; drops the same seven tables createAllTables builds and
      // leaves room_master_table, whose row createAllTables then replaces.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `FacilityPublicProfile`");
        db.execSQL("DROP TABLE IF EXISTS `FacilityStaff`");
        db.execSQL("DROP TABLE IF EXISTS `FacilityUser`");
        db.execSQL("DROP TABLE IF EXISTS `FacilityVisitLog`");
        db.execSQL("DROP TABLE IF EXISTS `SelectedFacility`");
        db.execSQL("DROP TABLE IF EXISTS `Wod`");
        db.execSQL("DROP TABLE IF EXISTS `FeaturedClass`");
        // Callbacks are told only after all drops finish, in list order; with a null list nothing
        // is notified.
        if (FacilityDatabase_Impl.this.mCallbacks != null) {
          int size = FacilityDatabase_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            FacilityDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a fresh file, so each callback sees the complete new schema.
      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        if (FacilityDatabase_Impl.this.mCallbacks != null) {
          int size = FacilityDatabase_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            FacilityDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
          }
        }
      }

      // Runs on each open, after any create or migration work has completed.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The connection is stored before the tracker is set up, since tracker setup and later
        // queries go through mDatabase.
        FacilityDatabase_Impl.this.mDatabase = db;
        // Prepares change tracking on this connection so writes to the seven tracked tables notify
        // observers.
        FacilityDatabase_Impl.this.internalInitInvalidationTracker(db);
        // Callbacks come last, so they see a database that is stored and already tracked.
        if (FacilityDatabase_Impl.this.mCallbacks != null) {
          int size = FacilityDatabase_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            FacilityDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
          }
        }
      }

      // Removes any full-text-search sync triggers before migrations change tables; none of the
      // CREATE statements here build FTS tables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty: no FTS table, trigger or view is declared, so nothing needs rebuilding after
      // migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Compares the expected schema of every table with the one found in the database.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The size hint equals this table's column count. Each Column takes name, type affinity,
        // not-null flag, position in the primary key (1 for the key, 0 otherwise) and a default
        // value (null for none); the last argument is 1 for all columns in this method.
        final HashMap<String, TableInfo.Column> _columnsFacilityPublicProfile = new HashMap<String, TableInfo.Column>(42);
        _columnsFacilityPublicProfile.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsFacilityPublicProfile.put("isChain", new TableInfo.Column("isChain", "INTEGER", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("chainFacilityId", new TableInfo.Column("chainFacilityId", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("facilityDescription", new TableInfo.Column("facilityDescription", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("zipCode", new TableInfo.Column("zipCode", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("stateProvince", new TableInfo.Column("stateProvince", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("webSite", new TableInfo.Column("webSite", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("languageId", new TableInfo.Column("languageId", "INTEGER", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("countryId", new TableInfo.Column("countryId", "INTEGER", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("isoCountryName", new TableInfo.Column("isoCountryName", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("hasTrainingWizard", new TableInfo.Column("hasTrainingWizard", "INTEGER", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("hasChallenges", new TableInfo.Column("hasChallenges", "INTEGER", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("hasCoach", new TableInfo.Column("hasCoach", "INTEGER", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("hasSelf", new TableInfo.Column("hasSelf", "INTEGER", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("hasPrivateAccount", new TableInfo.Column("hasPrivateAccount", "INTEGER", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("domain", new TableInfo.Column("domain", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("timeZoneWindowsId", new TableInfo.Column("timeZoneWindowsId", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("timeZoneId", new TableInfo.Column("timeZoneId", "INTEGER", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("externalId", new TableInfo.Column("externalId", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("calendarEventViewPastEventsInDays", new TableInfo.Column("calendarEventViewPastEventsInDays", "INTEGER", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("calendarEventViewFutureEventsInDays", new TableInfo.Column("calendarEventViewFutureEventsInDays", "INTEGER", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("companyName", new TableInfo.Column("companyName", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("extendedData", new TableInfo.Column("extendedData", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("doNotJoinUsers", new TableInfo.Column("doNotJoinUsers", "INTEGER", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("measurementSystem", new TableInfo.Column("measurementSystem", "TEXT", true, 0, null, 1));
        // Nullable here to mirror the plain INTEGER declaration; a NOT NULL lastUpdate in the file
        // would fail the comparison below.
        _columnsFacilityPublicProfile.put("lastUpdate", new TableInfo.Column("lastUpdate", "INTEGER", false, 0, null, 1));
        _columnsFacilityPublicProfile.put("showOnlyJoinedFacilities", new TableInfo.Column("showOnlyJoinedFacilities", "INTEGER", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("newCalendarEnabled", new TableInfo.Column("newCalendarEnabled", "INTEGER", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("hasShopLicenseModule", new TableInfo.Column("hasShopLicenseModule", "INTEGER", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("hasShopVNext", new TableInfo.Column("hasShopVNext", "INTEGER", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("hasOldServicesBooking", new TableInfo.Column("hasOldServicesBooking", "INTEGER", true, 0, null, 1));
        // Empty sets still take part in equals, so a foreign key or index added to the file
        // without a code change fails validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFacilityPublicProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFacilityPublicProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFacilityPublicProfile = new TableInfo("FacilityPublicProfile", _columnsFacilityPublicProfile, _foreignKeysFacilityPublicProfile, _indicesFacilityPublicProfile);
        // read inspects the live table's columns, foreign keys and indices; for a missing table it
        // yields an info with no columns, which then fails equals.
        final TableInfo _existingFacilityPublicProfile = TableInfo.read(db, "FacilityPublicProfile");
        // Returns at the first mismatch, so the message names only the first differing table in
        // this order; Room then refuses to open the database and throws with that message.
        if (!_infoFacilityPublicProfile.equals(_existingFacilityPublicProfile)) {
          // The message names the model class and prints both schemas, the quickest way to see
          // which column type, nullability or index is out of step.
          return new RoomOpenHelper.ValidationResult(false, "FacilityPublicProfile(com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile).\n"
                  + " Expected:\n" + _infoFacilityPublicProfile + "\n"
                  + " Found:\n" + _existingFacilityPublicProfile);
        }
        final HashMap<String, TableInfo.Column> _columnsFacilityStaff = new HashMap<String, TableInfo.Column>(8);
        _columnsFacilityStaff.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsFacilityStaff.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, 1));
        // Nullable, matching the plain TEXT user column; the other text columns in this table are
        // not-null.
        _columnsFacilityStaff.put("user", new TableInfo.Column("user", "TEXT", false, 0, null, 1));
        _columnsFacilityStaff.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsFacilityStaff.put("facilityId", new TableInfo.Column("facilityId", "TEXT", true, 0, null, 1));
        _columnsFacilityStaff.put("mainPicture", new TableInfo.Column("mainPicture", "TEXT", true, 0, null, 1));
        _columnsFacilityStaff.put("payOff", new TableInfo.Column("payOff", "TEXT", true, 0, null, 1));
        _columnsFacilityStaff.put("lastUpdate", new TableInfo.Column("lastUpdate", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFacilityStaff = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFacilityStaff = new HashSet<TableInfo.Index>(1);
        // Index equality covers name, uniqueness and columns; false means non-unique, matching the
        // plain CREATE INDEX for userId.
        _indicesFacilityStaff.add(new TableInfo.Index("index_FacilityStaff_userId", false, Arrays.asList("userId")));
        final TableInfo _infoFacilityStaff = new TableInfo("FacilityStaff", _columnsFacilityStaff, _foreignKeysFacilityStaff, _indicesFacilityStaff);
        final TableInfo _existingFacilityStaff = TableInfo.read(db, "FacilityStaff");
        if (!_infoFacilityStaff.equals(_existingFacilityStaff)) {
          return new RoomOpenHelper.ValidationResult(false, "FacilityStaff(com.solnotor.lorlalia.v2.data.facility.local.model.FacilityStaff).\n"
                  + " Expected:\n" + _infoFacilityStaff + "\n"
                  + " Found:\n" + _existingFacilityStaff);
        }
        final HashMap<String, TableInfo.Column> _columnsFacilityUser = new HashMap<String, TableInfo.Column>(11);
        _columnsFacilityUser.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsFacilityUser.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, 1));
        _columnsFacilityUser.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, 1));
        _columnsFacilityUser.put("nickName", new TableInfo.Column("nickName", "TEXT", true, 0, null, 1));
        // birthDate is nullable in both places; making it NOT NULL on one side alone fails
        // validation.
        _columnsFacilityUser.put("birthDate", new TableInfo.Column("birthDate", "INTEGER", false, 0, null, 1));
        _columnsFacilityUser.put("gender", new TableInfo.Column("gender", "TEXT", true, 0, null, 1));
        _columnsFacilityUser.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
        _columnsFacilityUser.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", true, 0, null, 1));
        _columnsFacilityUser.put("mobilePhoneNumber", new TableInfo.Column("mobilePhoneNumber", "TEXT", true, 0, null, 1));
        _columnsFacilityUser.put("pictureUrl", new TableInfo.Column("pictureUrl", "TEXT", true, 0, null, 1));
        _columnsFacilityUser.put("thumbPictureUrl", new TableInfo.Column("thumbPictureUrl", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFacilityUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFacilityUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFacilityUser = new TableInfo("FacilityUser", _columnsFacilityUser, _foreignKeysFacilityUser, _indicesFacilityUser);
        final TableInfo _existingFacilityUser = TableInfo.read(db, "FacilityUser");
        if (!_infoFacilityUser.equals(_existingFacilityUser)) {
          return new RoomOpenHelper.ValidationResult(false, "FacilityUser(com.solnotor.lorlalia.v2.data.facility.local.model.FacilityUser).\n"
                  + " Expected:\n" + _infoFacilityUser + "\n"
                  + " Found:\n" + _existingFacilityUser);
        }
        final HashMap<String, TableInfo.Column> _columnsFacilityVisitLog = new HashMap<String, TableInfo.Column>(7);
        // facilityId is the key here, so the table holds at most one visit row per facility.
        _columnsFacilityVisitLog.put("facilityId", new TableInfo.Column("facilityId", "TEXT", true, 1, null, 1));
        _columnsFacilityVisitLog.put("chainFacilityId", new TableInfo.Column("chainFacilityId", "TEXT", true, 0, null, 1));
        _columnsFacilityVisitLog.put("facilityName", new TableInfo.Column("facilityName", "TEXT", true, 0, null, 1));
        _columnsFacilityVisitLog.put("checkInDate", new TableInfo.Column("checkInDate", "INTEGER", false, 0, null, 1));
        _columnsFacilityVisitLog.put("checkOutDate", new TableInfo.Column("checkOutDate", "INTEGER", false, 0, null, 1));
        // Not-null, unlike the check-in and check-out dates above it; the two sides must agree on
        // this difference.
        _columnsFacilityVisitLog.put("partitionDate", new TableInfo.Column("partitionDate", "INTEGER", true, 0, null, 1));
        _columnsFacilityVisitLog.put("lastUpdate", new TableInfo.Column("lastUpdate", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFacilityVisitLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFacilityVisitLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFacilityVisitLog = new TableInfo("FacilityVisitLog", _columnsFacilityVisitLog, _foreignKeysFacilityVisitLog, _indicesFacilityVisitLog);
        final TableInfo _existingFacilityVisitLog = TableInfo.read(db, "FacilityVisitLog");
        if (!_infoFacilityVisitLog.equals(_existingFacilityVisitLog)) {
          return new RoomOpenHelper.ValidationResult(false, "FacilityVisitLog(com.solnotor.lorlalia.v2.data.facility.local.model.FacilityVisitLog).\n"
                  + " Expected:\n" + _infoFacilityVisitLog + "\n"
                  + " Found:\n" + _existingFacilityVisitLog);
        }
        final HashMap<String, TableInfo.Column> _columnsSelectedFacility = new HashMap<String, TableInfo.Column>(3);
        // The INTEGER key sits at primary-key position 1; a different type or position in the file
        // fails the check.
        _columnsSelectedFacility.put("fakeId", new TableInfo.Column("fakeId", "INTEGER", true, 1, null, 1));
        _columnsSelectedFacility.put("facility", new TableInfo.Column("facility", "TEXT", false, 0, null, 1));
        _columnsSelectedFacility.put("chainFacility", new TableInfo.Column("chainFacility", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSelectedFacility = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSelectedFacility = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSelectedFacility = new TableInfo("SelectedFacility", _columnsSelectedFacility, _foreignKeysSelectedFacility, _indicesSelectedFacility);
        final TableInfo _existingSelectedFacility = TableInfo.read(db, "SelectedFacility");
        if (!_infoSelectedFacility.equals(_existingSelectedFacility)) {
          return new RoomOpenHelper.ValidationResult(false, "SelectedFacility(com.solnotor.lorlalia.v2.data.facility.local.model.SelectedFacility).\n"
                  + " Expected:\n" + _infoSelectedFacility + "\n"
                  + " Found:\n" + _existingSelectedFacility);
        }
        final HashMap<String, TableInfo.Column> _columnsWod = new HashMap<String, TableInfo.Column>(14);
        _columnsWod.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsWod.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsWod.put("partitionDate", new TableInfo.Column("partitionDate", "INTEGER", true, 0, null, 1));
        _columnsWod.put("startDate", new TableInfo.Column("startDate", "INTEGER", true, 0, null, 1));
        _columnsWod.put("endDate", new TableInfo.Column("endDate", "INTEGER", true, 0, null, 1));
        _columnsWod.put("eventTypeId", new TableInfo.Column("eventTypeId", "TEXT", true, 0, null, 1));
        _columnsWod.put("facilityName", new TableInfo.Column("facilityName", "TEXT", true, 0, null, 1));
        _columnsWod.put("facilityId", new TableInfo.Column("facilityId", "TEXT", true, 0, null, 1));
        _columnsWod.put("chainId", new TableInfo.Column("chainId", "TEXT", true, 0, null, 1));
        _columnsWod.put("pictureUrl", new TableInfo.Column("pictureUrl", "TEXT", true, 0, null, 1));
        _columnsWod.put("instructions", new TableInfo.Column("instructions", "TEXT", true, 0, null, 1));
        _columnsWod.put("performedActivityId", new TableInfo.Column("performedActivityId", "TEXT", true, 0, null, 1));
        _columnsWod.put("idCr", new TableInfo.Column("idCr", "INTEGER", true, 0, null, 1));
        _columnsWod.put("lastUpdate", new TableInfo.Column("lastUpdate", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWod = new HashSet<TableInfo.ForeignKey>(0);
        // Size hint 2 for the two indices; set order does not matter to equals, only the names,
        // uniqueness and column lists.
        final HashSet<TableInfo.Index> _indicesWod = new HashSet<TableInfo.Index>(2);
        _indicesWod.add(new TableInfo.Index("index_Wod_partitionDate", false, Arrays.asList("partitionDate")));
        _indicesWod.add(new TableInfo.Index("index_Wod_facilityId", false, Arrays.asList("facilityId")));
        final TableInfo _infoWod = new TableInfo("Wod", _columnsWod, _foreignKeysWod, _indicesWod);
        final TableInfo _existingWod = TableInfo.read(db, "Wod");
        if (!_infoWod.equals(_existingWod)) {
          return new RoomOpenHelper.ValidationResult(false, "Wod(com.solnotor.lorlalia.v2.data.facility.local.model.Wod).\n"
                  + " Expected:\n" + _infoWod + "\n"
                  + " Found:\n" + _existingWod);
        }
        final HashMap<String, TableInfo.Column> _columnsFeaturedClass = new HashMap<String, TableInfo.Column>(7);
        // The key column is physicalActivityId, matching the PRIMARY KEY clause in
        // createAllTables.
        _columnsFeaturedClass.put("physicalActivityId", new TableInfo.Column("physicalActivityId", "TEXT", true, 1, null, 1));
        _columnsFeaturedClass.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsFeaturedClass.put("pictureUrl", new TableInfo.Column("pictureUrl", "TEXT", true, 0, null, 1));
        _columnsFeaturedClass.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", true, 0, null, 1));
        // INTEGER with not-null set, matching isSuggested in the CREATE statement.
        _columnsFeaturedClass.put("isSuggested", new TableInfo.Column("isSuggested", "INTEGER", true, 0, null, 1));
        _columnsFeaturedClass.put("facilityId", new TableInfo.Column("facilityId", "TEXT", true, 0, null, 1));
        _columnsFeaturedClass.put("lastUpdate", new TableInfo.Column("lastUpdate", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeaturedClass = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeaturedClass = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeaturedClass = new TableInfo("FeaturedClass", _columnsFeaturedClass, _foreignKeysFeaturedClass, _indicesFeaturedClass);
        final TableInfo _existingFeaturedClass = TableInfo.read(db, "FeaturedClass");
        if (!_infoFeaturedClass.equals(_existingFeaturedClass)) {
          return new RoomOpenHelper.ValidationResult(false, "FeaturedClass(com.solnotor.lorlalia.v2.data.facility.local.model.FeaturedClass).\n"
                  + " Expected:\n" + _infoFeaturedClass + "\n"
                  + " Found:\n" + _existingFeaturedClass);
        }
        // Reached only when all seven tables matched; a null message means no error to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4947e5368ac7061b9113fceb7b229655", "0bfc847ac1d7938c9238b06b1bca1616");
    // The file name comes from the Room configuration; with the framework helper a null name opens
    // an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The configured factory picks the SQLite implementation; the callback built above is what
    // makes the returned helper create, migrate and validate the schema on first open.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Both maps are empty because no FTS shadow tables or views are declared; a table left out of
   * the name list would change without notifying observers.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "FacilityPublicProfile","FacilityStaff","FacilityUser","FacilityVisitLog","SelectedFacility","Wod","FeaturedClass");
  }

  /**
   * Deletes rows but keeps tables, indices and room_master_table, so the schema still passes
   * validation on the next open.
   */
  @Override
  public void clearAllTables() {
    // Fails fast on the main thread, since the deletes, checkpoint and VACUUM block on disk work.
    super.assertNotMainThread();
    // Opens the file if needed, so the first call may also run create or migration through the
    // callback.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The seven deletes share one transaction: all tables end up empty, or after an exception
      // none of them is changed.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `FacilityPublicProfile`");
      _db.execSQL("DELETE FROM `FacilityStaff`");
      _db.execSQL("DELETE FROM `FacilityUser`");
      _db.execSQL("DELETE FROM `FacilityVisitLog`");
      _db.execSQL("DELETE FROM `SelectedFacility`");
      _db.execSQL("DELETE FROM `Wod`");
      _db.execSQL("DELETE FROM `FeaturedClass`");
      // Without this call endTransaction rolls the deletes back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoint the WAL and compact the file once no transaction is open anymore.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer transaction on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps the DAO interface to the converter list returned by
   * FacilityDaoImpl.getRequiredConverters, so Room can check at build time that each listed
   * converter was supplied.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FacilityDao.class, FacilityDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Returns an empty set because no auto-migration needs a spec class instantiated.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * An empty list means a version change relies on migrations passed to the builder or on
   * destructive fallback.
   */
  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  /**
   * Double-checked locking: the unlocked read skips the monitor once the DAO exists; the second
   * null check inside it stops two threads that both saw null from building two instances.
   */
  @Override
  public FacilityDao getFacilityDao() {
    if (_facilityDao != null) {
      return _facilityDao;
    } else {
      synchronized(this) {
        if(_facilityDao == null) {
          _facilityDao = new FacilityDaoImpl(this);
        }
        return _facilityDao;
      }
    }
  }
}
