/*
 * Runs equipment sync work for one account. onPerformSync reads boolean flags from the extras and
 * calls the matching public static steps. Each step builds a fresh service client and makes one
 * request whose reply is returned directly; on success most steps write into the
 * EquipmentDataStore singleton and send a local broadcast. A failing step returns false after
 * bumping a SyncResult.stats counter: auth for a TokenNotValid error field, parse for missing
 * data, and I/O for any thrown exception. The add and remove steps clear queued local changes only
 * once the server accepts them, and syncEquipmentLastUpdate calls syncAllEquipment when the server
 * timestamp is newer.
 */
package app.equipment.sync;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.util.Log;

import app.auth.AccountHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.equipment.storage.EquipmentDataStore;
import app.service.EquipmentService;
import app.service.TrainingApplicationService;
import app.service.TrainingUserService;

import com.solnotor.lorlalia.sdk.android.common.internal.BaseHttpClient;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiError;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.common.model.SortTypes;
import com.solnotor.lorlalia.sdk.android.tg_equipment.localstorage.tgmodel.TGEquipmentTags;
import com.solnotor.lorlalia.sdk.android.tg_equipment.localstorage.tgmodel.TGGenericEquipmentItem;
import com.solnotor.lorlalia.sdk.android.training.model.EquipmentSortFieldTypes;
import com.solnotor.lorlalia.sdk.android.training.model.Equipment;
import com.solnotor.lorlalia.sdk.android.training.model.EquipmentUsage;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutTags;
import com.solnotor.lorlalia.sdk.android.training.model.EquipmentList;
import com.solnotor.lorlalia.sdk.android.training.model.TrainingLastUpdate;
import com.solnotor.lorlalia.sdk.android.training.model.ItemPage;
import com.solnotor.lorlalia.sdk.android.training.service.application.input.ApplicationRequestBody;
import com.solnotor.lorlalia.sdk.android.training.service.application.input.ApplicationTokenInput;
import com.solnotor.lorlalia.sdk.android.training.service.equipment.input.EquipmentTokenInput;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.EquipmentsRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TokenRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.EquipmentListRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.EquipmentSearchRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The class declares no fields. Every step is a public static method that takes its own Context,
 * Account and SyncResult, so other code can run a single step directly without the sync framework.
 */
