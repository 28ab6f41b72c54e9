// Stand-in server for the app's cloud services: the member's messages to the club (Core/User/SendNotifyEmail).
package stubserver;

import com.google.gson.JsonObject;

/**
 * FeedbackRequest {facilityId, mailSubject, mailBody, category, type, ratings}: the message is kept in
 * "feedback" for the club to read; the answer is true. A message needs a text and a club of the member.
 */
final class FeedbackRpc {
    private FeedbackRpc() {}

    static void register(Rpc rpc) {
        rpc.on("Core/User/SendNotifyEmail", FeedbackRpc::send);
    }

    static Object send(Call c) {
        JsonObject in = c.json();
        String body = Json.str(in, "mailBody");
        if (body == null || body.isBlank()) throw Reply.refused("MailBody", "Write your message.");
        String fid = Json.str(in, "facilityId");
        if (fid == null || c.store.facility(fid) == null) throw Reply.refused("FacilityId", "Unknown club.");
        c.store.list("feedback").add(Json.obj("id", c.store.newId("fb"), "userId", c.userId(), "facilityId", fid,
                "subject", Json.str(in, "mailSubject"), "body", body, "category", Json.str(in, "category"),
                "type", Json.str(in, "type"), "ratings", Json.object(in, "ratings"), "createdOn", Json.now()));
        return true;
    }
}
