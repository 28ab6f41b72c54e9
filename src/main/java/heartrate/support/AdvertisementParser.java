/*
 * Walks a Bluetooth LE advertisement as a chain of length-type-data structures and collects every
 * 16-, 32- and 128-bit service UUID entry into one list. parseServiceUuids drives the loop and
 * hands UUID runs to readUuids, which cuts them into fixed-size slices through copyRange. Null
 * input, bytes that make a read fail, and data without UUIDs all yield null.
 */
package heartrate.support;

import android.os.ParcelUuid;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvertisementParser {

	private static final int TYPE_FLAGS = 0x01;
	private static final int TYPE_16BIT_SERVICE_UUID_SHORTER = 0x02;
	private static final int TYPE_16BIT_SERVICE_UUID = 0x03;
	private static final int TYPE_32BIT_SERVICE_UUID_SHORTER = 0x04;
	private static final int TYPE_32BIT_SERVICE_UUID = 0x05;
	private static final int TYPE_128BIT_SERVICE_UUID_SHORTER = 0x06;
	private static final int TYPE_128BIT_SERVICE_UUID = 0x07;
	private static final int TYPE_LOCALNAME_SHORTER = 0x08;
	private static final int TYPE_LOCALNAME = 0x09;
	private static final int TYPE_TX_POWER = 0x0A;
	private static final int TYPE_MANUFACTURER = 0xFF;
	private static final int TYPE_SSERVICE_DATA_16BIT_SHORTER = 0x16;

	public static List<ParcelUuid> parseServiceUuids(final byte[] advData) {

		if (advData == null) {
			return null;
		}

		int offset = 0;
		final List<ParcelUuid> serviceUuids = new ArrayList<ParcelUuid>();
		final SparseArray<byte[]> manufacturerData = new SparseArray<byte[]>();
		final Map<ParcelUuid, byte[]> serviceData = new HashMap<ParcelUuid, byte[]>();

		// Any read past the array end or any negative copy length throws inside this block, and
		// the catch returns null, which drops UUIDs already gathered.
		try {
			while (offset < advData.length) {
				// The length byte counts the type byte plus the data, hence the decrement below.
				// For example, 03 03 0D 18 gives len 3, leaving 2 data bytes that hold one 16-bit
				// UUID, and offset then lands on the next structure.
				int len = advData[offset++] & 0xFF;
				// A zero length ends the walk, so trailing zero padding is never parsed.
				if (len == 0) {
					break;
				}
				len--;

				final int type = advData[offset++] & 0xFF;
				switch (type) {
					case TYPE_FLAGS:
						byte flagByte = advData[offset];
						break;
					case TYPE_SSERVICE_DATA_16BIT_SHORTER:
						serviceData.put(BluetoothUuids.fromBytes(copyRange(advData, offset, 2)), copyRange(advData, offset + 2, len - 2));
						break;
					case TYPE_16BIT_SERVICE_UUID_SHORTER:
					case TYPE_16BIT_SERVICE_UUID: {
						readUuids(advData, offset, len, 2, serviceUuids);
						break;
					}
					case TYPE_32BIT_SERVICE_UUID_SHORTER:
					case TYPE_32BIT_SERVICE_UUID: {
						readUuids(advData, offset, len, 4, serviceUuids);
						break;
					}
					case TYPE_128BIT_SERVICE_UUID_SHORTER:
					case TYPE_128BIT_SERVICE_UUID: {
						readUuids(advData, offset, len, 16, serviceUuids);
						break;
					}
					case TYPE_LOCALNAME_SHORTER:
					case TYPE_LOCALNAME:
						String name = new String(copyRange(advData, offset, len));
						break;
					case TYPE_TX_POWER:
						byte txPower = advData[offset];
						break;
					case TYPE_MANUFACTURER: {
						// little-endian company id followed by the payload
						int id = ((advData[offset + 1] & 0xFF) << 8) + (advData[offset] & 0xFF);
						byte[] data = copyRange(advData, offset + 2, len - 2);
						manufacturerData.put(id, data);
						break;
					}
					default :
						break;
				}
				// skip to the next AD structure
				offset += len;
			}
		} catch (Exception e) {
			return null;
		}
		// An empty list becomes null, so a caller cannot tell "no UUIDs" from bad input.
		if (!serviceUuids.isEmpty()) {
			return serviceUuids;
		} else {
			return null;
		}
	}


	/**
	 * Copies uuidSize-byte slices until numByte bytes are used. offset here is a local copy, so
	 * the caller moves past the structure by adding len itself. If numByte is not a multiple of
	 * uuidSize, the last slice reads into the following bytes or past the end.
	 */
	private static int readUuids(final byte[] advData, int offset, final int numByte, final int uuidSize, List<ParcelUuid> serviceUuidSet) {
		int len = numByte;
		while (len > 0) {
			serviceUuidSet.add(BluetoothUuids.fromBytes(copyRange(advData, offset, uuidSize)));
			offset = offset + uuidSize;
			len -= uuidSize;
		}
		return offset;
	}

	/**
	 * A structure with fewer than two data bytes makes len - 2 negative at the call sites, so new
	 * byte[length] throws NegativeArraySizeException, which parseServiceUuids catches.
	 */
	private static byte[] copyRange(final byte[] arr, final int start, final int length) {
		byte[] range = new byte[length];
		System.arraycopy(arr, start, range, 0, length);
		return range;
	}

}
