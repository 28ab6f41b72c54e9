package app.lorlalia.service;

import static org.junit.Assert.assertEquals;

import com.solnotor.lorlalia.sdk.android.common.internalInterface.ApiRequester;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.Method;
import com.solnotor.lorlalia.sdk.android.core.service.service.input.ServiceFacilityRequest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.auth.HttpResponse;

/** The Core/Service calls of a club's service, each scoped to the club the client was made for. */
@RunWith(RobolectricTestRunner.class)
public class ServiceClientTest {

    /** Records the club each call's URL is built for and answers an empty page. */
    private static final class Requester implements ApiRequester {
        final List<String> clubs = new ArrayList<>();

        @Override
        public HttpResponse execute(String url, String body, Method method, String endpoint) {
            return new HttpResponse(null, "{\"data\":{},\"token\":null}");
        }

        @Override
        public HttpResponse executeWithRetries(String endpoint, String body, Method method, String urlEndpoint, int retries) {
            return execute(endpoint, body, method, urlEndpoint);
        }

        @Override
        public String buildUrl(String facilityId, String module, String service, String id, String method) {
            clubs.add(facilityId);
            return "http://127.0.0.1/" + module + "/" + service + "/" + id + "/" + method;
        }
    }

    @Test
    public void theStaffListIsAskedForTheClientsClub() throws Exception {
        Requester requester = new Requester();
        ServiceClient client = new ServiceClient(RuntimeEnvironment.getApplication(), requester, "f-100", "svc-1", null);

        client.fetchStaffs(new ServiceFacilityRequest().setFacilityId("f-100"));

        assertEquals(List.of("f-100"), requester.clubs);
    }
}
