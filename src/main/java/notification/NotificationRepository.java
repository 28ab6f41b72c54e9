/*
 * Supplies the data that notifications need: calendar events, challenges and whether a prize flag
 * is set. getCalendarEvent looks in local DataStorage first and only on a miss calls
 * fetchCalendarEvent, which asks the selected facility's server for class events on that date.
 * When the requested event is in the reply, the stored events for that date are replaced with the
 * whole reply list, so later lookups hit the cache. hasPrizeReceived reads Realm directly and does
 * not use DataStorage.
 */
package notification;

import android.accounts.Account;
import android.content.Context;
import android.util.Log;

import com.solnotor.lorlalia.Application;
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeEntry;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.model.CalendarEvent2;
import com.solnotor.lorlalia.sdk.android.core.model.CalendarEventList;
import com.solnotor.lorlalia.sdk.android.core.model.CalendarEventType;
import com.solnotor.lorlalia.sdk.android.core.model.CalendarTimeScope;
import com.solnotor.lorlalia.sdk.android.core.service.facility.input.FacilityCalendarInput;
import com.solnotor.lorlalia.storage.DataStorage;
import com.solnotor.lorlalia.v2.data.facility.local.FacilityStorage;
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile;

import app.auth.AccountHelper;
import app.lorlalia.service.FacilityService;
import app.realm.FlaggedJsonRealm;
import app.request.RequestFactory;

import io.realm.Realm;

import java.util.List;

public class NotificationRepository {

    private Context context;
    private DataStorage storage;

    public NotificationRepository(Context context) {
        this.context = context;
        // One storage instance serves cache reads; fetchCalendarEvent creates fresh instances for
        // its writes.
        storage = DataStorage.create(getContext());
    }

    private Context getContext() {
        return this.context;
    }

    public CalendarEvent2 fetchCalendarEvent(String id, int dateStart) {
        Log.d("NotifExRepository", "fetchCalendarEventItem");
        CalendarEvent2 event = null;
        Account account = AccountHelper.getSavedAccount(getContext());
        // The account, facility and service lookups run outside the try, so any exception they
        // raise reaches the caller instead of turning into a null result.
        FacilityPublicProfile facility = new FacilityStorage(context).getSelectedFacilityPublicProfileSync();
        FacilityService service = RequestFactory.getInstance(getContext()).createPairRequest(
                facility.getUrl(), facility.getId(), account);
        FacilityCalendarInput calendarInput = new FacilityCalendarInput()
                .setDate(dateStart).setTimeScope(CalendarTimeScope.Custom)
                .setEventType(CalendarEventType.Class).setDateStart(dateStart).setDateLimit(1);
        try {
            ApiResponse<CalendarEventList> response = service.searchCalendarEvents(calendarInput);
            if (response.getData() != null && response.getData().getEventItems() != null) {
                for (CalendarEvent2 item : response.getData().getEventItems()) {
                    // A null event id on any item throws here, and the catch below turns that into
                    // a null result.
                    if (item.getEventId().equals(id)) {
                        event = item;
                        // The date's stored events are replaced only when the requested id is
                        // found; if it is missing, the cache stays as it was and null is returned.
                        DataStorage.create(getContext()).deleteByPartitionDate(dateStart);
                        List<CalendarEvent2> list = response.getData().getEventItems();
                        DataStorage.create(getContext()).saveCoreItems(list);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including one in the storage writes, yields null, even if the delete
            // has already run.
            Log.e("NotifExRepository", "fetchCalendarEventItem", e);
            event = null;
        }
        return event;
    }

    /**
     * Cache first: a network fetch happens only when no stored event matches both id and date.
     */
    public CalendarEvent2 getCalendarEvent(String id, int date) {
        CalendarEvent2 event = storage.findCoreModel(id, date);
        if (event == null)
            event = fetchCalendarEvent(id, date);
        return event;
    }

    public ChallengeEntry getChallenge(String id) {
        return storage.getChallengeById(id);
    }

    /**
     * Returns true only when a FlaggedJsonRealm whose name equals id has enabled set to true. Only
     * the null check is used after close, so no managed object outlives the Realm instance.
     */
    public boolean hasPrizeReceived(String id) {
        Realm realm = Realm.getInstance(Application.realmConfig);
        realm.beginTransaction();
        FlaggedJsonRealm ch = realm.where(FlaggedJsonRealm.class)
                .equalTo("name", id)
                .equalTo("enabled", true)
                .findFirst();
        realm.commitTransaction();
        realm.close();
        return ch != null ? true : false;
    }
}
