package heartrate.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.ParcelUuid;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A strap's advertisement as the scan hands it over: the service UUIDs it lists (the heart-rate
 * service 0x180D among them) decide whether it is offered as a heart-rate device.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertisementParserTest {

    @Test
    public void listsTheServicesAStrapAdvertises() {
        byte[] adv = {
                0x02, 0x01, 0x06,                  // flags
                0x05, 0x03, 0x0D, 0x18, 0x0F, 0x18, // 16-bit services: heart rate, battery
                0x05, 0x09, 'H', 'R', 'M', '1',     // name
                0x00, 0x00                          // padding
        };
        assertEquals(Arrays.asList(
                ParcelUuid.fromString("0000180d-0000-1000-8000-00805f9b34fb"),
                ParcelUuid.fromString("0000180f-0000-1000-8000-00805f9b34fb")),
                AdvertisementParser.parseServiceUuids(adv));
    }

    @Test
    public void noServicesOrABrokenRecordGiveNothing() {
        assertNull(AdvertisementParser.parseServiceUuids(new byte[]{0x02, 0x01, 0x06}));
        // a 128-bit service record that claims more bytes than were received
        assertNull(AdvertisementParser.parseServiceUuids(new byte[]{0x11, 0x07, 0x01, 0x02}));
        assertNull(AdvertisementParser.parseServiceUuids(null));
    }
}