public class EquipmentSyncAdapter extends AbstractThreadedSyncAdapter {
    public EquipmentSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    /**
     * Every flag defaults to false, so a run whose extras set none of them makes no requests at
     * all.
     */
    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        // Requested steps run in order; the first failing step stops the rest
        if(extras.getBoolean("sync_my_equipment", false) && !syncMyEquipment(getContext(), account, syncResult))
            return;
        if(extras.getBoolean("sync_all_equipment", false) && !syncAllEquipment(getContext(), account, syncResult))
            return;
        // If both sync_all_equipment and this flag are set, the catalogue can be fetched twice in
        // one run, because this step calls syncAllEquipment itself whenever the server copy is
        // newer.
        if(extras.getBoolean("sync_equipment_last_update", false) && !syncEquipmentLastUpdate(getContext(), account, syncResult))
            return;
        if(extras.getBoolean("sync_equipment_tags", false) && !syncEquipmentTags(getContext(), account, syncResult))
            return;
        if(extras.getBoolean("sync_equipment_details", false)) {
            // Bundle.getString returns null when equipment_id is absent, and that null is passed
            // on as the id handed to EquipmentService.
            String equipId = extras.getString("equipment_id");
            if (!syncEquipmentDetails(getContext(), account, syncResult, equipId))
                return;
        }
        if(extras.getBoolean("sync_add_user_equipments", false) && !addUserEquipments(getContext(), account, syncResult))
            return;
        // This is the last step, so no later step depends on its result and the returned boolean
        // is not used.
        if(extras.getBoolean("sync_removed_user_equipments", false))
            removeUserEquipments(getContext(), account, syncResult);
    }

    /**
     * Pushes every locally queued addition in a single request built from
     * getAllMyEquipmentItemToAdd; an empty queue still sends a request with an empty list. Returns
     * true when the reply carries data and none of its errors has the field TokenNotValid.
     */
    public static boolean addUserEquipments(Context context, Account account, SyncResult syncResult) {
        if (Log.isLoggable("TgEquipmentConstant", Log.VERBOSE)) {
            Log.v("TgEquipmentConstant", "[CloudSyncAdapter] -> add user equipment");
        }
        String userId = AccountHelper.getUserId(context, account);
        // A new service and HTTP client are built on every call, so the EquipmentDataStore
        // singleton is the only object the steps share.
        TrainingUserService trainingUserService = new TrainingUserService(context, new BaseHttpClient(), null, userId, account);
        EquipmentsRequest equipmentList = new EquipmentsRequest();
        EquipmentDataStore equipmentDataStore = EquipmentDataStore.getInstance(context);
        List<TGGenericEquipmentItem> equipments = equipmentDataStore.getAllMyEquipmentItemToAdd();
        ArrayList<String> equipmentIds = new ArrayList<String>();
        for (TGGenericEquipmentItem item : equipments) {
            equipmentIds.add(item.getId());
        }
        equipmentList.setEquipments(equipmentIds);
        ApiResponse<Boolean> response ;
        try {
            response = trainingUserService.addUserEquipments(equipmentList);
            // Errors other than TokenNotValid do not fail the step by themselves; the null-data
            // check below decides the outcome.
            if(response.getErrors()!=null) {
                for (ApiError error : response.getErrors()) {
                    // Any exception thrown from this loop, as from the request itself, lands in
                    // the catch below and is counted as an I/O error.
                    if (error.getField().equals("TokenNotValid")) {
                        syncResult.stats.numAuthExceptions++;
                        return false;
                    }
                }
            }
            // A null payload counts as a parse exception. The Boolean value itself is not
            // inspected, so a reply carrying false still counts as success.
            if(response.getData() == null) {
                syncResult.stats.numParseExceptions++;
                return false;
            }
        } catch (Exception e) {
            syncResult.stats.numIoExceptions++;
            return false;
        }
        // Pending operations are cleared only after the server accepted the batch, so a failed
        // push leaves them queued for the next sync. The ids come from the list taken before the
        // request, so items queued in the meantime stay pending.
        for (String equipmentId : equipmentIds) {
            equipmentDataStore.clearOperation(equipmentId);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.solnotor.lorlalia.sdk.android.tg_equipment.EQUIPMENT_DISPLAY_DATA_UPDATED"));
        return true;
    }

    /**
     * Works like addUserEquipments but for the delete queue. It sends the ids from
     * getAllMyEquipmentItemToDelete in an EquipmentListRequest and, on success, clears their
     * pending operations and broadcasts display-data changes.
     */
    public static boolean removeUserEquipments(Context context, Account account, SyncResult syncResult) {
        if (Log.isLoggable("TgEquipmentConstant", Log.VERBOSE)) {
            Log.v("TgEquipmentConstant", "[CloudSyncAdapter] -> add user equipment");
        }
        String userId = AccountHelper.getUserId(context, account);
        TrainingUserService trainingUserService = new TrainingUserService(context, new BaseHttpClient(), null, userId, account);
        EquipmentListRequest equipmentList = new EquipmentListRequest();
        EquipmentDataStore equipmentDataStore = EquipmentDataStore.getInstance(context);
        List<TGGenericEquipmentItem> removableEquipment = equipmentDataStore.getAllMyEquipmentItemToDelete();
        ArrayList<String> equipmentIds = new ArrayList<String>();
        for (TGGenericEquipmentItem item : removableEquipment) {
            equipmentIds.add(item.getId());
        }
        equipmentList.setEquipments(equipmentIds);
        ApiResponse<Boolean> response;
        try {
            response = trainingUserService.removeUserEquipments(equipmentList);
            if(response.getErrors()!=null) {
                for (ApiError error : response.getErrors()) {
                    if (error.getField().equals("TokenNotValid")) {
                        syncResult.stats.numAuthExceptions++;
                        return false;
                    }
                }
            }
            if(response.getData() == null) {
                syncResult.stats.numParseExceptions++;
                return false;
            }
        } catch (Exception e) {
            syncResult.stats.numIoExceptions++;
            return false;
        }
        for (String equipmentId : equipmentIds) {
            equipmentDataStore.clearOperation(equipmentId);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.solnotor.lorlalia.sdk.android.tg_equipment.EQUIPMENT_DISPLAY_DATA_UPDATED"));
        return true;
    }

    /**
     * Refreshes the whole catalogue with one search request: no filter, sorted by name ascending,
     * limit 500 starting from 1. Only this single response is stored, and no further pages are
     * requested.
     */
    public static boolean syncAllEquipment(Context context, Account account, SyncResult syncResult) {
        if (Log.isLoggable("TgEquipmentConstant", Log.VERBOSE)) {
            Log.v("TgEquipmentConstant", "[CloudSyncAdapter] -> sync all equipment");
        }
        String userId = AccountHelper.getUserId(context, account);
        TrainingUserService trainingUserService = new TrainingUserService(context, new BaseHttpClient(), null, userId, account);
        EquipmentSearchRequest equipmentSearchRequest = new EquipmentSearchRequest();
        equipmentSearchRequest.setSortField(EquipmentSortFieldTypes.SortByEquipmentName);
        equipmentSearchRequest.setSortOrder(SortTypes.Asc);
        equipmentSearchRequest.setAllNoFilter(true);
        equipmentSearchRequest.setLimits(500);
        equipmentSearchRequest.setFrom(1);
        EquipmentDataStore equipmentDataStore = EquipmentDataStore.getInstance(context);
        ApiResponse<ItemPage> response ;
        try {
            response = trainingUserService.searchEquipment(equipmentSearchRequest);
            if(response.getErrors()!=null) {
                for (ApiError error : response.getErrors()) {
                    if (error.getField().equals("TokenNotValid")) {
                        syncResult.stats.numAuthExceptions++;
                        return false;
                    }
                }
            }
            if(response.getData() == null) {
                syncResult.stats.numParseExceptions++;
                return false;
            }
        } catch (Exception e) {
            syncResult.stats.numIoExceptions++;
            return false;
        }
        ItemPage equipmentPage = response.getData();

        // Each item adds two suggestion keywords, its name and its type name, so 3 items give 6
        // entries. The list keeps repeated names as they are.
        List<String> keywords = new ArrayList<>();
        for (EquipmentUsage equipment : equipmentPage.getItems()) {
            equipmentDataStore.addEquipmentItem(equipment);
            keywords.add(equipment.getName());
            keywords.add(equipment.getEquipmentTypeName());
        }
        equipmentDataStore.saveSuggestions(keywords.toArray(new String[keywords.size()]));
        // Catalogue listeners get their own action, distinct from the my-equipment, display-data
        // and tags broadcasts.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.solnotor.lorlalia.sdk.android.tg_equipment.EQUIPMENT_ITEMS_UPDATED"));
        return true;
    }

    /**
     * Loads the user's own equipment list. It is stricter than the other steps, because any
     * non-null errors list makes it fail, as the comment inside describes.
     */
    public static boolean syncMyEquipment(Context context, Account account, SyncResult syncResult) {
        if (Log.isLoggable("TgEquipmentConstant", Log.VERBOSE)) {
            Log.v("TgEquipmentConstant", "[CloudSyncAdapter] -> sync my equipment");
        }
        String userId = AccountHelper.getUserId(context, account);
        TrainingUserService trainingUserService = new TrainingUserService(context, new BaseHttpClient(), null, userId, account);
        // Nothing is set on the request body here; the user id and the account reach the server
        // through the service constructor.
        TokenRequest tokenRequest = new TokenRequest();
        EquipmentDataStore equipmentDataStore = EquipmentDataStore.getInstance(context);
        ApiResponse<EquipmentList> response;
        try {
            response = trainingUserService.getMyEquipment(tokenRequest);
            if(response.getErrors()!=null) {
                for (ApiError error : response.getErrors()) {
                    if (error.getField().equals("TokenNotValid")) {
                        syncResult.stats.numAuthExceptions++;
                        return false;
                    }
                }
                // Any other error fails the sync as well
                syncResult.stats.numParseExceptions++;
                return false;
            }
            if(response.getData() == null) {
                syncResult.stats.numParseExceptions++;
                return false;
            }
        } catch (Exception e) {
            syncResult.stats.numIoExceptions++;
            return false;
        }
        EquipmentList myEquipment = response.getData();
        // Each returned entry is added to the store as mine. Nothing in this method removes local
        // items that the server no longer lists.
        List<EquipmentUsage> equipments = myEquipment.getEquipmentIds();
        for (EquipmentUsage equipmentUsage : equipments) {
            equipmentDataStore.addTgEquipmentItemAsMine(equipmentUsage);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.solnotor.lorlalia.sdk.android.tg_equipment.MY_EQUIPMENT_ITEMS_UPDATED"));
        return true;
    }

    /**
     * Fetches the full record for one item. Here the equipment id, not a user id, goes into the
     * service constructor, and the result is stored as display data.
     */
    public static boolean syncEquipmentDetails(Context context, Account account, SyncResult syncResult, String equipId) {
        if (Log.isLoggable("TgEquipmentConstant", Log.VERBOSE)) {
            Log.v("TgEquipmentConstant", "[CloudSyncAdapter] -> sync all equipment");
        }
        EquipmentService equipmentService = new EquipmentService(context, new BaseHttpClient(), null, equipId, account);
        EquipmentTokenInput tokenInput = new EquipmentTokenInput();
        ApiResponse<Equipment> response;
        try {
            response = equipmentService.fetchEquipmentDetails(tokenInput);
            if(response.getErrors()!=null) {
                for (ApiError error : response.getErrors()) {
                    if (error.getField().equals("TokenNotValid")) {
                        syncResult.stats.numAuthExceptions++;
                        return false;
                    }
                }
            }
            if(response.getData() == null) {
                syncResult.stats.numParseExceptions++;
                return false;
            }
        } catch (Exception e) {
            syncResult.stats.numIoExceptions++;
            return false;
        }
        Equipment equipment = response.getData();
        EquipmentDataStore.getInstance(context).addEquipmentDisplayData(equipment);

       LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.solnotor.lorlalia.sdk.android.tg_equipment.EQUIPMENT_DISPLAY_DATA_UPDATED"));
        return true;
    }

    /**
     * Checks whether the catalogue changed on the server and refetches it only when it did. The
     * service is built with the applicationId string resource in place of a user id.
     */
    public static boolean syncEquipmentLastUpdate(Context context, Account account, SyncResult syncResult) {
        if (Log.isLoggable("TgEquipmentConstant", Log.VERBOSE)) {
            Log.v("TgEquipmentConstant", "[CloudSyncAdapter] -> sync all equipment");
        }
        AccountHelper.getUserId(context, account);
        TrainingApplicationService applicationService = new TrainingApplicationService(context, new BaseHttpClient(), null, context.getString(R.string.applicationId) , account);
        ApplicationRequestBody application = new ApplicationRequestBody();
        ApiResponse<TrainingLastUpdate> response;
        try {
            response = applicationService.fetchEquipmentLastUpdate(application);
            if(response.getErrors()!=null) {
                for (ApiError error : response.getErrors()) {
                    if (error.getField().equals("TokenNotValid")) {
                        syncResult.stats.numAuthExceptions++;
                        return false;
                    }
                }
            }
            if(response.getData() == null) {
                syncResult.stats.numParseExceptions++;
                return false;
            }
        } catch (Exception e) {
            syncResult.stats.numIoExceptions++;
            return false;
        }
        TrainingLastUpdate equipmentLastUpdate = response.getData();
        EquipmentDataStore equipmentDataStore = EquipmentDataStore.getInstance(context);
        long currentLastUpdate = equipmentDataStore.getLastEquipmentUpdate();
        // Date.getTime() gives epoch milliseconds, the same value that is saved below, so both
        // sides of the comparison use one unit.
        long newLastUpdate = equipmentLastUpdate.getLastUpdate().getTime();
        // The comparison is strict. With 1000 stored and 2000 from the server, the catalogue is
        // refetched. When both are 2000, or the server value is older, the step returns true
        // without making a second request.
        if (newLastUpdate  > currentLastUpdate) {
            // The timestamp is saved only after the refetch succeeds, so a failed refetch is
            // retried on the next check.
            if (!syncAllEquipment(context, account, syncResult))
                return false;
            equipmentDataStore.setLastEquipmentUpdate(newLastUpdate);
            return true;
        }
        return true;
    }

    /**
     * Downloads the application's equipment tag data and saves it locally, then notifies listeners
     * through the tags broadcast.
     */
    public static boolean syncEquipmentTags(Context context, Account account, SyncResult syncResult) {
        if (Log.isLoggable("TgEquipmentConstant", Log.VERBOSE)) {
            Log.v("TgEquipmentConstant", "[CloudSyncAdapter] -> sync all equipment");
        }
        TrainingApplicationService applicationService = new TrainingApplicationService(context, new BaseHttpClient(), null, context.getString(R.string.applicationId), account);
        ApplicationTokenInput application = new ApplicationTokenInput();
        ApiResponse<WorkoutTags> response;
        try {
            response = applicationService.fetchEquipmentTags(application);
            if(response.getErrors()!=null) {
                for (ApiError error : response.getErrors()) {
                    if (error.getField().equals("TokenNotValid")) {
                        syncResult.stats.numAuthExceptions++;
                        return false;
                    }
                }
            }
            if(response.getData() == null) {
                syncResult.stats.numParseExceptions++;
                return false;
            }
        } catch (Exception e) {
            syncResult.stats.numIoExceptions++;
            return false;
        }
        WorkoutTags equipTagsFromServer = response.getData();
        // Only the tags and the strength equipment codes are copied into the storage model; the
        // server object itself is not kept.
        TGEquipmentTags equipTagsToSave = new TGEquipmentTags();
        equipTagsToSave.setTags(equipTagsFromServer.getTags());
        equipTagsToSave.setStrengthEquipmentCodes(equipTagsFromServer.getStrengthEquipmentCodes());
        EquipmentDataStore.getInstance(context).saveEquipmentTags(equipTagsToSave);
          LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.solnotor.lorlalia.sdk.android.tg_equipment.EQUIPMENT_TAGS_UPDATED"));
        return true;
    }
}
