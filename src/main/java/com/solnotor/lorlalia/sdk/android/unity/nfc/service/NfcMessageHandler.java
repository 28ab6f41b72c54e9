/*
 * Reads an NDEF message from a tag, takes an equipment code and query parameters from the first
 * record's text, and answers by writing a command back to the same tag. readMessage2 connects the
 * Ndef if needed, parses the payload into tagData, and dispatches on the equipment type and
 * message id. tagData is shared state set there and read by most helpers, so those helpers depend
 * on it having been parsed first. Writes go through writeWithRetry and writeMessage, and each
 * outcome is reported to listeners through local broadcasts.
 */
package com.solnotor.lorlalia.sdk.android.unity.nfc.service;

import android.content.Context;
import android.content.Intent;
import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.tech.Ndef;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.solnotor.lorlalia.sdk.android.unity.nfc.service.enums.NfcEquipmentType;
import com.solnotor.lorlalia.sdk.android.unity.nfc.service.exceptions.NfcEmptyTagException;
import app.nfc.ExerciseDetails;
import app.nfc.ExerciseEntry;
import app.nfc.ExerciseList;
import app.protocol.CommandBase;
import app.protocol.ExtendedCommandV2;
import app.protocol.ExtendedCommandV4;
import app.protocol.SimpleCommand;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import nfc.util.NfcUtils;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.security.InvalidKeyException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NfcMessageHandler {

    private static final String LOG_TAG = "a";
    /**
     * Query parameters of the last link read; stays null until readMessage2 parses a link, and the
     * helpers that call optString or optInt on it run only after that.
     */
    private JSONObject tagData;
    private ExerciseDetails session;
    private ExerciseList activityCatalog;
    private String equipmentCode;
    private ArrayList<String> allowedCodes = null;
    /**
     * Maps a link string to a JSON array of alternative codes; used both by NfcUtils.extractId and
     * by findPositionForCode.
     */
    private JSONObject urlMappings = null;
    private Context context;
    private Ndef ndef;

    // region constructors
    public NfcMessageHandler(Context context, Ndef ndef, ExerciseDetails exeDetails, ExerciseList exList, String equipmentCode, ArrayList<String> allowedCodes, JSONObject urlMappings) {
        this.ndef = ndef;
        this.context = context;
        this.session = exeDetails;
        this.equipmentCode = equipmentCode;
        this.activityCatalog = exList;
        this.allowedCodes = allowedCodes;
        this.urlMappings = urlMappings;
    }
    // endregion

    private boolean sendActivityMessage(String equipmentCode) throws IOException, FormatException, InvalidKeyException {
        // Missing "exe" gives an empty string, and parseInt then throws NumberFormatException,
        // which reaches the Throwable catch in readMessage2 and becomes an error broadcast.
        int exeCode = parseExeCode();
        String in = tagData.optString("in");
        String out = tagData.optString("out");
        // The parameter equipmentCode drives the catalog lookup, while the constructor's code held
        // in the field is what goes into the written command.
        String equipCode = getEquipmentCode();
        if (activityCatalog != null) {
            ArrayList<ExerciseEntry> activities = activityCatalog.getEntries();

            int position = findPositionForCode(activities, equipmentCode);
            String deviceType = getDeviceType();
            // With no match (position -1) the command carries an empty name and a duration of 0,
            // but the next activity code is still computed.
            ExerciseEntry entry = position != -1 ? activities.get(position) : null;

            String name = entry != null ? entry.getName() : "";
            int duration = entry != null ? entry.getCount() : 0;

            String activityCode = getNextActivityCode(position, activityCatalog);
            boolean isMessageWritten = writeWithRetry(new ExtendedCommandV4(session, 0, equipCode, name, activityCode, duration, in, out, isNewFirmware()));
            // The equipment data broadcast is sent whether or not the write succeeded.
            broadcastEquipmentData(deviceType, exeCode);
            return isMessageWritten;
        }
        // Without a catalog, a blank activity command is still written and no equipment data is
        // broadcast.
        return writeWithRetry(new ExtendedCommandV4(session, 0, equipCode, "", "", 0, in, out, isNewFirmware()));
    }

    private ExtendedCommandV2 createEquipmentMessage(String activityCode, boolean isNewFirmware, String note, String description, String name, int duration) {
        String equipCode = getEquipmentCode();
        return new ExtendedCommandV2(session, 0, equipCode, name, activityCode, duration, note, description, isNewFirmware);
    }

    private SimpleCommand createAckMessage() throws InvalidObjectException {
        return new SimpleCommand(session);
    }

    // region private helpers
    private boolean isNewFirmware() {
        // The version string is parsed only when hk is 4, because the && short-circuits; for
        // "83.1" the major part is 83 and the result is true, for "82.9" it is false.
        boolean isPr2 = tagData.optInt("hk") == 4;
        return isPr2 && Integer.parseInt(tagData.optString("hkv").split("\\.")[0]) > 82;
    }

    private boolean isUsageAllowed(String code, ExerciseEntry exerciseEntry) {
        // Both conditions must hold: the code is in allowedCodes, and the entry's sets exceed its
        // duration.
        return allowedCodes.contains(code) && exerciseEntry.getSets() > exerciseEntry.getDuration();
    }

    private String getDeviceType() {
        // hk is treated as 1-based, so hk 1 maps to the first constant of ConnectedDeviceTypes.
        return NfcConstants.ConnectedDeviceTypes.values()[tagData.optInt("hk") - 1].name();
    }

    private static String getActivityCode(ArrayList<ExerciseEntry> activities, int nextPosition) {
        return nextPosition != -1 ? activities.get(nextPosition).getName() : "";
    }

    private static String getNextActivityCode(int nextPosition, ExerciseList activityCatalog) {
        // An incomplete catalog yields an empty activity code regardless of position.
        if (activityCatalog.isComplete()) {
            // 9999 marks "no current position": the search then starts from the first entry
            int position = nextPosition != -1 ? nextPosition : 9999;
            int nextPhysicalPosition = findNextAvailableIndex(position, activityCatalog.getEntries());
            return getActivityCode(activityCatalog.getEntries(), nextPhysicalPosition);
        }
        return "";
    }

    // Looks for the next active entry after currentPosition, wrapping around to the start of the list
    private static int findNextAvailableIndex(int currentPosition, ArrayList<ExerciseEntry> physicalActivityCodes) {
        int totalSize = physicalActivityCodes.size();
        // Example with 5 entries: a current position of 9999 gives 5, which is then wrapped to 0;
        // position 2 gives 3, so entries 3 and 4 are scanned, then 0 through 2.
        int nextPosition = currentPosition == 9999 ? totalSize : currentPosition + 1;

        // Rejects an empty list (9999 becomes 0) and any current position below 0, returning -1.
        if (nextPosition <= 0 || nextPosition > totalSize) {
            return -1;
        }

        nextPosition = nextPosition == totalSize ? 0 : nextPosition;

        for (int i = nextPosition; i < physicalActivityCodes.size(); i++) {
            if (physicalActivityCodes.get(i).isActive()) {
                return i;
            }
        }

        // The wrap-around pass stops at nextPosition - 1, which is the current position itself, so
        // the current entry is returned if it is the only active one.
        if (nextPosition != 0) {
            for (int i = 0; i < nextPosition; i++) {
                if (physicalActivityCodes.get(i).isActive()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the first entry, in list order, whose items contain any candidate code, or -1 when
     * none does.
     */
    private int findPositionForCode(ArrayList<ExerciseEntry> physicalActivityCodes, String nupCode) {
        int position = -1;
        // The code is appended to a fixed prefix to form the key looked up in urlMappings; its
        // array, if present and non-empty, replaces the single code as the set of candidates.
        String url = "http://s.solnotor.com/nfc/" + nupCode;
        String[] fwCodes = null;
        JSONArray jsonArray = this.urlMappings.optJSONArray(url);
        if (jsonArray != null) {
            int length = jsonArray.length();
            fwCodes = new String[length];
            for (int i = 0; i < length; i++) {
                String fwCode = jsonArray.optString(i);
                fwCodes[i] = fwCode;
            }
        }
        if (fwCodes == null || fwCodes.length == 0) {
            fwCodes = new String[]{nupCode};
        }
        if (physicalActivityCodes != null) {
            for (int pos = 0; pos < physicalActivityCodes.size(); pos++) {
                try {
                    ExerciseEntry pac = physicalActivityCodes.get(pos);
                    // Inactive entries are considered only when the code is allowed and
                    // isUsageAllowed accepts the entry.
                    if (pac.isActive() || (allowedCodes.contains(nupCode) && isUsageAllowed(nupCode, pac))) {
                        String[] codes = pac.getItems();
                        for (int i = 0; i < codes.length; i++) {
                            String code = codes[i];
                            logDebug("getNextPhysicalActivityPosition() Position :" + pos + " -- Check Code : " + code);
                            for (int j = 0; j < fwCodes.length; j++) {
                                nupCode = fwCodes[j];
                                if (nupCode.equals(code)) {
                                    return pos;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // An exception from a single entry, for example from getItems or
                    // isUsageAllowed, is logged and the scan moves on to the next entry.
                    logError("getNextPhysicalActivityPosition Error", e);
                }
            }
        }
        return position;
    }

    private int parseExeCode() {
        // "exe" is read as hexadecimal, so "1A" gives 26.
        return Integer.parseInt(tagData.optString("exe"), 16);
    }

    private String getEquipmentCode() {
        return this.equipmentCode;
    }

    private void logDebug(String message) {
        // The debug flag is read from resources on every call, so the context must stay valid for
        // as long as logging happens.
        boolean isDebug = context.getResources().getBoolean(R.bool.debug);
        if (isDebug) {
            Log.d(LOG_TAG, "[NFC] -> " + message);
        }
    }

    private void logError(String message, Exception e) {
        boolean isDebug = context.getResources().getBoolean(R.bool.debug);
        if (isDebug) {
            Log.e(LOG_TAG, "[NFC] ERROR -> " + message);
        }
        // The stack trace is printed even when the debug flag is off.
        e.printStackTrace();
    }

    private void broadcastEquipmentData(String deviceType, int exeCode) {
        Intent intent = new Intent("com.solnotor.lorlalia.sdk.android.unity.nfc.service.DATA_FROM_EQUIPMENT");
        intent.putExtra("device_type", deviceType);
        intent.putExtra("physical_activity_code", exeCode);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void broadcastError() {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.solnotor.lorlalia.sdk.android.unity.nfc.service.ERROR"));
    }

    private void broadcastMessageRead() {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.solnotor.lorlalia.sdk.android.unity.nfc.service.MESSAGE_READ"));
    }

    private void broadcastMessageWritten() {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.solnotor.lorlalia.sdk.android.unity.nfc.service.MESSAGE_WRITTEN"));
    }

    private void broadcastSuccess(NfcEquipmentType nfcEquipmentType, String equipmentCode) {
        Intent intent = new Intent("com.solnotor.lorlalia.sdk.android.unity.nfc.service.SUCCESS");
        intent.putExtra("equipment_type", nfcEquipmentType.name());
        intent.putExtra("equipment_code", equipmentCode);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
    // endregion

    // region private method
    private void handleConnectedEquipment(String equipmentCode, NfcEquipmentType nfcEquipmentType, int msgId) throws FormatException, InvalidObjectException {
        // Only message id 1 is answered, with an acknowledgement; success is broadcast only if
        // that write succeeds, and any other id is ignored.
        if (msgId == 1) {
            if (writeWithRetry(createAckMessage())) {
                broadcastSuccess(nfcEquipmentType, equipmentCode);
            }
        }
    }

    private void replyToNotConnectedEquipment(String equipmentCode, NfcEquipmentType nfcEquipmentType, int msgId) throws FormatException, IOException, InvalidKeyException {
        logDebug("replyToNOTConnectedEquipment() msgId: " + msgId);
        // Id 1 writes the equipment message and broadcasts success only if that write worked; id 3
        // writes the activity message and broadcasts an error if it fails; any other id does
        // nothing.
        if (msgId == 1) {
            if (sendNotConnectedMessage(equipmentCode)) {
                broadcastSuccess(nfcEquipmentType, equipmentCode);
            }
        } else if (msgId == 3) {
            String in = tagData.optString("in");
            String out = tagData.optString("out");
            if (!TextUtils.isEmpty(in)) {
                boolean shouldSend = out.length() >= 2 && in.startsWith(out.substring(0, 2));
            }
            if (!sendActivityMessage(equipmentCode)) {
                broadcastError();
            }
        }
    }

    private boolean writeWithRetry(CommandBase commandBase) throws FormatException {
        // Makes up to four immediate attempts; a not-connected tag fails every attempt with
        // IOException, and the method then returns false.
        for (int i = 0; i < 4; i++) {
            try {
                writeMessage(commandBase);
                return true;
            } catch (IOException | FormatException ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    private boolean sendNotConnectedMessage(String equipmentCode) throws FormatException, InvalidObjectException {
        ArrayList<ExerciseEntry> activities;
        // Returns false, writing nothing, when there is no catalog.
        if (activityCatalog != null) {
            activities = activityCatalog.getEntries();

            int position = findPositionForCode(activities, equipmentCode);
            // Computed before the position check, so for an unknown code the sentinel path still
            // supplies the first active entry's name as the activity code.
            String activityCode = getNextActivityCode(position, activityCatalog);

            if (position == -1) {
                return writeWithRetry(createEquipmentMessage(activityCode, isNewFirmware(), "", "", "", 0));
            }

            ExerciseEntry entry = activities.get(position);
            if (entry != null) {
                String icon = entry.getNote();
                String description = entry.getDescription();

                // An entry with neither a note nor a description gets no reply, and false is
                // returned.
                if (!TextUtils.isEmpty(icon) || !TextUtils.isEmpty(description)) {
                    String name = entry.getName();
                    int currentSets = entry.getCount();
                    return writeWithRetry(createEquipmentMessage(activityCode, isNewFirmware(), icon, description, name, currentSets));
                }
            }
        }
        return false;
    }
    // endregion

    // region specific NFC commands
    protected boolean isTagConnected() {
        return ndef != null && ndef.isConnected();
    }

    /**
     * Throws NfcEmptyTagException for a missing record or payload, which readMessage2 turns into
     * an error broadcast.
     */
    protected String readPayloadText(NdefRecord ndefRecord) throws NfcEmptyTagException {
        if (ndefRecord == null || ndefRecord.getPayload() == null) {
            throw new NfcEmptyTagException();
        }

        // The first payload byte is skipped, the rest is read as text
        byte[] payload = ndefRecord.getPayload();
        // Decoded with the platform default charset; a zero-length payload makes the range invalid
        // and throws, which readMessage2's Throwable catch also turns into an error broadcast.
        return new String(payload, 1, payload.length - 1);
    }

    public void readMessage2(NdefMessage message) throws IOException, FormatException, NfcEmptyTagException {
        logDebug("readMessage() START");

        // Connecting tag if it is not connected
        if (!isTagConnected()) {
            // A failed connect broadcasts an error; the following connection check then fails too,
            // so only a log line follows.
            try {
                ndef.connect();
            }catch (IOException e) {
                logDebug("ioexception while connecting");
                broadcastError();
            }

        }
        // Checking and processing if device is connected
        if (isTagConnected()) {
            logDebug("readMessage() NFC is Connected");
            // MESSAGE_READ is broadcast before any parsing, so listeners may receive it and then
            // an error broadcast as well.
            broadcastMessageRead();
            try {
                if (message != null) {
                    // Number of records stored in NDEF message
                    NdefRecord[] records = message.getRecords();

                    if (records.length == 0) {
                        // An empty record array returns without an error broadcast, leaving
                        // MESSAGE_READ as the only broadcast.
                        logDebug("recordnumber is 0");
                        return;
                    }

                    String url = readPayloadText(records[0]);
                    logDebug("readMessage() url: " + url);

                    if (!TextUtils.isEmpty(url)) {
                        // A null result means the link is not recognised as equipment, which is
                        // reported as an error.
                        String equipmentCode = NfcUtils.extractId(urlMappings, url);
                        logDebug("readMessage() equipmentCode: " + equipmentCode);

                        if (equipmentCode != null) {
                            // parse the query of the link into TagData
                            tagData = NfcUtils.parseQueryToJson(url);
                            NfcEquipmentType nfcEquipmentType = NfcUtils.getEquipmentType(tagData);
                            int msgId = tagData.optInt("m");

                            if (nfcEquipmentType == NfcEquipmentType.CONNECTED) {
                                logDebug("readMessage() Equipment CONNECTED msgId: " + msgId);
                                handleConnectedEquipment(equipmentCode, nfcEquipmentType, msgId);
                            } else if (nfcEquipmentType == NfcEquipmentType.NOT_CONNECTED) {
                                logDebug("readMessage() Equipment NOT_CONNECTED msgId: " + msgId);
                                replyToNotConnectedEquipment(equipmentCode, nfcEquipmentType, msgId);
                            } else if (nfcEquipmentType == NfcEquipmentType.DUMB) {
                                // returning Success for DUMB equipments
                                logDebug("readMessage() Equipment DUMB");
                                broadcastSuccess(nfcEquipmentType, equipmentCode);
                            }
                        } else {
                            logDebug("ndef has an unsupported tag");

                            broadcastError();
                        }
                    } else {
                        broadcastError();
                    }
                } else {
                    logDebug("readmessage is null");

                    broadcastError();
                }
            }catch (NfcEmptyTagException e) {
                logDebug("ndef has an empty tag");

                broadcastError();
            } catch (Throwable t) {
                // Any other failure, including IOException, FormatException or a runtime exception
                // from the handlers, is turned into an error broadcast rather than thrown.
                broadcastError();
            }
        } else {
            logDebug("ndef is not connected");
        }
    }

    protected void writeMessage(CommandBase commandBase) throws IOException, FormatException {
        // Throwing IOException here lets writeWithRetry count a disconnected tag as a failed
        // attempt.
        if (!isTagConnected()) {
            throw new IOException();
        }

        byte[] data;
        try {
            data = commandBase.serialize();
        } catch (Exception e) {
            // A serialization failure is reported as FormatException, which writeWithRetry also
            // treats as a failed attempt.
            throw new FormatException("Fail to serialize the NFC message");
        }

        // The serialized command is sent as a single octet-stream record, replacing the tag's
        // message; MESSAGE_WRITTEN follows only after the write returns.
        NdefMessage message = new NdefMessage(
                new NdefRecord[]{NfcUtils.createOctetStreamRecord(data)});
        ndef.writeNdefMessage(message);
        broadcastMessageWritten();
    }
    // endregion
}
