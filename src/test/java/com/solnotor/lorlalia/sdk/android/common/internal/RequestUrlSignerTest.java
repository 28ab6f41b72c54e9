package com.solnotor.lorlalia.sdk.android.common.internal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestUrlSignerTest {

    /** The signature header is Base64 of HMAC-SHA1 (RFC 2202 test case 2). */
    @Test
    public void signsWithHmacSha1() throws Exception {
        assertEquals("7/zfauXrL6LSdBbV8YTfnCWafHk=",
                RequestUrlSigner.signHmacSha1("Jefe", "what do ya want for nothing?"));
    }
}
