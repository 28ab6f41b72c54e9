package app.calendar.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solnotor.lorlalia.sdk.android.apis.client.core.model.BookInput;
import com.solnotor.lorlalia.sdk.android.apis.model.BaseResponse;
import com.squareup.moshi.Moshi;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * A class booking goes out as JSON written by the generated BookInputJsonAdapter (through the
 * Retrofit Moshi converter), and its answer is read by CalendarServiceImpl's own Moshi with the
 * generated GenericResultStringResponseJsonAdapter.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarServiceImplTest {

    @Test
    public void bookEventWritesTheInputAndReadsTheResult() throws Exception {
        Request[] sent = new Request[1];
        Buffer sentBody = new Buffer();
        // Answers in process, so nothing leaves the machine.
        OkHttpClient http = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    sent[0] = chain.request();
                    sent[0].body().writeTo(sentBody);
                    return new Response.Builder()
                            .request(sent[0])
                            .protocol(Protocol.HTTP_1_1)
                            .code(200)
                            .message("OK")
                            .body(ResponseBody.create("{\"message\":\"Booked\",\"result\":\"booking-42\"}",
                                    MediaType.get("application/json")))
                            .build();
                })
                .build();
        // The converter as app/base2/BaseApiClient makes it: a lenient MoshiConverterFactory over
        // the app's Moshi (less its Date and flexible adapter factories, which are not built yet).
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://localhost/")
                .client(http)
                .addConverterFactory(MoshiConverterFactory.create(new Moshi.Builder().build()).asLenient())
                .build();
        CalendarServiceImpl service = new CalendarServiceImpl(retrofit.create(CalendarApi.class));
        BookInput input = new BookInput("class-7", "user-3", null, 20240105, null, null);

        retrofit2.Response<BaseResponse<String>> response = BuildersKt.runBlocking(
                EmptyCoroutineContext.INSTANCE, (scope, continuation) -> service.bookEvent(input, continuation));

        assertEquals("/v2/enduser/class/Book", sent[0].url().encodedPath());
        assertEquals("{\"classId\":\"class-7\",\"userId\":\"user-3\",\"partitionDate\":20240105}",
                sentBody.readUtf8());
        assertEquals("booking-42", response.body().getData());
        assertNull(response.body().getErrors());
    }
}
