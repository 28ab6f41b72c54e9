/*
 * Keeps equipment data on the device in two stores: a Realm database holding RealmRecord rows
 * keyed by id and KeyValueEntry rows of Gson JSON, and a private SharedPreferences file holding
 * serialized tags, a last-update time and a suggestion set. Writers build or update RealmRecord
 * rows from EquipmentUsage objects, and readers filter those rows and convert each one through
 * toGenericItem into a TGGenericEquipmentItem list. The integer "operation" field marks pending
 * work: markAsMine sets 2, markAsNotMine sets 1, and clearOperation and addTgEquipmentItemAsMine
 * set 0. The ToAdd and ToDelete queries read 2 and 1 back. Every Realm method opens its own
 * instance from EquipmentRealmSetup.configuration and logs its elapsed time in seconds.
 */
package app.equipment.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.solnotor.lorlalia.sdk.android.common.model.EquipmentUsageTypes;
import com.solnotor.lorlalia.sdk.android.tg_equipment.localstorage.tgmodel.TGEquipmentTags;
import com.solnotor.lorlalia.sdk.android.tg_equipment.localstorage.tgmodel.TGGenericEquipmentItem;
import com.solnotor.lorlalia.sdk.android.training.model.Equipment;
import com.solnotor.lorlalia.sdk.android.training.model.EquipmentUsage;

