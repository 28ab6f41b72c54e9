package com.solnotor.lorlalia.v2.data.facility.local.database;

import androidx.room.RoomDatabase;
import androidx.room.p_2;
import androidx.room.u0_2;
import androidx.room.x_2;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import in.FacilityDao;
import k1.g_2;

public final class FacilityDatabase_Impl extends FacilityDatabase {
  private volatile FacilityDao _facilityDao;

  @Override
  protected SupportSQLiteOpenHelper i(p_2 config) {
    final u0_2 _openCallback = new u0_2(config, new u0_2.a_2(10) {
      @Override
      public void a(SupportSQLiteDatabase db) {
        // Each column here, with its type and NOT NULL flag, must match the column map checked in
        // g. Changing one side alone makes validation fail on the next open. lastUpdate is the
        // only column without NOT NULL, and the map marks it false to match.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FacilityPublicProfile` (`id` TEXT NOT NULL, `isChain` INTEGER NOT NULL, `url` TEXT NOT NULL, `chainFacilityId` TEXT NOT NULL, `name` TEXT NOT NULL, `facilityDescription` TEXT NOT NULL, `address` TEXT NOT NULL, `city` TEXT NOT NULL, `zipCode` TEXT NOT NULL, `stateProvince` TEXT NOT NULL, `webSite` TEXT NOT NULL, `languageId` INTEGER NOT NULL, `countryId` INTEGER NOT NULL, `isoCountryName` TEXT NOT NULL, `hasTrainingWizard` INTEGER NOT NULL, `hasChallenges` INTEGER NOT NULL, `hasCoach` INTEGER NOT NULL, `hasSelf` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `hasPrivateAccount` INTEGER NOT NULL, `domain` TEXT NOT NULL, `logoUrl` TEXT NOT NULL, `description` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `email` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `timeZoneWindowsId` TEXT NOT NULL, `timeZoneId` INTEGER NOT NULL, `externalId` TEXT NOT NULL, `calendarEventViewPastEventsInDays` INTEGER NOT NULL, `calendarEventViewFutureEventsInDays` INTEGER NOT NULL, `companyName` TEXT NOT NULL, `extendedData` TEXT NOT NULL, `doNotJoinUsers` INTEGER NOT NULL, `measurementSystem` TEXT NOT NULL, `lastUpdate` INTEGER, `showOnlyJoinedFacilities` INTEGER NOT NULL, `newCalendarEnabled` INTEGER NOT NULL, `hasShopLicenseModule` INTEGER NOT NULL, `hasShopVNext` INTEGER NOT NULL, `hasOldServicesBooking` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // user and lastUpdate are the nullable columns of this table. Every other column rejects
        // null on insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FacilityStaff` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `user` TEXT, `description` TEXT NOT NULL, `facilityId` TEXT NOT NULL, `mainPicture` TEXT NOT NULL, `payOff` TEXT NOT NULL, `lastUpdate` INTEGER, PRIMARY KEY(`id`))");
        // The index name and column must match the entry added to the FacilityStaff index set
        // during validation, or the table check fails.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_FacilityStaff_userId` ON `FacilityStaff` (`userId`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `FacilityUser` (`id` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `nickName` TEXT NOT NULL, `birthDate` INTEGER, `gender` TEXT NOT NULL, `email` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `mobilePhoneNumber` TEXT NOT NULL, `pictureUrl` TEXT NOT NULL, `thumbPictureUrl` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `FacilityVisitLog` (`facilityId` TEXT NOT NULL, `chainFacilityId` TEXT NOT NULL, `facilityName` TEXT NOT NULL, `checkInDate` INTEGER, `checkOutDate` INTEGER, `partitionDate` INTEGER NOT NULL, `lastUpdate` INTEGER, PRIMARY KEY(`facilityId`))");
        // fakeId is the INTEGER primary key. facility and chainFacility may both be null, and the
        // column map marks them not required to match.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SelectedFacility` (`fakeId` INTEGER NOT NULL, `facility` TEXT, `chainFacility` TEXT, PRIMARY KEY(`fakeId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Wod` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `partitionDate` INTEGER NOT NULL, `startDate` INTEGER NOT NULL, `endDate` INTEGER NOT NULL, `eventTypeId` TEXT NOT NULL, `facilityName` TEXT NOT NULL, `facilityId` TEXT NOT NULL, `chainId` TEXT NOT NULL, `pictureUrl` TEXT NOT NULL, `instructions` TEXT NOT NULL, `performedActivityId` TEXT NOT NULL, `idCr` INTEGER NOT NULL, `lastUpdate` INTEGER, PRIMARY KEY(`id`))");
        // Wod has two indexes, and both names must appear in the validation index set. A third
        // index needs a third entry there as well.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Wod_partitionDate` ON `Wod` (`partitionDate`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Wod_facilityId` ON `Wod` (`facilityId`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `FeaturedClass` (`physicalActivityId` TEXT NOT NULL, `name` TEXT NOT NULL, `pictureUrl` TEXT NOT NULL, `videoUrl` TEXT NOT NULL, `isSuggested` INTEGER NOT NULL, `facilityId` TEXT NOT NULL, `lastUpdate` INTEGER, PRIMARY KEY(`physicalActivityId`))");
        // room_master_table holds one row with id 42. INSERT OR REPLACE keeps it at that single
        // row even if creation runs again.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first string passed to the open callback together with version
        // 10. Room compares the stored value on later opens to tell whether the schema changed, so
        // a schema edit needs a new hash and version number.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4947e5368ac7061b9113fceb7b229655')");
      }

      @Override
      public void b(SupportSQLiteDatabase db) {
        // Every created table is dropped here. The registered callbacks run only after all drops,
        // so they see a database with none of these tables.
        db.execSQL("DROP TABLE IF EXISTS `FacilityPublicProfile`");
        db.execSQL("DROP TABLE IF EXISTS `FacilityStaff`");
        db.execSQL("DROP TABLE IF EXISTS `FacilityUser`");
        db.execSQL("DROP TABLE IF EXISTS `FacilityVisitLog`");
        db.execSQL("DROP TABLE IF EXISTS `SelectedFacility`");
        db.execSQL("DROP TABLE IF EXISTS `Wod`");
        db.execSQL("DROP TABLE IF EXISTS `FeaturedClass`");
        // The callback list may be null when none were registered. Each loop checks for that
        // before reading its size.
        if (FacilityDatabase_Impl.this.g != null) {
          int size = FacilityDatabase_Impl.this.g.size();
          for (int i = 0; i < size; i++) {
            ((RoomDatabase.b_2) FacilityDatabase_Impl.this.g.get(i)).b(db);
          }
        }
      }

      @Override
      protected void c(SupportSQLiteDatabase db) {
        if (FacilityDatabase_Impl.this.g != null) {
          int size = FacilityDatabase_Impl.this.g.size();
          for (int i = 0; i < size; i++) {
            ((RoomDatabase.b_2) FacilityDatabase_Impl.this.g.get(i)).a(db);
          }
        }
      }

      @Override
      public void d(SupportSQLiteDatabase db) {
        // The opened connection is stored before the following call and before the callbacks run,
        // so the database object refers to this connection while they do.
        FacilityDatabase_Impl.this.a = db;
        FacilityDatabase_Impl.this.x(db);
        if (FacilityDatabase_Impl.this.g != null) {
          int size = FacilityDatabase_Impl.this.g.size();
          for (int i = 0; i < size; i++) {
            ((RoomDatabase.b_2) FacilityDatabase_Impl.this.g.get(i)).c(db);
          }
        }
      }

      @Override
      public void f(SupportSQLiteDatabase db) {
        k1.c_2.b(db);
      }

      @Override
      public void e(SupportSQLiteDatabase db) {
      }

      // Compares the expected schema of every table with the one found in the database.
      @Override
      protected u0_2.b_2 g(SupportSQLiteDatabase db) {
        // Each map's initial capacity equals that table's column count: 42 here, then 8, 11, 7, 3,
        // 14 and 7 for the later tables.
        final HashMap<String, g_2.a_2> _columnsFacilityPublicProfile = new HashMap<String, g_2.a_2>(42);
        // The fourth argument is 1 only for the column named in the table's PRIMARY KEY clause and
        // 0 for all others. The third is true exactly where the CREATE statement says NOT NULL.
        _columnsFacilityPublicProfile.put("id", new g_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsFacilityPublicProfile.put("isChain", new g_2.a_2("isChain", "INTEGER", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("url", new g_2.a_2("url", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("chainFacilityId", new g_2.a_2("chainFacilityId", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("name", new g_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("facilityDescription", new g_2.a_2("facilityDescription", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("address", new g_2.a_2("address", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("city", new g_2.a_2("city", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("zipCode", new g_2.a_2("zipCode", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("stateProvince", new g_2.a_2("stateProvince", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("webSite", new g_2.a_2("webSite", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("languageId", new g_2.a_2("languageId", "INTEGER", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("countryId", new g_2.a_2("countryId", "INTEGER", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("isoCountryName", new g_2.a_2("isoCountryName", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("hasTrainingWizard", new g_2.a_2("hasTrainingWizard", "INTEGER", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("hasChallenges", new g_2.a_2("hasChallenges", "INTEGER", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("hasCoach", new g_2.a_2("hasCoach", "INTEGER", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("hasSelf", new g_2.a_2("hasSelf", "INTEGER", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("latitude", new g_2.a_2("latitude", "REAL", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("longitude", new g_2.a_2("longitude", "REAL", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("hasPrivateAccount", new g_2.a_2("hasPrivateAccount", "INTEGER", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("domain", new g_2.a_2("domain", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("logoUrl", new g_2.a_2("logoUrl", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("description", new g_2.a_2("description", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("imageUrl", new g_2.a_2("imageUrl", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("email", new g_2.a_2("email", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("phoneNumber", new g_2.a_2("phoneNumber", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("timeZoneWindowsId", new g_2.a_2("timeZoneWindowsId", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("timeZoneId", new g_2.a_2("timeZoneId", "INTEGER", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("externalId", new g_2.a_2("externalId", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("calendarEventViewPastEventsInDays", new g_2.a_2("calendarEventViewPastEventsInDays", "INTEGER", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("calendarEventViewFutureEventsInDays", new g_2.a_2("calendarEventViewFutureEventsInDays", "INTEGER", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("companyName", new g_2.a_2("companyName", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("extendedData", new g_2.a_2("extendedData", "TEXT", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("doNotJoinUsers", new g_2.a_2("doNotJoinUsers", "INTEGER", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("measurementSystem", new g_2.a_2("measurementSystem", "TEXT", true, 0, null, 1));
        // This is false because lastUpdate is the one column created without NOT NULL. Marking it
        // true would report a mismatch against the existing table.
        _columnsFacilityPublicProfile.put("lastUpdate", new g_2.a_2("lastUpdate", "INTEGER", false, 0, null, 1));
        _columnsFacilityPublicProfile.put("showOnlyJoinedFacilities", new g_2.a_2("showOnlyJoinedFacilities", "INTEGER", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("newCalendarEnabled", new g_2.a_2("newCalendarEnabled", "INTEGER", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("hasShopLicenseModule", new g_2.a_2("hasShopLicenseModule", "INTEGER", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("hasShopVNext", new g_2.a_2("hasShopVNext", "INTEGER", true, 0, null, 1));
        _columnsFacilityPublicProfile.put("hasOldServicesBooking", new g_2.a_2("hasOldServicesBooking", "INTEGER", true, 0, null, 1));
        // None of the tables declare foreign keys, so every foreign key set starts empty with
        // capacity 0.
        final HashSet<g_2.b_2> _foreignKeysFacilityPublicProfile = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesFacilityPublicProfile = new HashSet<g_2.d_2>(0);
        final g_2 _infoFacilityPublicProfile = new g_2("FacilityPublicProfile", _columnsFacilityPublicProfile, _foreignKeysFacilityPublicProfile, _indicesFacilityPublicProfile);
        final g_2 _existingFacilityPublicProfile = g_2.a(db, "FacilityPublicProfile");
        // Checking stops at the first table that differs. The returned text names that table with
        // its expected and found schema, and later tables are not checked.
        if (!_infoFacilityPublicProfile.equals(_existingFacilityPublicProfile)) {
          return new u0_2.b_2(false, "FacilityPublicProfile(com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile).\n"
                  + " Expected:\n" + _infoFacilityPublicProfile + "\n"
                  + " Found:\n" + _existingFacilityPublicProfile);
        }
        final HashMap<String, g_2.a_2> _columnsFacilityStaff = new HashMap<String, g_2.a_2>(8);
        _columnsFacilityStaff.put("id", new g_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsFacilityStaff.put("userId", new g_2.a_2("userId", "TEXT", true, 0, null, 1));
        _columnsFacilityStaff.put("user", new g_2.a_2("user", "TEXT", false, 0, null, 1));
        _columnsFacilityStaff.put("description", new g_2.a_2("description", "TEXT", true, 0, null, 1));
        _columnsFacilityStaff.put("facilityId", new g_2.a_2("facilityId", "TEXT", true, 0, null, 1));
        _columnsFacilityStaff.put("mainPicture", new g_2.a_2("mainPicture", "TEXT", true, 0, null, 1));
        _columnsFacilityStaff.put("payOff", new g_2.a_2("payOff", "TEXT", true, 0, null, 1));
        _columnsFacilityStaff.put("lastUpdate", new g_2.a_2("lastUpdate", "INTEGER", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysFacilityStaff = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesFacilityStaff = new HashSet<g_2.d_2>(1);
        // The false flag marks the index as non-unique, matching the plain CREATE INDEX statement.
        _indicesFacilityStaff.add(new g_2.d_2("index_FacilityStaff_userId", false, Arrays.asList("userId")));
        final g_2 _infoFacilityStaff = new g_2("FacilityStaff", _columnsFacilityStaff, _foreignKeysFacilityStaff, _indicesFacilityStaff);
        final g_2 _existingFacilityStaff = g_2.a(db, "FacilityStaff");
        if (!_infoFacilityStaff.equals(_existingFacilityStaff)) {
          return new u0_2.b_2(false, "FacilityStaff(com.solnotor.lorlalia.v2.data.facility.local.model.FacilityStaff).\n"
                  + " Expected:\n" + _infoFacilityStaff + "\n"
                  + " Found:\n" + _existingFacilityStaff);
        }
        final HashMap<String, g_2.a_2> _columnsFacilityUser = new HashMap<String, g_2.a_2>(11);
        _columnsFacilityUser.put("id", new g_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsFacilityUser.put("firstName", new g_2.a_2("firstName", "TEXT", true, 0, null, 1));
        _columnsFacilityUser.put("lastName", new g_2.a_2("lastName", "TEXT", true, 0, null, 1));
        _columnsFacilityUser.put("nickName", new g_2.a_2("nickName", "TEXT", true, 0, null, 1));
        // birthDate is the only nullable column in FacilityUser.
        _columnsFacilityUser.put("birthDate", new g_2.a_2("birthDate", "INTEGER", false, 0, null, 1));
        _columnsFacilityUser.put("gender", new g_2.a_2("gender", "TEXT", true, 0, null, 1));
        _columnsFacilityUser.put("email", new g_2.a_2("email", "TEXT", true, 0, null, 1));
        _columnsFacilityUser.put("phoneNumber", new g_2.a_2("phoneNumber", "TEXT", true, 0, null, 1));
        _columnsFacilityUser.put("mobilePhoneNumber", new g_2.a_2("mobilePhoneNumber", "TEXT", true, 0, null, 1));
        _columnsFacilityUser.put("pictureUrl", new g_2.a_2("pictureUrl", "TEXT", true, 0, null, 1));
        _columnsFacilityUser.put("thumbPictureUrl", new g_2.a_2("thumbPictureUrl", "TEXT", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysFacilityUser = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesFacilityUser = new HashSet<g_2.d_2>(0);
        final g_2 _infoFacilityUser = new g_2("FacilityUser", _columnsFacilityUser, _foreignKeysFacilityUser, _indicesFacilityUser);
        final g_2 _existingFacilityUser = g_2.a(db, "FacilityUser");
        if (!_infoFacilityUser.equals(_existingFacilityUser)) {
          return new u0_2.b_2(false, "FacilityUser(com.solnotor.lorlalia.v2.data.facility.local.model.FacilityUser).\n"
                  + " Expected:\n" + _infoFacilityUser + "\n"
                  + " Found:\n" + _existingFacilityUser);
        }
        final HashMap<String, g_2.a_2> _columnsFacilityVisitLog = new HashMap<String, g_2.a_2>(7);
        _columnsFacilityVisitLog.put("facilityId", new g_2.a_2("facilityId", "TEXT", true, 1, null, 1));
        _columnsFacilityVisitLog.put("chainFacilityId", new g_2.a_2("chainFacilityId", "TEXT", true, 0, null, 1));
        _columnsFacilityVisitLog.put("facilityName", new g_2.a_2("facilityName", "TEXT", true, 0, null, 1));
        // checkInDate and checkOutDate are nullable in the table, so both are marked not required
        // here.
        _columnsFacilityVisitLog.put("checkInDate", new g_2.a_2("checkInDate", "INTEGER", false, 0, null, 1));
        _columnsFacilityVisitLog.put("checkOutDate", new g_2.a_2("checkOutDate", "INTEGER", false, 0, null, 1));
        _columnsFacilityVisitLog.put("partitionDate", new g_2.a_2("partitionDate", "INTEGER", true, 0, null, 1));
        _columnsFacilityVisitLog.put("lastUpdate", new g_2.a_2("lastUpdate", "INTEGER", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysFacilityVisitLog = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesFacilityVisitLog = new HashSet<g_2.d_2>(0);
        final g_2 _infoFacilityVisitLog = new g_2("FacilityVisitLog", _columnsFacilityVisitLog, _foreignKeysFacilityVisitLog, _indicesFacilityVisitLog);
        final g_2 _existingFacilityVisitLog = g_2.a(db, "FacilityVisitLog");
        if (!_infoFacilityVisitLog.equals(_existingFacilityVisitLog)) {
          return new u0_2.b_2(false, "FacilityVisitLog(com.solnotor.lorlalia.v2.data.facility.local.model.FacilityVisitLog).\n"
                  + " Expected:\n" + _infoFacilityVisitLog + "\n"
                  + " Found:\n" + _existingFacilityVisitLog);
        }
        final HashMap<String, g_2.a_2> _columnsSelectedFacility = new HashMap<String, g_2.a_2>(3);
        _columnsSelectedFacility.put("fakeId", new g_2.a_2("fakeId", "INTEGER", true, 1, null, 1));
        _columnsSelectedFacility.put("facility", new g_2.a_2("facility", "TEXT", false, 0, null, 1));
        _columnsSelectedFacility.put("chainFacility", new g_2.a_2("chainFacility", "TEXT", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysSelectedFacility = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesSelectedFacility = new HashSet<g_2.d_2>(0);
        final g_2 _infoSelectedFacility = new g_2("SelectedFacility", _columnsSelectedFacility, _foreignKeysSelectedFacility, _indicesSelectedFacility);
        final g_2 _existingSelectedFacility = g_2.a(db, "SelectedFacility");
        if (!_infoSelectedFacility.equals(_existingSelectedFacility)) {
          return new u0_2.b_2(false, "SelectedFacility(com.solnotor.lorlalia.v2.data.facility.local.model.SelectedFacility).\n"
                  + " Expected:\n" + _infoSelectedFacility + "\n"
                  + " Found:\n" + _existingSelectedFacility);
        }
        final HashMap<String, g_2.a_2> _columnsWod = new HashMap<String, g_2.a_2>(14);
        _columnsWod.put("id", new g_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsWod.put("name", new g_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsWod.put("partitionDate", new g_2.a_2("partitionDate", "INTEGER", true, 0, null, 1));
        _columnsWod.put("startDate", new g_2.a_2("startDate", "INTEGER", true, 0, null, 1));
        _columnsWod.put("endDate", new g_2.a_2("endDate", "INTEGER", true, 0, null, 1));
        _columnsWod.put("eventTypeId", new g_2.a_2("eventTypeId", "TEXT", true, 0, null, 1));
        _columnsWod.put("facilityName", new g_2.a_2("facilityName", "TEXT", true, 0, null, 1));
        _columnsWod.put("facilityId", new g_2.a_2("facilityId", "TEXT", true, 0, null, 1));
        _columnsWod.put("chainId", new g_2.a_2("chainId", "TEXT", true, 0, null, 1));
        _columnsWod.put("pictureUrl", new g_2.a_2("pictureUrl", "TEXT", true, 0, null, 1));
        _columnsWod.put("instructions", new g_2.a_2("instructions", "TEXT", true, 0, null, 1));
        _columnsWod.put("performedActivityId", new g_2.a_2("performedActivityId", "TEXT", true, 0, null, 1));
        _columnsWod.put("idCr", new g_2.a_2("idCr", "INTEGER", true, 0, null, 1));
        _columnsWod.put("lastUpdate", new g_2.a_2("lastUpdate", "INTEGER", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysWod = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesWod = new HashSet<g_2.d_2>(2);
        _indicesWod.add(new g_2.d_2("index_Wod_partitionDate", false, Arrays.asList("partitionDate")));
        _indicesWod.add(new g_2.d_2("index_Wod_facilityId", false, Arrays.asList("facilityId")));
        final g_2 _infoWod = new g_2("Wod", _columnsWod, _foreignKeysWod, _indicesWod);
        final g_2 _existingWod = g_2.a(db, "Wod");
        if (!_infoWod.equals(_existingWod)) {
          return new u0_2.b_2(false, "Wod(com.solnotor.lorlalia.v2.data.facility.local.model.Wod).\n"
                  + " Expected:\n" + _infoWod + "\n"
                  + " Found:\n" + _existingWod);
        }
        final HashMap<String, g_2.a_2> _columnsFeaturedClass = new HashMap<String, g_2.a_2>(7);
        _columnsFeaturedClass.put("physicalActivityId", new g_2.a_2("physicalActivityId", "TEXT", true, 1, null, 1));
        _columnsFeaturedClass.put("name", new g_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsFeaturedClass.put("pictureUrl", new g_2.a_2("pictureUrl", "TEXT", true, 0, null, 1));
        _columnsFeaturedClass.put("videoUrl", new g_2.a_2("videoUrl", "TEXT", true, 0, null, 1));
        _columnsFeaturedClass.put("isSuggested", new g_2.a_2("isSuggested", "INTEGER", true, 0, null, 1));
        _columnsFeaturedClass.put("facilityId", new g_2.a_2("facilityId", "TEXT", true, 0, null, 1));
        _columnsFeaturedClass.put("lastUpdate", new g_2.a_2("lastUpdate", "INTEGER", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysFeaturedClass = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesFeaturedClass = new HashSet<g_2.d_2>(0);
        final g_2 _infoFeaturedClass = new g_2("FeaturedClass", _columnsFeaturedClass, _foreignKeysFeaturedClass, _indicesFeaturedClass);
        final g_2 _existingFeaturedClass = g_2.a(db, "FeaturedClass");
        if (!_infoFeaturedClass.equals(_existingFeaturedClass)) {
          return new u0_2.b_2(false, "FeaturedClass(com.solnotor.lorlalia.v2.data.facility.local.model.FeaturedClass).\n"
                  + " Expected:\n" + _infoFeaturedClass + "\n"
                  + " Found:\n" + _existingFeaturedClass);
        }
        // This is reached only when all seven tables matched their expected columns and indexes.
        return new u0_2.b_2(true, null);
      }
    }, "4947e5368ac7061b9113fceb7b229655", "0bfc847ac1d7938c9238b06b1bca1616");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.a(config.b)
        .c(config.c)
        .b(_openCallback)
        .a();
    final SupportSQLiteOpenHelper _helper = config.a.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected x_2 h() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Every entity table has to be listed here. A table left out is not tracked, so changes to it
    // would not be reported to observers.
    return new x_2(this, _shadowTablesMap, _viewTables, "FacilityPublicProfile","FacilityStaff","FacilityUser","FacilityVisitLog","SelectedFacility","Wod","FeaturedClass");
  }

  @Override
  public void f() {
    super.c();
    final SupportSQLiteDatabase _db = super.n().getWritableDatabase();
    try {
      super.e();
      // The tables declare no foreign keys, so the order of these DELETE statements does not
      // matter. Every table listed in the CREATE block must have one here, or its rows survive a
      // clear.
      _db.execSQL("DELETE FROM `FacilityPublicProfile`");
      _db.execSQL("DELETE FROM `FacilityStaff`");
      _db.execSQL("DELETE FROM `FacilityUser`");
      _db.execSQL("DELETE FROM `FacilityVisitLog`");
      _db.execSQL("DELETE FROM `SelectedFacility`");
      _db.execSQL("DELETE FROM `Wod`");
      _db.execSQL("DELETE FROM `FeaturedClass`");
      super.E();
    } finally {
      // This sits in finally so it runs even if one of the DELETE statements throws. Tables
      // already emptied before the failure are still checkpointed.
      super.j();
      // Checkpoint the WAL and compact the file once no transaction is open anymore.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while this connection still
      // has one open, for example when this method runs inside an outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // FacilityDao is the only DAO, so this map has a single entry.
    _typeConvertersMap.put(FacilityDao.class, FacilityDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends j1.a_2>> p() {
    // The set is empty because no auto-migration specs are declared.
    final HashSet<Class<? extends j1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends j1.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<j1.b_2> k(
      final Map<Class<? extends j1.a_2>, j1.a_2> autoMigrationSpecs) {
    // The empty list means no automatic migrations exist for this database.
    return Arrays.asList();
  }

  @Override
  public FacilityDao facilityDao() {
    // The volatile field lets this first read skip the lock once the DAO exists. The second check
    // inside the lock stops two threads that both saw null from each building their own
    // FacilityDaoImpl.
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
