// Stand-in server for the app's cloud services: the application's video contents (Skillmill routines and exercises).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Application/GetApplicationContents of the legacy RPC (client: app/lorlalia/service/RemoteApplicationService,
 * called by app/contents/ApplicationContentsBridge for the Skillmill screens). The contents are the seed's
 * "applicationContents", each of one category and content type.
 */
final class ContentsRpc {
    private ContentsRpc() {}

    static void register(Rpc rpc) {
        rpc.on("Application/GetApplicationContents", ContentsRpc::contents);
    }

    /** SyncRequest {requestFields: {Category, contentType, EqCode}} -> ContentResponse {contents: [ContentItem]} in their order. */
    static Object contents(Call c) {
        JsonObject fields = Json.object(c.json(), "requestFields");
        String category = fields == null ? null : Json.str(fields, "Category");
        String type = fields == null ? null : Json.str(fields, "contentType");
        if (category == null || type == null) throw Reply.refused("RequestFields", "A category and a content type are needed.");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : c.store.all("applicationContents")) {
            if (category.equals(Json.str(o, "category")) && type.equals(Json.str(o, "contentType"))) found.add(o);
        }
        found.sort(Comparator.comparing(o -> Json.integer(o, "order")));
        JsonArray items = new JsonArray();
        for (JsonObject o : found) items.add(o.deepCopy());
        return Json.obj("contents", items);
    }
}