import app.equipment.json.TGEquipmentTagsJson;
import app.realm2.KeyValueEntry;
import app.realm2.RealmRecord;
import app.storage.config.EquipmentRealmSetup;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EquipmentDataStore {
    /**
     * Private preferences file named PREF_NAME, holding the three values under the KEY_ constants
     * below.
     */
    private SharedPreferences preferences;
    private Context context;
    /**
     * Shared instance handed out by getInstance; the public constructor still lets callers build
     * separate stores over the same preferences file and Realm configuration.
     */
    private static EquipmentDataStore instance;
    private static final String PREF_NAME = "tg_equipment_data_store";
    private static final String KEY_EQUIPMENT_TAGS = "key_equipment_tags";
    private static final String KEY_LAST_EQUIPMENT_UPDATE = "key_last_equipment_update";
    private static final String KEY_STRING_SET_SUGGESTION = "key_string_set_suggestion";

    public EquipmentDataStore(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the context passed on the first call is kept; later calls return the same instance and
     * ignore their argument.
     */
    public static synchronized EquipmentDataStore getInstance(Context context) {
        if (instance == null)
            instance = new EquipmentDataStore(context);
        return instance;
    }


    /**
     * Gson serializes the Equipment by reflection over its fields, and a new Gson is built on
     * every call.
     */
    private String toJson(Equipment equip) throws IOException {
        return new Gson().toJson(equip);
    }

    /**
     * Turns the string into UTF-8 bytes and streams them back through a JsonReader, so
     * TGEquipmentTagsJson.readTags does the field mapping, the reverse of serializeTags.
     */
    private TGEquipmentTags parseTags(String json) throws IOException {
        ByteArrayInputStream bais = new ByteArrayInputStream(json.getBytes("UTF-8"));
        JsonReader reader = new JsonReader(new InputStreamReader(bais, "UTF-8"));
        TGEquipmentTags newTags = TGEquipmentTagsJson.readTags(reader);
        reader.close();
        return newTags;
    }

    private String serializeTags(TGEquipmentTags tags) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        JsonWriter writer = new JsonWriter(new OutputStreamWriter(baos, "UTF-8"));
        TGEquipmentTagsJson.writeTags(tags, writer);
        // Closing the writer flushes the OutputStreamWriter's buffer into baos; reading the bytes
        // before this could give a truncated or empty string.
        writer.close();
        return new String(baos.toByteArray(), "UTF-8");
    }

    /**
     * Stores the Gson JSON of an Equipment under its equipment id, and uses insertOrUpdate so a
     * repeated id rewrites the stored value.
     */
    public void addEquipmentDisplayData(Equipment item) {
        long startTime_add_EquipmentDisplayData = System.currentTimeMillis();
        Realm realm = Realm.getInstance(EquipmentRealmSetup.configuration);
        try {
            KeyValueEntry keyValueEntry = new KeyValueEntry();
            keyValueEntry.setKey(item.getEquipmentId());
            // Serialization runs before beginTransaction, so an IOException from toJson reaches
            // the catch with no transaction open and only the realm left to close.
            keyValueEntry.setValue(toJson(item));
            realm.beginTransaction();
            realm.insertOrUpdate(keyValueEntry);
            realm.commitTransaction();
            realm.close();

            // Milliseconds become fractional seconds, for example 1250 ms gives 1.25.
            float elapsedSeconds = (float) (System.currentTimeMillis() - startTime_add_EquipmentDisplayData) / 1000F;
            Log.d("TgEquipmentConstant" , "[DataStorageTgEquipment] -> addEquipmentDisplayData: " + elapsedSeconds + " [sec]");
        } catch (IOException e) {
            e.printStackTrace();
            realm.close();
            Log.d("TgEquipmentConstant" , "[DataStorageTgEquipment] -> addMyEquipmentItem: Exception " + e.getMessage());
        }
    }

    /**
     * Upserts a RealmRecord from an EquipmentUsage. Unlike addTgEquipmentItemAsMine, it keeps the
     * isMine and operation values of an existing row, so pending marks survive a refresh.
     */
    public void addEquipmentItem(EquipmentUsage equipmentUsage){
        long startTime_add_EquipmentItem = System.currentTimeMillis();
        Realm realm = Realm.getInstance(EquipmentRealmSetup.configuration);
        // The transaction opens before the lookup because the setters below act on a managed
        // object whenever the row already exists, and Realm allows that only inside a write
        // transaction.
        realm.beginTransaction();

        //search for the equipment item
        RealmRecord itemToAdd = realm.where(RealmRecord.class).equalTo("id", equipmentUsage.getId()).findFirst();

        //create a new item
        if(itemToAdd == null){
            // Only a new row gets the defaults: not mine and operation 0.
            itemToAdd = new RealmRecord();
            itemToAdd.setIsMine(false);
            itemToAdd.setId(equipmentUsage.getId());
            itemToAdd.setOperation(0);
        }

        //update data from the equipment usage
        itemToAdd.setNAttr( equipmentUsage.getNAttr());
        // A null label is stored as 0; passing the null Integer straight through would fail when
        // it is unboxed.
        itemToAdd.setPosition(equipmentUsage.getEquipmentLabel() == null ? 0 : equipmentUsage.getEquipmentLabel());
        itemToAdd.setEquipmentTypeName(equipmentUsage.getEquipmentTypeName());
        itemToAdd.setName(equipmentUsage.getName());
        itemToAdd.setLabel(equipmentUsage.getPictureThumbUrl());
        itemToAdd.setCode(equipmentUsage.getPictureUrl());
        itemToAdd.setActive(equipmentUsage.getIsInFacility());
        // The usage type is stored as its toString text, which is the same form
        // getAllEquipmentItem compares against.
        itemToAdd.setUsageType(equipmentUsage.getUsageType().toString());
        itemToAdd.setVisible(equipmentUsage.getAddWithUsingQr());
        // A new unmanaged record is inserted here; for a managed row the setters have already
        // written the values, and this call updates it in place.
        realm.insertOrUpdate(itemToAdd);
        realm.commitTransaction();
        realm.close();

        float elapsedSeconds = (float) (System.currentTimeMillis() - startTime_add_EquipmentItem) / 1000F;
        Log.d("TgEquipmentConstant" , "[DataStorageTgEquipment] -> addEquipmentItem: " + elapsedSeconds + " [sec]");
    }

    /**
     * Replaces any row with this id by a fresh one marked as mine with operation 0, so every
     * stored field, including a pending operation, is reset.
     */
    public void addTgEquipmentItemAsMine(EquipmentUsage equipmentUsage){
        long startTime_addTgEquipmentItemAsMine = System.currentTimeMillis();
        Realm realm = Realm.getInstance(EquipmentRealmSetup.configuration);
        realm.beginTransaction();

        //search for the equipment item
        RealmObject existingItem = realm.where(RealmRecord.class).equalTo("id", equipmentUsage.getId()).findFirst();

        //remove it if present, then create a new item
        if(existingItem != null)
            existingItem.deleteFromRealm();

        RealmRecord itemToAdd = new RealmRecord();
        itemToAdd.setId(equipmentUsage.getId());
        itemToAdd.setNAttr( equipmentUsage.getNAttr());
        itemToAdd.setPosition(equipmentUsage.getEquipmentLabel() == null ? 0 : equipmentUsage.getEquipmentLabel());
        itemToAdd.setEquipmentTypeName(equipmentUsage.getEquipmentTypeName());
        itemToAdd.setName(equipmentUsage.getName());
        itemToAdd.setLabel(equipmentUsage.getPictureThumbUrl());
        itemToAdd.setCode(equipmentUsage.getPictureUrl());
        itemToAdd.setActive(equipmentUsage.getIsInFacility());
        itemToAdd.setUsageType(equipmentUsage.getUsageType().toString());
        itemToAdd.setVisible(equipmentUsage.getAddWithUsingQr());
        itemToAdd.setIsMine(true);
        itemToAdd.setOperation(0);
        realm.insert(itemToAdd);
        realm.commitTransaction();
        realm.close();

        float elapsedSeconds = (float) (System.currentTimeMillis() - startTime_addTgEquipmentItemAsMine) / 1000F;
        Log.d("TgEquipmentConstant" , "[DataStorageTgEquipment] -> addTgEquipmentItemAsMine: " + elapsedSeconds + " [sec]");
    }

    /**
     * Returns rows matching both optional filters. Realm joins the two groups with AND, so
     * typeFilter [A, B] with text "bar" selects (usageType A or B) and (name or equipmentTypeName
     * contains "bar"). A null or empty type list and a null text skip their group.
     */
    public List<TGGenericEquipmentItem> getAllEquipmentItem(String textFilter, List<EquipmentUsageTypes> typeFilter){
        long starttime_all_Equipment_Item = System.currentTimeMillis();
        List<TGGenericEquipmentItem> genericList = new ArrayList<>();

        Realm realm = Realm.getInstance(EquipmentRealmSetup.configuration);
        RealmQuery<RealmRecord> query = realm.where(RealmRecord.class);

        //filter by usage type, if specified
        if(typeFilter != null && typeFilter.size() > 0){
            // The first type is added outside the loop because or() must sit between two
            // conditions; each later type adds "or usageType == type".
            query.beginGroup().equalTo("usageType", typeFilter.get(0).toString());
            for(int i = 1; i < typeFilter.size(); i++){
                query.or().equalTo("usageType", typeFilter.get(i).toString());
            }
            query.endGroup();
        }

        //filter by string
        if(textFilter != null){
            // Both fields match without regard to case, so "Bar" also finds "barbell".
            query.beginGroup().contains("name", textFilter, Case.INSENSITIVE); //(name ...
            query.or().contains("equipmentTypeName", textFilter, Case.INSENSITIVE); //... OR typeName)
            query.endGroup();
        }

        //retrieve data
        RealmResults<RealmRecord> realmList = query.findAll();
        if (realmList != null) {
            // Rows are converted while the realm is still open, since managed results can't be
            // read after close.
            for (RealmRecord realmRecord : realmList) {
                genericList.add(toGenericItem(realmRecord));
            }
        }

        float elapsedSeconds = (float) (System.currentTimeMillis() - starttime_all_Equipment_Item) / 1000F;
        Log.d("TgEquipmentConstant" , "[DataStorageTgEquipment] -> getAllEquipmentItem #" + genericList.size() + ": " + elapsedSeconds + " [sec]");
        realm.close();
        return genericList;
    }

    /**
     * Returns every row with isMine true. That includes rows marked by markAsMine and still
     * pending add, and excludes rows set by markAsNotMine, which clears the flag.
     */
    public List<TGGenericEquipmentItem> getAllMyEquipmentItem(){
        long startTime_allMyEquipmentItem = System.currentTimeMillis();
        Realm realm = Realm.getInstance(EquipmentRealmSetup.configuration);

        List<TGGenericEquipmentItem> genericList = new ArrayList<>();

        RealmResults<RealmRecord> realmList = realm.where(RealmRecord.class).equalTo("isMine", true).findAll();
        if (realmList != null) {
            for (RealmRecord realmRecord : realmList) {
                genericList.add(toGenericItem(realmRecord));
            }
        }

        float elapsedSeconds = (float) (System.currentTimeMillis() - startTime_allMyEquipmentItem) / 1000F;
        Log.d("TgEquipmentConstant" , "[DataStorageTgEquipment] -> getAllMyEquipmentItem #" + realmList.size() + ": " + elapsedSeconds + " [sec]");
        realm.close();
        return genericList;
    }

    public List<TGGenericEquipmentItem> getAllMyEquipmentItemToAdd(){
        long startTime_allMyEquipmentItemToAdd = System.currentTimeMillis();
        Realm realm = Realm.getInstance(EquipmentRealmSetup.configuration);
        List<TGGenericEquipmentItem> genericList = new ArrayList<>();

        // operation 2: pending add
        RealmResults<RealmRecord> realmList = realm.where(RealmRecord.class).equalTo("operation", 2).findAll();
        if (realmList != null) {
            for (RealmRecord realmRecord : realmList) {
                genericList.add(toGenericItem(realmRecord));
            }
        }

        float elapsedSeconds = (float) (System.currentTimeMillis() - startTime_allMyEquipmentItemToAdd) / 1000F;
        Log.d("TgEquipmentConstant" , "[DataStorageTgEquipment] -> getAllMyEquipmentItemToAdd #" + genericList.size() + ": " + elapsedSeconds + " [sec]");
        realm.close();
        return genericList;
    }

    public List<TGGenericEquipmentItem> getAllMyEquipmentItemToDelete(){
        long startTime_allMyEquipmentItemToDelete= System.currentTimeMillis();
        Realm realm = Realm.getInstance(EquipmentRealmSetup.configuration);
        List<TGGenericEquipmentItem> genericList = new ArrayList<>();

        // operation 1: pending delete
        RealmResults<RealmRecord> realmList = realm.where(RealmRecord.class).equalTo("operation", 1).findAll();
        if (realmList != null) {
            for (RealmRecord realmRecord : realmList) {
                genericList.add(toGenericItem(realmRecord));
            }
        }

        float elapsedSeconds = (float) (System.currentTimeMillis() - startTime_allMyEquipmentItemToDelete) / 1000F;
        Log.d("TgEquipmentConstant" , "[DataStorageTgEquipment] -> getAllMyEquipmentItemToDelete #" + genericList.size() + ": " + elapsedSeconds + " [sec]");
        realm.close();
        return genericList;
    }

    /**
     * Finds the id of a row whose nAttr equals the code, or returns null when none matches; if
     * several rows share the code, findFirst returns one of them.
     */
    public String getEquipmentIdFromEquipmentCode(Integer code){
        long startTime_getEquipmentIdFromEquipmentCode = System.currentTimeMillis();
        Realm realm = Realm.getInstance(EquipmentRealmSetup.configuration);
        RealmRecord realmItem = realm.where(RealmRecord.class).equalTo("nAttr", code).findFirst();

        float elapsedSeconds = (float) (System.currentTimeMillis() - startTime_getEquipmentIdFromEquipmentCode) / 1000F;
        Log.d("TgEquipmentConstant" , "[DataStorageTgEquipment] -> getEquipmentIdFromEquipmentCode " + elapsedSeconds + " [sec]");

        if(realmItem == null){
            realm.close();
            return null;
        }
        // The id is read before close because the managed object is no longer readable afterwards.
        String id = realmItem.getId();
        realm.close();
        return id;
    }

    /**
     * Parses the tags last written by saveEquipmentTags; an IOException prints its stack trace and
     * yields null.
     */
    public TGEquipmentTags getEquipmentTags() {
        try {
            return parseTags( preferences.getString(KEY_EQUIPMENT_TAGS, ""));
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public long getLastEquipmentUpdate() {
        // Gives 0 until setLastEquipmentUpdate has stored a time.
        return preferences.getLong(KEY_LAST_EQUIPMENT_UPDATE, 0L);
    }

    /**
     * Returns the stored set in HashSet order, which need not match the order passed to
     * saveSuggestions; the default is an empty set, which gives an empty array.
     */
    public String[] getSuggestions(){
        Set<String> set = preferences.getStringSet(KEY_STRING_SET_SUGGESTION, new HashSet<String>());
        return set.toArray(new String[set.size()]);
    }

    /**
     * Marks a row as mine and pending add (operation 2), so it appears in both
     * getAllMyEquipmentItem and getAllMyEquipmentItemToAdd.
     */
    public void markAsMine(String rfid){
        long startTime_markTgEquipmentItemAsMine = System.currentTimeMillis();
        Realm realm = Realm.getInstance(EquipmentRealmSetup.configuration);

        // The lookup runs before the transaction; an unknown rfid leaves nothing to mark, so the
        // realm is closed and the method returns.
        RealmRecord realmItem = realm.where(RealmRecord.class).equalTo("id", rfid).findFirst();
        if (realmItem == null) {
            realm.close();
            return;
        }
        realm.beginTransaction();
        // realmItem is managed, so these setters write straight into the row inside the
        // transaction.
        realmItem.setIsMine(true);
        realmItem.setOperation(2);
        realm.commitTransaction();
        realm.close();

        float elapsedSeconds = (float) (System.currentTimeMillis() - startTime_markTgEquipmentItemAsMine) / 1000F;
        Log.d("TgEquipmentConstant" , "[DataStorageTgEquipment] -> markTgEquipmentItemAsMine: " + elapsedSeconds + " [sec]");
    }

    /**
     * Clears the mine flag and sets operation 1 (pending delete) but keeps the row, so
     * getAllMyEquipmentItemToDelete can still return it.
     */
    public void markAsNotMine(String rfid){
        long startTime_markTgEquipmentItemAsNotMine = System.currentTimeMillis();
        Realm realm = Realm.getInstance(EquipmentRealmSetup.configuration);

        // Same as markAsMine: an unknown rfid closes the realm and returns without writing.
        RealmRecord realmItem = realm.where(RealmRecord.class).equalTo("id", rfid).findFirst();
        if (realmItem == null) {
            realm.close();
            return;
        }
        realm.beginTransaction();
        realmItem.setIsMine(false);
        realmItem.setOperation(1);
        realm.insertOrUpdate(realmItem);
        realm.commitTransaction();
        realm.close();

        float elapsedSeconds = (float) (System.currentTimeMillis() - startTime_markTgEquipmentItemAsNotMine) / 1000F;
        Log.d("TgEquipmentConstant" , "[DataStorageTgEquipment] -> markTgEquipmentItemAsNotMine: " + elapsedSeconds + " [sec]");
    }

    /**
     * Sets operation back to 0, which removes the row from both pending lists and leaves isMine as
     * it is.
     */
    public void clearOperation(String rfid){
        long startTime_markTgEquipmentItemOpNull = System.currentTimeMillis();
        Realm realm = Realm.getInstance(EquipmentRealmSetup.configuration);

        RealmRecord realmItem = realm.where(RealmRecord.class).equalTo("id", rfid).findFirst();
        if (realmItem == null) {
            realm.close();
            return;
        }
        realm.beginTransaction();
        realmItem.setOperation(0);
        realm.insertOrUpdate(realmItem);
        realm.commitTransaction();
        realm.close();

        float elapsedSeconds = (float) (System.currentTimeMillis() - startTime_markTgEquipmentItemOpNull) / 1000F;
        Log.d("TgEquipmentConstant" , "[DataStorageTgEquipment] -> markTgEquipmentItemOpNull: " + elapsedSeconds + " [sec]");
    }

    /**
     * If serialization throws, putString is never reached and the previously stored tags stay in
     * place.
     */
    public void saveEquipmentTags(TGEquipmentTags newTags) {
        try {
            preferences
                    .edit()
                    .putString(KEY_EQUIPMENT_TAGS, serializeTags(newTags))
                    .commit();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setLastEquipmentUpdate(long time) {
        preferences
                .edit()
                .putLong(KEY_LAST_EQUIPMENT_UPDATE, time)
                .commit();
    }

    /**
     * Replaces the whole stored set. Duplicates collapse and order is lost, for example ["a", "b",
     * "a"] is stored as {a, b}.
     */
    public void saveSuggestions(String[] suggestions) {
        Set<String> set = new HashSet<String>(Arrays.asList(suggestions));
        preferences
                .edit()
                .putStringSet(KEY_STRING_SET_SUGGESTION, set)
                .commit();
    }

    //adapt RealmRecord to TGGenericEquipmentItem
    private TGGenericEquipmentItem toGenericItem(RealmRecord realmRecord) {
        // The field mapping is not one to one by name: id goes to name, nAttr to sortOrder,
        // equipmentTypeName to description and name to address.
        return new TGGenericEquipmentItem()
                .withName(realmRecord.getId())
                .withSortOrder(realmRecord.getNAttr())
                .withPosition(realmRecord.getPosition())
                .withDescription(realmRecord.getEquipmentTypeName())
                .withAddress(realmRecord.getName())
                .withLabel(realmRecord.getLabel())
                .withCode(realmRecord.getCode())
                .withActive(realmRecord.isActive())
                .withVisible(realmRecord.isVisible());
    }
}
