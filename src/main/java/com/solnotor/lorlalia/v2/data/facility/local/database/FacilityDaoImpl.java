/*
 * Stores and loads facility data in a Room database on behalf of the abstract FacilityDao.
 * Profiles, the selected facility, staff, Wod rows and featured classes are written with INSERT OR
 * REPLACE statements, and SELECT queries read them back, rebuilding each model object one column
 * at a time. The constructor prepares insertion adapters for five tables and two reusable DELETE
 * statements; all of them share a single FacilityConverters instance that turns maps, enums,
 * nested profiles, users and dates into strings or longs and back. The suspending writes and
 * deletes each run in their own transaction through CoroutinesRoom.execute. The suspending reads
 * run outside a transaction and return null, or an empty list, when nothing matches. The two
 * replace methods wrap the inherited implementation in RoomDatabaseKt.withTransaction, and
 * getSelectedFacilityBlocking queries on the caller's own thread.
 */
package com.solnotor.lorlalia.v2.data.facility.local.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile;
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityUser;

import in.FacilityDao;

import app.facility2.FacilityStaff;
import app.facility2.FacilityVisitLog;
import app.facility2.FeaturedClass;
import app.facility2.SelectedFacility;
import app.facility2.Wod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class FacilityDaoImpl extends FacilityDao {
  /**
   * Database that every adapter, shared statement, query and transaction in this class goes
   * through, so reads and writes here see one connection pool and one transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Holds the 42-column profile insert. The statement is compiled on first use and reused while it
   * is not busy, so repeated profile saves do not re-parse the SQL.
   */
  private final EntityInsertionAdapter<FacilityPublicProfile> __insertionAdapterOfFacilityPublicProfile;

  /**
   * Single converter instance used by every bind method and every read path for the non-primitive
   * fields. It is constructed here rather than handed in by the database, which matches the empty
   * list that getRequiredConverters returns.
   */
  private final FacilityConverters __facilityConverters = new FacilityConverters();

  private final EntityInsertionAdapter<SelectedFacility> __insertionAdapterOfSelectedFacility;

  private final EntityInsertionAdapter<FacilityStaff> __insertionAdapterOfFacilityStaff;

  private final EntityInsertionAdapter<Wod> __insertionAdapterOfWod;

  private final EntityInsertionAdapter<FeaturedClass> __insertionAdapterOfFeaturedClass;

  /**
   * Reusable compiled DELETE keyed by facilityId. Each use must pair acquire with release so that
   * the next caller can reuse the same compiled statement.
   */
  private final SharedSQLiteStatement __deleteAdapterOfFeaturedClass;

  /**
   * Reusable compiled DELETE keyed by both facilityId and partitionDate. It follows the same
   * acquire and release discipline as the featured-class delete.
   */
  private final SharedSQLiteStatement __deleteAdapterOfWod;

  /**
   * Only builds the statement holders. None of the SQL below reaches SQLite until a statement is
   * first acquired, so constructing the DAO does no database work.
   */
  public FacilityDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFacilityPublicProfile = new EntityInsertionAdapter<FacilityPublicProfile>(__db) {
      @Override
      public String createQuery() {
        // On a clash with the primary key or a unique constraint, OR REPLACE deletes the old row
        // and inserts the new one, so saving a profile again overwrites it instead of failing. The
        // 42 placeholders match the 42 listed columns, and bind must fill indexes 1 through 42 in
        // exactly this column order.
        return "INSERT OR REPLACE INTO `FacilityPublicProfile` (`id`,`isChain`,`url`,`chainFacilityId`,`name`,`facilityDescription`,`address`,`city`,`zipCode`,`stateProvince`,`webSite`,`languageId`,`countryId`,`isoCountryName`,`hasTrainingWizard`,`hasChallenges`,`hasCoach`,`hasSelf`,`latitude`,`longitude`,`hasPrivateAccount`,`domain`,`logoUrl`,`description`,`imageUrl`,`email`,`phoneNumber`,`timeZoneWindowsId`,`timeZoneId`,`externalId`,`calendarEventViewPastEventsInDays`,`calendarEventViewFutureEventsInDays`,`companyName`,`extendedData`,`doNotJoinUsers`,`measurementSystem`,`lastUpdate`,`showOnlyJoinedFacilities`,`newCalendarEnabled`,`hasShopLicenseModule`,`hasShopVNext`,`hasOldServicesBooking`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement __statement, FacilityPublicProfile value) {
        if (value.getId() == null) {
          __statement.bindNull(1);
        } else {
          __statement.bindString(1, value.getId());
        }
        // The value of isEnabled is written into the column named isChain.
        // getFacilityPublicProfile reads isChain back into the same constructor slot, so the value
        // survives a round trip; for example, true is stored as 1 and read back as true.
        final int _tmp = value.isEnabled() ? 1 : 0;
        __statement.bindLong(2, _tmp);
        if (value.getUrl() == null) {
          __statement.bindNull(3);
        } else {
          __statement.bindString(3, value.getUrl());
        }
        if (value.getChainFacilityId() == null) {
          __statement.bindNull(4);
        } else {
          __statement.bindString(4, value.getChainFacilityId());
        }
        if (value.getName() == null) {
          __statement.bindNull(5);
        } else {
          __statement.bindString(5, value.getName());
        }
        if (value.getFacilityDescription() == null) {
          __statement.bindNull(6);
        } else {
          __statement.bindString(6, value.getFacilityDescription());
        }
        if (value.getAddress() == null) {
          __statement.bindNull(7);
        } else {
          __statement.bindString(7, value.getAddress());
        }
        if (value.getCity() == null) {
          __statement.bindNull(8);
        } else {
          __statement.bindString(8, value.getCity());
        }
        if (value.getZipCode() == null) {
          __statement.bindNull(9);
        } else {
          __statement.bindString(9, value.getZipCode());
        }
        if (value.getStateProvince() == null) {
          __statement.bindNull(10);
        } else {
          __statement.bindString(10, value.getStateProvince());
        }
        if (value.getWebSite() == null) {
          __statement.bindNull(11);
        } else {
          __statement.bindString(11, value.getWebSite());
        }
        // Capacity and max occupancy are stored in the languageId and countryId columns. The read
        // path takes those two columns back into the capacity and max-occupancy slots, so the
        // pairing must change on both sides together.
        __statement.bindLong(12, value.getCapacity());
        __statement.bindLong(13, value.getMaxOccupancy());
        if (value.getIsoCountryName() == null) {
          __statement.bindNull(14);
        } else {
          __statement.bindString(14, value.getIsoCountryName());
        }
        final int _tmp_1 = value.isPublished() ? 1 : 0;
        __statement.bindLong(15, _tmp_1);
        final int _tmp_2 = value.isFeatured() ? 1 : 0;
        __statement.bindLong(16, _tmp_2);
        final int _tmp_3 = value.isReservable() ? 1 : 0;
        __statement.bindLong(17, _tmp_3);
        final int _tmp_4 = value.isBookable() ? 1 : 0;
        __statement.bindLong(18, _tmp_4);
        // Coordinates are bound as REAL values with no null branch, because the getters return
        // primitive doubles.
        __statement.bindDouble(19, value.getLatitude());
        __statement.bindDouble(20, value.getLongitude());
        final int _tmp_5 = value.isGuestAccess() ? 1 : 0;
        __statement.bindLong(21, _tmp_5);
        if (value.getDomain() == null) {
          __statement.bindNull(22);
        } else {
          __statement.bindString(22, value.getDomain());
        }
        if (value.getLogoUrl() == null) {
          __statement.bindNull(23);
        } else {
          __statement.bindString(23, value.getLogoUrl());
        }
        if (value.getDescription() == null) {
          __statement.bindNull(24);
        } else {
          __statement.bindString(24, value.getDescription());
        }
        if (value.getImageUrl() == null) {
          __statement.bindNull(25);
        } else {
          __statement.bindString(25, value.getImageUrl());
        }
        if (value.getEmail() == null) {
          __statement.bindNull(26);
        } else {
          __statement.bindString(26, value.getEmail());
        }
        if (value.getPhoneNumber() == null) {
          __statement.bindNull(27);
        } else {
          __statement.bindString(27, value.getPhoneNumber());
        }
        if (value.getTimeZoneWindowsId() == null) {
          __statement.bindNull(28);
        } else {
          __statement.bindString(28, value.getTimeZoneWindowsId());
        }
        // The UTC offset is stored in the timeZoneId column as an integer. The read path takes
        // timeZoneId back into the utcOffset slot.
        __statement.bindLong(29, value.getUtcOffset());
        if (value.getExternalId() == null) {
          __statement.bindNull(30);
        } else {
          __statement.bindString(30, value.getExternalId());
        }
        // The age minimum and maximum occupy the two calendarEventView columns. Both are read back
        // with getInt into the ageMin and ageMax slots.
        __statement.bindLong(31, value.getAgeMin());
        __statement.bindLong(32, value.getAgeMax());
        if (value.getCompanyName() == null) {
          __statement.bindNull(33);
        } else {
          __statement.bindString(33, value.getCompanyName());
        }
        // The extended-data map is turned into a single string by the converter. If the converter
        // returns null, the column is stored as SQL NULL, and jsonToExtendedData rebuilds the map
        // on read.
        final String _tmp_6 = __facilityConverters.extendedDataToJson(value.getExtendedData());
        if (_tmp_6 == null) {
          __statement.bindNull(34);
        } else {
          __statement.bindString(34, _tmp_6);
        }
        final int _tmp_7 = value.isActive() ? 1 : 0;
        __statement.bindLong(35, _tmp_7);
        // The measurement-system enum is stored as the string produced by the converter. A null
        // result becomes SQL NULL, and stringToMeasurementSystem reverses it on read.
        final String _tmp_8 = __facilityConverters.measurementSystemToString(value.getMeasurementSystem());
        if (_tmp_8 == null) {
          __statement.bindNull(36);
        } else {
          __statement.bindString(36, _tmp_8);
        }
        // getValidUntil returns a boxed Long, so it needs a null check before binding. It is
        // stored in the lastUpdate column, which the read path maps back into validUntil.
        if (value.getValidUntil() == null) {
          __statement.bindNull(37);
        } else {
          __statement.bindLong(37, value.getValidUntil());
        }
        // The last five booleans fill the final five placeholders as 1 or 0. They are read back
        // from showOnlyJoinedFacilities through hasOldServicesBooking in the same order.
        final int _tmp_9 = value.isHidden() ? 1 : 0;
        __statement.bindLong(38, _tmp_9);
        final int _tmp_10 = value.isVerified() ? 1 : 0;
        __statement.bindLong(39, _tmp_10);
        final int _tmp_11 = value.isSponsored() ? 1 : 0;
        __statement.bindLong(40, _tmp_11);
        final int _tmp_12 = value.isPremium() ? 1 : 0;
        __statement.bindLong(41, _tmp_12);
        final int _tmp_13 = value.isPromoted() ? 1 : 0;
        __statement.bindLong(42, _tmp_13);
      }
    };
    this.__insertionAdapterOfSelectedFacility = new EntityInsertionAdapter<SelectedFacility>(__db) {
      @Override
      public String createQuery() {
        // Both nested profiles are stored as strings inside this row, not as references to the
        // FacilityPublicProfile table. A later change to a profile row therefore leaves the copy
        // held here untouched.
        return "INSERT OR REPLACE INTO `SelectedFacility` (`fakeId`,`facility`,`chainFacility`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement __statement, SelectedFacility value) {
        // fakeId is a primitive and is bound with no null branch. With OR REPLACE, writing a
        // SelectedFacility that has an existing fakeId overwrites that row.
        __statement.bindLong(1, value.getFakeId());
        // Each profile is serialized by profileToJson. A null string from the converter becomes
        // SQL NULL, and jsonToProfile is applied to it again on read.
        final String _tmp = __facilityConverters.profileToJson(value.getFacility());
        if (_tmp == null) {
          __statement.bindNull(2);
        } else {
          __statement.bindString(2, _tmp);
        }
        final String _tmp_1 = __facilityConverters.profileToJson(value.getChainFacility());
        if (_tmp_1 == null) {
          __statement.bindNull(3);
        } else {
          __statement.bindString(3, _tmp_1);
        }
      }
    };
    // The visit log adapter is built but never kept.
    new EntityInsertionAdapter<FacilityVisitLog>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `FacilityVisitLog` (`facilityId`,`chainFacilityId`,`facilityName`,`checkInDate`,`checkOutDate`,`partitionDate`,`lastUpdate`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement __statement, FacilityVisitLog value) {
        if (value.getFacilityId() == null) {
          __statement.bindNull(1);
        } else {
          __statement.bindString(1, value.getFacilityId());
        }
        if (value.getChainFacilityId() == null) {
          __statement.bindNull(2);
        } else {
          __statement.bindString(2, value.getChainFacilityId());
        }
        if (value.getFacilityName() == null) {
          __statement.bindNull(3);
        } else {
          __statement.bindString(3, value.getFacilityName());
        }
        final Long _tmp = __facilityConverters.dateToTimestamp(value.getCheckInDate());
        if (_tmp == null) {
          __statement.bindNull(4);
        } else {
          __statement.bindLong(4, _tmp);
        }
        final Long _tmp_1 = __facilityConverters.dateToTimestamp(value.getCheckOutDate());
        if (_tmp_1 == null) {
          __statement.bindNull(5);
        } else {
          __statement.bindLong(5, _tmp_1);
        }
        __statement.bindLong(6, value.getPartitionDate());
        final Long _tmp_2 = __facilityConverters.dateToTimestamp(value.getLastUpdate());
        if (_tmp_2 == null) {
          __statement.bindNull(7);
        } else {
          __statement.bindLong(7, _tmp_2);
        }
      }
    };
    this.__insertionAdapterOfFacilityStaff = new EntityInsertionAdapter<FacilityStaff>(__db) {
      @Override
      public String createQuery() {
        // Staff rows embed the user as a string from userToJson rather than linking to a user
        // table. The lastUpdate date is stored as a Long from dateToTimestamp.
        return "INSERT OR REPLACE INTO `FacilityStaff` (`id`,`userId`,`user`,`description`,`facilityId`,`mainPicture`,`payOff`,`lastUpdate`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement __statement, FacilityStaff value) {
        if (value.getId() == null) {
          __statement.bindNull(1);
        } else {
          __statement.bindString(1, value.getId());
        }
        if (value.getUserId() == null) {
          __statement.bindNull(2);
        } else {
          __statement.bindString(2, value.getUserId());
        }
        // A null result from userToJson is stored as SQL NULL. On read, jsonToUser receives that
        // null, so whatever that converter returns for null becomes the user.
        final String _tmp = __facilityConverters.userToJson(value.getUser());
        if (_tmp == null) {
          __statement.bindNull(3);
        } else {
          __statement.bindString(3, _tmp);
        }
        if (value.getDescription() == null) {
          __statement.bindNull(4);
        } else {
          __statement.bindString(4, value.getDescription());
        }
        if (value.getFacilityId() == null) {
          __statement.bindNull(5);
        } else {
          __statement.bindString(5, value.getFacilityId());
        }
        if (value.getMainPicture() == null) {
          __statement.bindNull(6);
        } else {
          __statement.bindString(6, value.getMainPicture());
        }
        if (value.getPayOff() == null) {
          __statement.bindNull(7);
        } else {
          __statement.bindString(7, value.getPayOff());
        }
        // The date is turned into a Long by dateToTimestamp. If that returns null, the column
        // holds NULL, and timestampToDate turns it back into a Date on read.
        final Long _tmp_1 = __facilityConverters.dateToTimestamp(value.getLastUpdate());
        if (_tmp_1 == null) {
          __statement.bindNull(8);
        } else {
          __statement.bindLong(8, _tmp_1);
        }
      }
    };
    this.__insertionAdapterOfWod = new EntityInsertionAdapter<Wod>(__db) {
      @Override
      public String createQuery() {
        // Wod rows have 14 columns. The pair of facilityId and partitionDate is the key that both
        // deleteWods and getWods filter on, so those two values decide which batch a row belongs
        // to.
        return "INSERT OR REPLACE INTO `Wod` (`id`,`name`,`partitionDate`,`startDate`,`endDate`,`eventTypeId`,`facilityName`,`facilityId`,`chainId`,`pictureUrl`,`instructions`,`performedActivityId`,`idCr`,`lastUpdate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement __statement, Wod value) {
        if (value.getId() == null) {
          __statement.bindNull(1);
        } else {
          __statement.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          __statement.bindNull(2);
        } else {
          __statement.bindString(2, value.getName());
        }
        // partitionDate, startDate and endDate are primitives bound as integers with no null path.
        // partitionDate must match the value later passed to getWods or deleteWods for the row to
        // be found.
        __statement.bindLong(3, value.getPartitionDate());
        __statement.bindLong(4, value.getStartDate());
        __statement.bindLong(5, value.getEndDate());
        if (value.getEventTypeId() == null) {
          __statement.bindNull(6);
        } else {
          __statement.bindString(6, value.getEventTypeId());
        }
        if (value.getFacilityName() == null) {
          __statement.bindNull(7);
        } else {
          __statement.bindString(7, value.getFacilityName());
        }
        if (value.getFacilityId() == null) {
          __statement.bindNull(8);
        } else {
          __statement.bindString(8, value.getFacilityId());
        }
        if (value.getChainId() == null) {
          __statement.bindNull(9);
        } else {
          __statement.bindString(9, value.getChainId());
        }
        if (value.getPictureUrl() == null) {
          __statement.bindNull(10);
        } else {
          __statement.bindString(10, value.getPictureUrl());
        }
        if (value.getInstructions() == null) {
          __statement.bindNull(11);
        } else {
          __statement.bindString(11, value.getInstructions());
        }
        if (value.getPerformedActivityId() == null) {
          __statement.bindNull(12);
        } else {
          __statement.bindString(12, value.getPerformedActivityId());
        }
        // idCr is a primitive integer and is bound directly.
        __statement.bindLong(13, value.getIdCr());
        final Long _tmp = __facilityConverters.dateToTimestamp(value.getLastUpdate());
        if (_tmp == null) {
          __statement.bindNull(14);
        } else {
          __statement.bindLong(14, _tmp);
        }
      }
    };
    this.__insertionAdapterOfFeaturedClass = new EntityInsertionAdapter<FeaturedClass>(__db) {
      @Override
      public String createQuery() {
        // Featured classes are grouped by facilityId, the only filter used by getFeaturedClasses
        // and deleteFeaturedClasses.
        return "INSERT OR REPLACE INTO `FeaturedClass` (`physicalActivityId`,`name`,`pictureUrl`,`videoUrl`,`isSuggested`,`facilityId`,`lastUpdate`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement __statement, FeaturedClass value) {
        if (value.getPhysicalActivityId() == null) {
          __statement.bindNull(1);
        } else {
          __statement.bindString(1, value.getPhysicalActivityId());
        }
        if (value.getName() == null) {
          __statement.bindNull(2);
        } else {
          __statement.bindString(2, value.getName());
        }
        if (value.getPictureUrl() == null) {
          __statement.bindNull(3);
        } else {
          __statement.bindString(3, value.getPictureUrl());
        }
        if (value.getVideoUrl() == null) {
          __statement.bindNull(4);
        } else {
          __statement.bindString(4, value.getVideoUrl());
        }
        // A suggested class is stored as 1 and any other as 0. On read, any non-zero value counts
        // as suggested.
        final int _tmp = value.isSuggested() ? 1 : 0;
        __statement.bindLong(5, _tmp);
        if (value.getFacilityId() == null) {
          __statement.bindNull(6);
        } else {
          __statement.bindString(6, value.getFacilityId());
        }
        final Long _tmp_1 = __facilityConverters.dateToTimestamp(value.getLastUpdate());
        if (_tmp_1 == null) {
          __statement.bindNull(7);
        } else {
          __statement.bindLong(7, _tmp_1);
        }
      }
    };
    this.__deleteAdapterOfFeaturedClass = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every featured class of one facility. The count of deleted rows is thrown away
        // by deleteFeaturedClasses.
        String _query = "DELETE FROM FeaturedClass WHERE facilityId = ?";
        return _query;
      }
    };
    this.__deleteAdapterOfWod = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold. With facilityId "A" and partitionDate 5, rows (A, 5) are
        // removed, while rows (A, 6) and (B, 5) stay.
        String _query = "DELETE FROM Wod WHERE facilityId = ? AND partitionDate = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertFacilityPublicProfile(final FacilityPublicProfile facility,
      final Continuation<? super Unit> continuation) {
    // The second argument asks Room to run the callable on its transaction executor. The caller
    // suspends until the insert finishes and receives Unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped, and endTransaction in the finally
        // block rolls the write back instead of committing it.
        __db.beginTransaction();
        try {
          __insertionAdapterOfFacilityPublicProfile.insert(facility);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertSelectedFacility(final SelectedFacility selectedFacility,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Writes the selected facility along with both embedded profile strings in one
          // statement.
          __insertionAdapterOfSelectedFacility.insert(selectedFacility);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertStaff(final FacilityStaff staff, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Writes a single staff row, replacing any existing row that clashes on a key.
          __insertionAdapterOfFacilityStaff.insert(staff);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertWods(final List<Wod> wods, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list is inserted inside one transaction. If the third Wod fails, the first
          // two are rolled back as well; an empty list commits a transaction that changes nothing.
          __insertionAdapterOfWod.insert(wods);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertFeaturedClasses(final List<FeaturedClass> featuredClasses,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The same all-or-nothing rule as insertWods applies to the list of featured classes.
          __insertionAdapterOfFeaturedClass.insert(featuredClasses);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteFeaturedClasses(final String facilityId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired and bound before the transaction starts. It is released in the
        // finally block, so it returns to the holder even when the delete throws.
        final SupportSQLiteStatement _stmt = __deleteAdapterOfFeaturedClass.acquire();
        // A null facilityId binds NULL. In SQL, "facilityId = NULL" is never true, so the call
        // then deletes nothing and still returns Unit.
        if (facilityId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, facilityId);
        }
        __db.beginTransaction();
        try {
          // The affected-row count is ignored, so callers cannot tell whether zero or many rows
          // were removed.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release comes after endTransaction so that the compiled statement is not handed to
          // another caller while this transaction is still open.
          __deleteAdapterOfFeaturedClass.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteWods(final String facilityId, final int partitionDate,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquires the shared Wod delete statement and binds both keys before opening the
        // transaction.
        final SupportSQLiteStatement _stmt = __deleteAdapterOfWod.acquire();
        if (facilityId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, facilityId);
        }
        // The int partitionDate is widened to long for binding. It must equal the stored value
        // exactly; there is no range match.
        _stmt.bindLong(2, partitionDate);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __deleteAdapterOfWod.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getFacilityPublicProfile(final String facilityId,
      final Continuation<? super FacilityPublicProfile> continuation) {
    // The argument is bound on the calling thread before execute is called, so the callable only
    // runs the query and maps the result.
    final String _sql = "SELECT * FROM FacilityPublicProfile WHERE id = ?";
    // Takes a pooled query object sized for one argument. It must be released in the finally
    // block, after the cursor is closed, to return it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (facilityId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, facilityId);
    }
    // The signal lets Room cancel the query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false runs the read outside a transaction on Room's query executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FacilityPublicProfile>() {
      @Override
      public FacilityPublicProfile call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Every column index is resolved before any row is read. If the table lacks one of these
          // columns, getColumnIndexOrThrow throws, and no partial object is built.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Variable names follow the model's fields, while the strings follow the table's
          // columns. Here the isChain column supplies the value held in _tmpIsEnabled.
          final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isChain");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfChainFacilityId = CursorUtil.getColumnIndexOrThrow(_cursor, "chainFacilityId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFacilityDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityDescription");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipCode");
          final int _cursorIndexOfStateProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "stateProvince");
          final int _cursorIndexOfWebSite = CursorUtil.getColumnIndexOrThrow(_cursor, "webSite");
          final int _cursorIndexOfCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "languageId");
          final int _cursorIndexOfMaxOccupancy = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
          final int _cursorIndexOfIsoCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "isoCountryName");
          final int _cursorIndexOfIsPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTrainingWizard");
          final int _cursorIndexOfIsFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "hasChallenges");
          final int _cursorIndexOfIsReservable = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCoach");
          final int _cursorIndexOfIsBookable = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSelf");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfIsGuestAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPrivateAccount");
          final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfTimeZoneWindowsId = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZoneWindowsId");
          final int _cursorIndexOfUtcOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZoneId");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfAgeMin = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarEventViewPastEventsInDays");
          final int _cursorIndexOfAgeMax = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarEventViewFutureEventsInDays");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
          final int _cursorIndexOfExtendedData = CursorUtil.getColumnIndexOrThrow(_cursor, "extendedData");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "doNotJoinUsers");
          final int _cursorIndexOfMeasurementSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "measurementSystem");
          final int _cursorIndexOfValidUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "showOnlyJoinedFacilities");
          final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "newCalendarEnabled");
          final int _cursorIndexOfIsSponsored = CursorUtil.getColumnIndexOrThrow(_cursor, "hasShopLicenseModule");
          final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "hasShopVNext");
          final int _cursorIndexOfIsPromoted = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOldServicesBooking");
          final FacilityPublicProfile _result;
          // Only the first row is mapped. An empty cursor makes moveToFirst return false, and the
          // method returns null.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final boolean _tmpIsEnabled;
            final int _tmp;
            // Any non-zero integer becomes true. For example, 1 or 2 gives true and 0 gives false,
            // which mirrors the 1 or 0 written by bind.
            _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
            _tmpIsEnabled = _tmp != 0;
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpChainFacilityId;
            if (_cursor.isNull(_cursorIndexOfChainFacilityId)) {
              _tmpChainFacilityId = null;
            } else {
              _tmpChainFacilityId = _cursor.getString(_cursorIndexOfChainFacilityId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpFacilityDescription;
            if (_cursor.isNull(_cursorIndexOfFacilityDescription)) {
              _tmpFacilityDescription = null;
            } else {
              _tmpFacilityDescription = _cursor.getString(_cursorIndexOfFacilityDescription);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpZipCode;
            if (_cursor.isNull(_cursorIndexOfZipCode)) {
              _tmpZipCode = null;
            } else {
              _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
            }
            final String _tmpStateProvince;
            if (_cursor.isNull(_cursorIndexOfStateProvince)) {
              _tmpStateProvince = null;
            } else {
              _tmpStateProvince = _cursor.getString(_cursorIndexOfStateProvince);
            }
            final String _tmpWebSite;
            if (_cursor.isNull(_cursorIndexOfWebSite)) {
              _tmpWebSite = null;
            } else {
              _tmpWebSite = _cursor.getString(_cursorIndexOfWebSite);
            }
            final int _tmpCapacity;
            // Integer columns are read with getInt and no isNull branch, because the constructor
            // takes primitive ints.
            _tmpCapacity = _cursor.getInt(_cursorIndexOfCapacity);
            final int _tmpMaxOccupancy;
            _tmpMaxOccupancy = _cursor.getInt(_cursorIndexOfMaxOccupancy);
            final String _tmpIsoCountryName;
            if (_cursor.isNull(_cursorIndexOfIsoCountryName)) {
              _tmpIsoCountryName = null;
            } else {
              _tmpIsoCountryName = _cursor.getString(_cursorIndexOfIsoCountryName);
            }
            final boolean _tmpIsPublished;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPublished);
            _tmpIsPublished = _tmp_1 != 0;
            final boolean _tmpIsFeatured;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFeatured);
            _tmpIsFeatured = _tmp_2 != 0;
            final boolean _tmpIsReservable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsReservable);
            _tmpIsReservable = _tmp_3 != 0;
            final boolean _tmpIsBookable;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsBookable);
            _tmpIsBookable = _tmp_4 != 0;
            final double _tmpLatitude;
            // Coordinates come back as doubles, matching the bindDouble calls on write.
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final boolean _tmpIsGuestAccess;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsGuestAccess);
            _tmpIsGuestAccess = _tmp_5 != 0;
            final String _tmpDomain;
            if (_cursor.isNull(_cursorIndexOfDomain)) {
              _tmpDomain = null;
            } else {
              _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            final String _tmpTimeZoneWindowsId;
            if (_cursor.isNull(_cursorIndexOfTimeZoneWindowsId)) {
              _tmpTimeZoneWindowsId = null;
            } else {
              _tmpTimeZoneWindowsId = _cursor.getString(_cursorIndexOfTimeZoneWindowsId);
            }
            final int _tmpUtcOffset;
            _tmpUtcOffset = _cursor.getInt(_cursorIndexOfUtcOffset);
            final String _tmpExternalId;
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmpExternalId = null;
            } else {
              _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
            }
            final int _tmpAgeMin;
            _tmpAgeMin = _cursor.getInt(_cursorIndexOfAgeMin);
            final int _tmpAgeMax;
            _tmpAgeMax = _cursor.getInt(_cursorIndexOfAgeMax);
            final String _tmpCompanyName;
            if (_cursor.isNull(_cursorIndexOfCompanyName)) {
              _tmpCompanyName = null;
            } else {
              _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            }
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfExtendedData)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfExtendedData);
            }
            // The stored string, which may be null, goes through jsonToExtendedData. The converter
            // decides what a null or missing value becomes.
            final Map<String, String> _tmpExtendedData = __facilityConverters.jsonToExtendedData(_tmp_6);
            final boolean _tmpIsActive;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_7 != 0;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfMeasurementSystem)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfMeasurementSystem);
            }
            // Rebuilds the enum from its stored string, with null passed through to the converter.
            final FacilityPublicProfile.MeasurementSystem _tmpMeasurementSystem = __facilityConverters.stringToMeasurementSystem(_tmp_8);
            final Long _tmpValidUntil;
            if (_cursor.isNull(_cursorIndexOfValidUntil)) {
              _tmpValidUntil = null;
            } else {
              // validUntil is the only nullable numeric field here. It stays null when the
              // lastUpdate column is NULL instead of defaulting to 0.
              _tmpValidUntil = _cursor.getLong(_cursorIndexOfValidUntil);
            }
            final boolean _tmpIsHidden;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsHidden);
            _tmpIsHidden = _tmp_9 != 0;
            final boolean _tmpIsVerified;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsVerified);
            _tmpIsVerified = _tmp_10 != 0;
            final boolean _tmpIsSponsored;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsSponsored);
            _tmpIsSponsored = _tmp_11 != 0;
            final boolean _tmpIsPremium;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsPremium);
            _tmpIsPremium = _tmp_12 != 0;
            final boolean _tmpIsPromoted;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsPromoted);
            _tmpIsPromoted = _tmp_13 != 0;
            // The 42 values are passed by position in the same order as the insert's columns.
            // Swapping two parameters of the same type in the constructor would silently exchange
            // their stored values.
            _result = new FacilityPublicProfile(_tmpId,_tmpIsEnabled,_tmpUrl,_tmpChainFacilityId,_tmpName,_tmpFacilityDescription,_tmpAddress,_tmpCity,_tmpZipCode,_tmpStateProvince,_tmpWebSite,_tmpCapacity,_tmpMaxOccupancy,_tmpIsoCountryName,_tmpIsPublished,_tmpIsFeatured,_tmpIsReservable,_tmpIsBookable,_tmpLatitude,_tmpLongitude,_tmpIsGuestAccess,_tmpDomain,_tmpLogoUrl,_tmpDescription,_tmpImageUrl,_tmpEmail,_tmpPhoneNumber,_tmpTimeZoneWindowsId,_tmpUtcOffset,_tmpExternalId,_tmpAgeMin,_tmpAgeMax,_tmpCompanyName,_tmpExtendedData,_tmpIsActive,_tmpMeasurementSystem,_tmpValidUntil,_tmpIsHidden,_tmpIsVerified,_tmpIsSponsored,_tmpIsPremium,_tmpIsPromoted);
          } else {
            // Returned when no row has this id, including when facilityId is null, since "id =
            // NULL" never matches.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the pooled query is released, on both the success path and
          // the exception path.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getSelectedFacility(final Continuation<? super SelectedFacility> continuation) {
    // LIMIT 1 with no ORDER BY returns at most one row. If several rows exist, SQL does not define
    // which one comes first.
    final String _sql = "SELECT * FROM SelectedFacility LIMIT 1";
    // The query has no placeholders, so the pooled statement is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SelectedFacility>() {
      @Override
      public SelectedFacility call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFakeId = CursorUtil.getColumnIndexOrThrow(_cursor, "fakeId");
          final int _cursorIndexOfFacility = CursorUtil.getColumnIndexOrThrow(_cursor, "facility");
          final int _cursorIndexOfChainFacility = CursorUtil.getColumnIndexOrThrow(_cursor, "chainFacility");
          final SelectedFacility _result;
          if(_cursor.moveToFirst()) {
            final int _tmpFakeId;
            _tmpFakeId = _cursor.getInt(_cursorIndexOfFakeId);
            final FacilityPublicProfile _tmpFacility;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfFacility)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFacility);
            }
            // jsonToProfile is applied to the column string even when it is null, so the converter
            // decides whether the facility ends up null.
            _tmpFacility = __facilityConverters.jsonToProfile(_tmp);
            final FacilityPublicProfile _tmpChainFacility;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfChainFacility)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfChainFacility);
            }
            _tmpChainFacility = __facilityConverters.jsonToProfile(_tmp_1);
            // Rebuilds the selected facility from its fakeId and the two decoded profiles.
            _result = new SelectedFacility(_tmpFakeId,_tmpFacility,_tmpChainFacility);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public SelectedFacility getSelectedFacilityBlocking() {
    // Repeats the same query and mapping as getSelectedFacility, but runs synchronously on the
    // caller's thread.
    final String _sql = "SELECT * FROM SelectedFacility LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room throws here if the call comes from a context that inherits a suspending transaction,
    // rather than letting the blocking query run outside that transaction.
    __db.assertNotSuspendingTransaction();
    // The query runs immediately on the current thread. Room's main-thread check applies unless
    // the database allows main-thread queries.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFakeId = CursorUtil.getColumnIndexOrThrow(_cursor, "fakeId");
      final int _cursorIndexOfFacility = CursorUtil.getColumnIndexOrThrow(_cursor, "facility");
      final int _cursorIndexOfChainFacility = CursorUtil.getColumnIndexOrThrow(_cursor, "chainFacility");
      final SelectedFacility _result;
      if(_cursor.moveToFirst()) {
        final int _tmpFakeId;
        _tmpFakeId = _cursor.getInt(_cursorIndexOfFakeId);
        final FacilityPublicProfile _tmpFacility;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfFacility)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFacility);
        }
        _tmpFacility = __facilityConverters.jsonToProfile(_tmp);
        final FacilityPublicProfile _tmpChainFacility;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfChainFacility)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfChainFacility);
        }
        _tmpChainFacility = __facilityConverters.jsonToProfile(_tmp_1);
        _result = new SelectedFacility(_tmpFakeId,_tmpFacility,_tmpChainFacility);
      } else {
        // Returns null when the SelectedFacility table is empty.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getAllVisitLogs(final Continuation<? super List<FacilityVisitLog>> continuation) {
    // Reads every visit log with no filter and no ORDER BY, so the order of the list is whatever
    // SQLite returns.
    final String _sql = "SELECT * FROM FacilityVisitLog";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FacilityVisitLog>>() {
      @Override
      public List<FacilityVisitLog> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFacilityId = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityId");
          final int _cursorIndexOfChainFacilityId = CursorUtil.getColumnIndexOrThrow(_cursor, "chainFacilityId");
          final int _cursorIndexOfFacilityName = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityName");
          final int _cursorIndexOfCheckInDate = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInDate");
          final int _cursorIndexOfCheckOutDate = CursorUtil.getColumnIndexOrThrow(_cursor, "checkOutDate");
          final int _cursorIndexOfPartitionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "partitionDate");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
          // The list is presized to the row count. An empty table yields an empty list, never
          // null.
          final List<FacilityVisitLog> _result = new ArrayList<FacilityVisitLog>(_cursor.getCount());
          // A fresh cursor sits before the first row, so moveToNext visits every row exactly once.
          while(_cursor.moveToNext()) {
            final FacilityVisitLog _item;
            final String _tmpFacilityId;
            if (_cursor.isNull(_cursorIndexOfFacilityId)) {
              _tmpFacilityId = null;
            } else {
              _tmpFacilityId = _cursor.getString(_cursorIndexOfFacilityId);
            }
            final String _tmpChainFacilityId;
            if (_cursor.isNull(_cursorIndexOfChainFacilityId)) {
              _tmpChainFacilityId = null;
            } else {
              _tmpChainFacilityId = _cursor.getString(_cursorIndexOfChainFacilityId);
            }
            final String _tmpFacilityName;
            if (_cursor.isNull(_cursorIndexOfFacilityName)) {
              _tmpFacilityName = null;
            } else {
              _tmpFacilityName = _cursor.getString(_cursorIndexOfFacilityName);
            }
            final Date _tmpCheckInDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCheckInDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCheckInDate);
            }
            // Each stored Long, or null, goes back through timestampToDate. The same applies to
            // the check-out and last-update dates below.
            _tmpCheckInDate = __facilityConverters.timestampToDate(_tmp);
            final Date _tmpCheckOutDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCheckOutDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCheckOutDate);
            }
            _tmpCheckOutDate = __facilityConverters.timestampToDate(_tmp_1);
            final int _tmpPartitionDate;
            // partitionDate is a primitive int with no null path.
            _tmpPartitionDate = _cursor.getInt(_cursorIndexOfPartitionDate);
            final Date _tmpLastUpdate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfLastUpdate);
            }
            _tmpLastUpdate = __facilityConverters.timestampToDate(_tmp_2);
            _item = new FacilityVisitLog(_tmpFacilityId,_tmpChainFacilityId,_tmpFacilityName,_tmpCheckInDate,_tmpCheckOutDate,_tmpPartitionDate,_tmpLastUpdate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getStaff(final String staffId, final Continuation<? super FacilityStaff> continuation) {
    // Looks up one staff member by id. A null staffId binds NULL and therefore matches no row.
    final String _sql = "SELECT * FROM FacilityStaff WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (staffId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, staffId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FacilityStaff>() {
      @Override
      public FacilityStaff call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfFacilityId = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityId");
          final int _cursorIndexOfMainPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "mainPicture");
          final int _cursorIndexOfPayOff = CursorUtil.getColumnIndexOrThrow(_cursor, "payOff");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
          final FacilityStaff _result;
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final FacilityUser _tmpUser;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfUser)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfUser);
            }
            // The user is rebuilt from its stored string by jsonToUser, with a null string passed
            // through.
            _tmpUser = __facilityConverters.jsonToUser(_tmp);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpFacilityId;
            if (_cursor.isNull(_cursorIndexOfFacilityId)) {
              _tmpFacilityId = null;
            } else {
              _tmpFacilityId = _cursor.getString(_cursorIndexOfFacilityId);
            }
            final String _tmpMainPicture;
            if (_cursor.isNull(_cursorIndexOfMainPicture)) {
              _tmpMainPicture = null;
            } else {
              _tmpMainPicture = _cursor.getString(_cursorIndexOfMainPicture);
            }
            final String _tmpPayOff;
            if (_cursor.isNull(_cursorIndexOfPayOff)) {
              _tmpPayOff = null;
            } else {
              _tmpPayOff = _cursor.getString(_cursorIndexOfPayOff);
            }
            final Date _tmpLastUpdate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastUpdate);
            }
            _tmpLastUpdate = __facilityConverters.timestampToDate(_tmp_1);
            // The eight values are passed by position in the same order as the staff insert's
            // columns.
            _result = new FacilityStaff(_tmpId,_tmpUserId,_tmpUser,_tmpDescription,_tmpFacilityId,_tmpMainPicture,_tmpPayOff,_tmpLastUpdate);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getWods(final String facilityId, final int partitionDate,
      final Continuation<? super List<Wod>> continuation) {
    // Selects the Wod batch for one facility and one partitionDate, the same key that deleteWods
    // removes.
    final String _sql = "SELECT * FROM Wod WHERE facilityId = ? AND partitionDate = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (facilityId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, facilityId);
    }
    // The int is widened to long for binding. Only rows with exactly this partitionDate are
    // returned.
    _statement.bindLong(2, partitionDate);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Wod>>() {
      @Override
      public List<Wod> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPartitionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "partitionDate");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfEventTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTypeId");
          final int _cursorIndexOfFacilityName = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityName");
          final int _cursorIndexOfFacilityId = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityId");
          final int _cursorIndexOfChainId = CursorUtil.getColumnIndexOrThrow(_cursor, "chainId");
          final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureUrl");
          final int _cursorIndexOfInstructions = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions");
          final int _cursorIndexOfPerformedActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "performedActivityId");
          final int _cursorIndexOfIdCr = CursorUtil.getColumnIndexOrThrow(_cursor, "idCr");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
          // The list is presized to the row count. A facility or partition with no rows gives an
          // empty list.
          final List<Wod> _result = new ArrayList<Wod>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Wod _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpPartitionDate;
            _tmpPartitionDate = _cursor.getInt(_cursorIndexOfPartitionDate);
            final int _tmpStartDate;
            // startDate and endDate are read with getInt into ints, to match the Wod constructor.
            _tmpStartDate = _cursor.getInt(_cursorIndexOfStartDate);
            final int _tmpEndDate;
            _tmpEndDate = _cursor.getInt(_cursorIndexOfEndDate);
            final String _tmpEventTypeId;
            if (_cursor.isNull(_cursorIndexOfEventTypeId)) {
              _tmpEventTypeId = null;
            } else {
              _tmpEventTypeId = _cursor.getString(_cursorIndexOfEventTypeId);
            }
            final String _tmpFacilityName;
            if (_cursor.isNull(_cursorIndexOfFacilityName)) {
              _tmpFacilityName = null;
            } else {
              _tmpFacilityName = _cursor.getString(_cursorIndexOfFacilityName);
            }
            final String _tmpFacilityId;
            if (_cursor.isNull(_cursorIndexOfFacilityId)) {
              _tmpFacilityId = null;
            } else {
              _tmpFacilityId = _cursor.getString(_cursorIndexOfFacilityId);
            }
            final String _tmpChainId;
            if (_cursor.isNull(_cursorIndexOfChainId)) {
              _tmpChainId = null;
            } else {
              _tmpChainId = _cursor.getString(_cursorIndexOfChainId);
            }
            final String _tmpPictureUrl;
            if (_cursor.isNull(_cursorIndexOfPictureUrl)) {
              _tmpPictureUrl = null;
            } else {
              _tmpPictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
            }
            final String _tmpInstructions;
            if (_cursor.isNull(_cursorIndexOfInstructions)) {
              _tmpInstructions = null;
            } else {
              _tmpInstructions = _cursor.getString(_cursorIndexOfInstructions);
            }
            final String _tmpPerformedActivityId;
            if (_cursor.isNull(_cursorIndexOfPerformedActivityId)) {
              _tmpPerformedActivityId = null;
            } else {
              _tmpPerformedActivityId = _cursor.getString(_cursorIndexOfPerformedActivityId);
            }
            final int _tmpIdCr;
            _tmpIdCr = _cursor.getInt(_cursorIndexOfIdCr);
            final Date _tmpLastUpdate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfLastUpdate);
            }
            _tmpLastUpdate = __facilityConverters.timestampToDate(_tmp);
            // The 14 values are passed by position in the Wod column order used by the insert
            // adapter.
            _item = new Wod(_tmpId,_tmpName,_tmpPartitionDate,_tmpStartDate,_tmpEndDate,_tmpEventTypeId,_tmpFacilityName,_tmpFacilityId,_tmpChainId,_tmpPictureUrl,_tmpInstructions,_tmpPerformedActivityId,_tmpIdCr,_tmpLastUpdate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getFeaturedClasses(final String facilityId,
      final Continuation<? super List<FeaturedClass>> continuation) {
    // Selects all featured classes of one facility, the same grouping that deleteFeaturedClasses
    // clears.
    final String _sql = "SELECT * FROM FeaturedClass WHERE facilityId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (facilityId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, facilityId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FeaturedClass>>() {
      @Override
      public List<FeaturedClass> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPhysicalActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "physicalActivityId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureUrl");
          final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
          final int _cursorIndexOfIsSuggested = CursorUtil.getColumnIndexOrThrow(_cursor, "isSuggested");
          final int _cursorIndexOfFacilityId = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityId");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
          final List<FeaturedClass> _result = new ArrayList<FeaturedClass>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FeaturedClass _item;
            final String _tmpPhysicalActivityId;
            if (_cursor.isNull(_cursorIndexOfPhysicalActivityId)) {
              _tmpPhysicalActivityId = null;
            } else {
              _tmpPhysicalActivityId = _cursor.getString(_cursorIndexOfPhysicalActivityId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPictureUrl;
            if (_cursor.isNull(_cursorIndexOfPictureUrl)) {
              _tmpPictureUrl = null;
            } else {
              _tmpPictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
            }
            final String _tmpVideoUrl;
            if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
              _tmpVideoUrl = null;
            } else {
              _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            }
            final boolean _tmpIsSuggested;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSuggested);
            // Any non-zero stored value marks the class as suggested.
            _tmpIsSuggested = _tmp != 0;
            final String _tmpFacilityId;
            if (_cursor.isNull(_cursorIndexOfFacilityId)) {
              _tmpFacilityId = null;
            } else {
              _tmpFacilityId = _cursor.getString(_cursorIndexOfFacilityId);
            }
            final Date _tmpLastUpdate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastUpdate);
            }
            _tmpLastUpdate = __facilityConverters.timestampToDate(_tmp_1);
            // The seven values are passed by position in the FeaturedClass column order used by
            // the insert adapter.
            _item = new FeaturedClass(_tmpPhysicalActivityId,_tmpName,_tmpPictureUrl,_tmpVideoUrl,_tmpIsSuggested,_tmpFacilityId,_tmpLastUpdate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object replaceFeaturedClasses(final List<FeaturedClass> featuredClasses,
      final String facilityId, final Continuation<? super Unit> continuation) {
    // withTransaction runs the block inside one Room transaction. Every database call the
    // inherited body makes commits together, or rolls back if it throws.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        // Delegates to the parent class's implementation of replaceFeaturedClasses, passing on the
        // transaction's continuation so that its database calls join this transaction.
        return FacilityDaoImpl.super.replaceFeaturedClasses(featuredClasses, facilityId, __cont);
      }
    }, continuation);
  }

  @Override
  public Object replaceWods(final List<Wod> wods, final String facilityId, final int partitionDate,
      final Continuation<? super Unit> continuation) {
    // Wraps the inherited replaceWods in one transaction, so its steps for this facilityId and
    // partitionDate become visible together.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        // Delegates to the parent class's replaceWods with the same three arguments and the
        // transaction's continuation.
        return FacilityDaoImpl.super.replaceWods(wods, facilityId, partitionDate, __cont);
      }
    }, continuation);
  }

  /**
   * Reports that the database needs no converter instances supplied from outside, because this
   * class builds its own FacilityConverters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
