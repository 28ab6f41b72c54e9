// Stand-in server for the app's cloud services: the payments API (products, purchases, permissions, checkout); nothing is ever paid here by itself.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * payapi/PurchaseService, CheckoutService, PermissionsService, SubscriptionService
 * (pay_service_address), all answering the BaseResponse envelope {data, token, errors}.
 *
 * Payments are not rebuilt: a checkout only records a payment "Pending" and a purchase
 * "PendingPayment"; the payment becomes "succeeded" (and the purchase "Active", with its units) only
 * when a test calls StubServer.markPaymentPaid(paymentId). Using a product takes one unit of an
 * active package; a class marked requiresProduct can't be entered without one.
 */
final class PayRest {
    private PayRest() {}

    static void register(Rest rest) {
        rest.on("GET", "app/products/purchasable", PayRest::purchasable);
        rest.on("GET", "app/purchases", c -> {
            JsonArray r = new JsonArray();
            // a purchase whose checkout was never paid is not held: only the payment waits
            for (JsonObject p : c.store.all("purchases")) if (c.userId().equals(Json.str(p, "userId")) && !"PendingPayment".equals(Json.str(p, "status"))) r.add(purchase(c.store, p));
            return Reply.base(r);
        });
        rest.on("GET", "app/purchases/{purchaseId}", c -> Reply.base(purchase(c.store, mine(c, c.param("purchaseId")))));
        rest.on("GET", "app/products/history/{purchaseId}", c -> Reply.base(Json.array(mine(c, c.param("purchaseId")), "history").deepCopy()));
        rest.on("POST", "app/products/use", PayRest::use);
        rest.on("GET", "app/permissions/show-pay", PayRest::showPay);
        rest.on("GET", "app/permissions/{executionMode}/{entityId}", PayRest::permissions);
        rest.on("POST", "app/checkout/prepare", PayRest::prepare);
        rest.open("GET", "checkout/{id}", PayRest::page);
        rest.on("GET", "checkout/payment/{id}/status", c -> {
            JsonObject pay = c.store.find("payments", "id", c.param("id"));
            if (pay == null || !c.userId().equals(Json.str(pay, "userId"))) throw Reply.notFound("Payment");
            return Reply.base(Json.obj("status", Json.str(pay, "status"), "url", Json.str(pay, "url")));
        });
        rest.on("GET", "app/customer/method", c -> {
            JsonArray r = new JsonArray();
            for (JsonObject m : c.store.all("paymentMethods")) if (c.userId().equals(Json.str(m, "userId"))) r.add(Json.pick(m, "id", "type", "default", "details"));
            return Reply.base(Json.obj("customer", c.userId(), "paymentMethods", r));
        });
        rest.on("GET", "checkout/cart/rules", PayRest::cartRules);
        rest.on("DELETE", "app/subscriptions/{subscriptionId}", PayRest::cancel);
        rest.on("POST", "app/purchases/unpause", PayRest::unpause);
        rest.on("POST", "app/products/revertUsage", PayRest::revertUsage);
        rest.on("POST", "app/purchases/{purchaseId}/payment-method", PayRest::changePaymentMethod);
        rest.on("GET", "stripe/connectedaccountinfo", PayRest::connectedAccount);
    }

    /** A product as payapi Product reads it; price in minor units. */
    static JsonObject product(JsonObject p) {
        JsonObject v = Json.pick(p, "id", "name", "description", "facilityId", "isPackage", "images");
        long cents = Math.round(p.get("price").getAsDouble() * 100);
        boolean recurring = !Boolean.TRUE.equals(Json.bool(p, "isPackage"));
        v.add("price", Json.obj("amount", cents, "currency", Json.str(p, "currency"), "isZeroDecimal", false,
                "type", recurring ? "recurring" : "one_time", "recurring", recurring ? Json.obj("interval", "month", "intervalCount", 1) : null));
        v.add("selectedFacilities", Json.arr(List.of(Json.str(p, "facilityId"))));
        v.add("permissions", Json.arr(List.of(Json.obj("name", "entityTypes", "permissions", Json.array(p, "entityTypes").deepCopy()))));
        v.add("duration", duration(p));
        return v;
    }

    /** ?entityId=&entityType=&isPackage=&from=&limit= -> ProductGroup {products} of the entity's club. */
    static Reply purchasable(Call c) {
        String entityId = c.q("entityId");
        JsonObject klass = c.store.classById(entityId);
        String fid = klass != null ? Json.str(klass, "facilityId") : c.store.facility(entityId) != null ? entityId : c.store.homeFacilityId(c.member);
        String type = c.q("entityType");
        String isPackage = c.q("isPackage");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : c.store.all("products")) {
            if (!fid.equals(Json.str(p, "facilityId"))) continue;
            if (type != null && !type.isBlank() && !Json.array(p, "entityTypes").toString().toLowerCase().contains("\"" + type.toLowerCase() + "\"")) continue;
            if (isPackage != null && !isPackage.isBlank() && Boolean.parseBoolean(isPackage) != Boolean.TRUE.equals(Json.bool(p, "isPackage"))) continue;
            found.add(product(p));
        }
        int from = c.q("from") == null ? 0 : Integer.parseInt(c.q("from"));
        int limit = c.q("limit") == null ? found.size() : Integer.parseInt(c.q("limit"));
        JsonArray r = new JsonArray();
        for (int i = Math.max(0, from); i < found.size() && r.size() < limit; i++) r.add(found.get(i));
        return Reply.base(Json.obj("products", r));
    }

    static JsonObject mine(Call c, String purchaseId) {
        JsonObject p = c.store.find("purchases", "id", purchaseId);
        if (p == null || !c.userId().equals(Json.str(p, "userId"))) throw Reply.notFound("Purchase");
        return p;
    }

    /** A purchase as payapi Purchase reads it. */
    static JsonObject purchase(JsonObject p) {
        return purchase(null, p);
    }

    static JsonObject purchase(Store store, JsonObject p) {
        JsonObject v = Json.pick(p, "id", "productId", "name", "description", "isPackage", "status", "purchasedOn", "expiresOn", "recurring");
        v.addProperty("totalUnits", String.valueOf(Json.integer(p, "totalUnits") == null ? 0 : Json.integer(p, "totalUnits")));
        // an unlimited purchase (not a package) has no count of units left
        if (Boolean.TRUE.equals(Json.bool(p, "isPackage"))) v.addProperty("unitsLeft", String.valueOf(Json.integer(p, "unitsLeft") == null ? 0 : Json.integer(p, "unitsLeft")));
        v.addProperty("paymentMethod", "card");
        JsonObject product = store == null ? null : store.find("products", "id", Json.str(p, "productId"));
        if (product != null) {
            boolean recurring = !Boolean.TRUE.equals(Json.bool(product, "isPackage"));
            v.add("packageRate", Json.obj("name", Json.str(product, "name"), "currency", Json.str(product, "currency"),
                    "total", String.valueOf(Math.round(product.get("price").getAsDouble() * 100)),
                    "billingPeriodUnit", recurring ? "month" : null, "billingPeriodValue", recurring ? "1" : null, "duration", duration(product)));
        }
        return v;
    }

    /** A product's units and renewal as payapi Duration reads them: a package counts its credits, a membership renews monthly. */
    static JsonObject duration(JsonObject product) {
        boolean pack = Boolean.TRUE.equals(Json.bool(product, "isPackage"));
        Integer credits = Json.integer(product, "credits");
        return Json.obj("unitsAmount", credits != null && credits > 0 ? credits : null, "unitDescription", pack ? "classes" : null,
                "durationPeriodUnit", pack ? null : "month", "durationValue", pack ? null : 1, "renewsUntilCancelled", !pack,
                "limitedUnits", pack);
    }

    /** The member's active package usable for this kind of entity with units left, or null. */
    static JsonObject usable(Call c, String facilityId, String entityType) {
        for (JsonObject p : c.store.all("purchases")) {
            if (!c.userId().equals(Json.str(p, "userId")) || !"Active".equals(Json.str(p, "status"))) continue;
            JsonObject product = c.store.find("products", "id", Json.str(p, "productId"));
            if (product == null || !facilityId.equals(Json.str(product, "facilityId"))) continue;
            if (!Json.array(product, "entityTypes").toString().toLowerCase().contains("\"" + entityType.toLowerCase() + "\"")) continue;
            if (Boolean.TRUE.equals(Json.bool(p, "isPackage")) && Json.integer(p, "unitsLeft") <= 0) continue;
            return p;
        }
        return null;
    }

    /** The class an entity id names: the app sends a class's id, or its activity (eventTypeId) when it asks for permissions. */
    static JsonObject klass(Call c, String entityId) {
        JsonObject klass = c.store.classById(entityId);
        return klass != null ? klass : c.store.find("classes", "eventTypeId", entityId);
    }

    static String entityFacility(Call c, String entityId) {
        JsonObject klass = klass(c, entityId);
        if (klass != null) return Json.str(klass, "facilityId");
        if (c.store.facility(entityId) != null) return entityId;
        throw Reply.refused("EntityId", "Unknown entity " + entityId);
    }

    /** /{executionMode}/{entityId}?entityType= -> PermissionInfo: may the member enter, and with which purchase. */
    static Reply permissions(Call c) {
        String entityId = c.param("entityId");
        String fid = entityFacility(c, entityId);
        JsonObject klass = klass(c, entityId);
        boolean free = klass == null || !Boolean.TRUE.equals(Json.bool(klass, "requiresProduct"));
        JsonObject p = usable(c, fid, c.q("entityType") == null ? "Class" : c.q("entityType"));
        boolean open = free && c.store.membership(c.member, fid) != null;
        // no way in without a product the member does not hold: the app offers the products on this answer
        if (!open && p == null) throw new Reply.Refused(403, "NoProduct", "You have no credit for this. Buy a product first.");
        return Reply.base(Json.obj("canAccessWithoutProducts", open,
                "productId", p == null ? null : Json.str(p, "productId"), "userProductId", p == null ? null : Json.str(p, "id"),
                "unitsLeft", p == null ? 0 : Json.integer(p, "unitsLeft"), "canBeReverted", p != null));
    }

    /** UseProductBody {executionMode, entityId, entityItemId} -> UseProductResponse; takes one unit of a package. */
    static Reply use(Call c) {
        JsonObject p = take(c, Json.str(c.json(), "entityId"));
        return Reply.base(Json.obj("canBeReverted", true, "productId", Json.str(p, "productId"), "userProductId", Json.str(p, "id")));
    }

    /**
     * The member's usable product for the entity (a class) gives one use: a package one unit, the use
     * kept in its history (booking a class that requires a product does this too); refused without one,
     * in the words a refused booking uses (the app then offers the club's products).
     */
    static JsonObject take(Call c, String entityId) {
        JsonObject p = usable(c, entityFacility(c, entityId), "Class");
        if (p == null) throw Reply.refused("NoPermissionsForUserException", "You have no credit for this. Buy a product first.");
        if (Boolean.TRUE.equals(Json.bool(p, "isPackage"))) p.addProperty("unitsLeft", Json.integer(p, "unitsLeft") - 1);
        Json.array(p, "history").add(Json.obj("datetime", Json.now(), "details", usage(c, entityId), "operations", Json.arr(List.of("use"))));
        return p;
    }

    /** A booking of the class is cancelled: the use one of the member's products gave it is given back. */
    static void giveBack(Call c, String classId) {
        for (JsonObject p : c.store.all("purchases")) if (c.userId().equals(Json.str(p, "userId")) && giveBack(p, classId)) return;
    }

    /** The last use of the purchase for the entity is undone (a package's unit comes back); false when it has none. */
    static boolean giveBack(JsonObject p, String entityId) {
        JsonObject used = null;
        for (JsonElement e : Json.array(p, "history")) {
            JsonObject h = e.getAsJsonObject();
            JsonObject d = Json.object(h, "details");
            if (d != null && entityId != null && entityId.equals(Json.str(d, "calendarEventId")) && Json.array(h, "operations").toString().contains("\"use\"")) used = h;
        }
        if (used == null) return false;
        Json.array(p, "history").remove(used);
        if (Boolean.TRUE.equals(Json.bool(p, "isPackage"))) p.addProperty("unitsLeft", Json.integer(p, "unitsLeft") + 1);
        return true;
    }

    /**
     * CheckoutPrepareBody {products: [{id}], paymentDetails {method, currency, futureUsage}} -> {result:
     * {ref: the payment page's address, paymentId}}. Records a pending payment and the purchases it would pay for.
     */
    static Reply prepare(Call c) {
        JsonObject in = c.json();
        JsonArray products = Json.array(in, "products");
        if (products.isEmpty()) throw Reply.refused("Products", "Choose a product.");
        String paymentId = c.store.newId("pay");
        JsonArray purchaseIds = new JsonArray();
        long total = 0;
        for (JsonElement e : products) {
            JsonObject product = c.store.find("products", "id", Json.str(e.getAsJsonObject(), "id"));
            if (product == null) throw Reply.refused("Products", "Unknown product.");
            if (c.store.membership(c.member, Json.str(product, "facilityId")) == null) throw Reply.refused("FacilityId", "You are not a member of this club.");
            total += Math.round(product.get("price").getAsDouble() * 100);
            String id = c.store.newId("pu");
            boolean pack = Boolean.TRUE.equals(Json.bool(product, "isPackage"));
            c.store.list("purchases").add(Json.obj("id", id, "userId", c.userId(), "productId", Json.str(product, "id"),
                    "name", Json.str(product, "name"), "description", Json.str(product, "description"), "isPackage", pack,
                    "recurring", !pack, "status", "PendingPayment", "totalUnits", Json.integer(product, "credits"), "unitsLeft", 0,
                    "paymentId", paymentId, "history", new JsonArray()));
            purchaseIds.add(id);
        }
        JsonObject details = Json.object(in, "paymentDetails");
        String url = "http://localhost:18765/checkout/" + paymentId;
        c.store.list("payments").add(Json.obj("id", paymentId, "userId", c.userId(), "status", "Pending", "amount", total,
                "purchases", purchaseIds, "url", url, "method", Json.str(details, "method", "card"),
                "futureUsage", Boolean.TRUE.equals(Json.bool(details, "futureUsage")),
                "redirectSuccessUrl", Json.str(in, "redirectSuccessUrl"), "createdOn", Json.now()));
        return Reply.base(Json.obj("result", Json.obj("ref", url, "paymentId", paymentId, "connectedAccountId", null)));
    }

    /**
     * GET checkout/{id}, the page a checkout's ref or a payment-method session opens: what the payment stands at; it pays
     * nothing. A paid checkout sends the member back to its redirectSuccessUrl, with the payment's id as "paymentid".
     */
    static Reply page(Call c) {
        JsonObject pay = c.store.find("payments", "id", c.param("id"));
        if (pay == null) pay = c.store.find("paymentMethodSessions", "id", c.param("id"));
        if (pay == null) throw Reply.notFound("Payment");
        boolean back = "succeeded".equals(Json.str(pay, "status")) && Json.str(pay, "redirectSuccessUrl") != null;
        Reply r = new Reply(back ? 303 : 200, Json.pick(pay, "id", "status", "amount"));
        if (back) r.location = Json.str(pay, "redirectSuccessUrl") + "?paymentid=" + Json.str(pay, "id");
        return r;
    }

    /**
     * Test hook: the payment is paid (with the card the page took: brand, last4); its purchases become
     * active with their units. Paid with the method kept for later (futureUsage), the method joins the
     * member's saved ones (the first is the default).
     */
    static boolean markPaid(Store s, String paymentId, JsonObject card) {
        JsonObject pay = s.find("payments", "id", paymentId);
        if (pay == null) return false;
        pay.addProperty("status", "succeeded");
        String userId = Json.str(pay, "userId");
        if (Boolean.TRUE.equals(Json.bool(pay, "futureUsage"))) {
            boolean first = s.all("paymentMethods").stream().noneMatch(m -> userId.equals(Json.str(m, "userId")));
            s.list("paymentMethods").add(Json.obj("id", s.newId("pm"), "userId", userId, "type", Json.str(pay, "method"), "default", first,
                    "details", Json.obj("object", Json.str(pay, "method"), "brand", Json.str(card, "brand"), "last4", Json.str(card, "last4"))));
        }
        for (JsonElement id : Json.array(pay, "purchases")) {
            JsonObject p = s.find("purchases", "id", id.getAsString());
            if (p == null) continue;
            p.addProperty("status", "Active");
            p.addProperty("purchasedOn", Json.now());
            p.add("unitsLeft", p.get("totalUnits"));
        }
        return true;
    }

    /** DELETE app/subscriptions/{id}: a recurring purchase of the member is cancelled -> Subscription. */
    static Reply cancel(Call c) {
        JsonObject p = mine(c, c.param("subscriptionId"));
        if (!Boolean.TRUE.equals(Json.bool(p, "recurring"))) throw Reply.refused("SubscriptionId", "This purchase is not a subscription.");
        p.addProperty("status", "Canceled");
        return Reply.base(Json.obj("id", Json.str(p, "id"), "userId", c.userId(), "subscriptionId", Json.str(p, "id"),
                "status", "canceled", "name", Json.str(p, "name")));
    }
    /** History details of a use: the class (calendar event) and its day, as PurchaseHistoryItem.details reads them. */
    static JsonObject usage(Call c, String entityId) {
        JsonObject klass = c.store.classById(entityId);
        return Json.obj("calendarEventId", entityId, "activityDate", klass == null ? null : Json.str(klass, "startDate"),
                "partitionDate", klass == null ? null : Json.integer(klass, "partitionDate"));
    }

    /** UnpausePurchaseBody {userProductId}: a paused ("Onhold") purchase of the member is active again. */
    static Reply unpause(Call c) {
        JsonObject p = mine(c, Json.str(c.json(), "userProductId"));
        if (!"Onhold".equals(Json.str(p, "status"))) throw Reply.refused("UserProductId", "This purchase is not paused.");
        p.addProperty("status", "Active");
        return Reply.base(Json.obj("res", "Active"));
    }

    /** RevertProductUsageBody {entityId, entityItemId = the purchase}: a unit used for the entity is given back. */
    static Reply revertUsage(Call c) {
        JsonObject in = c.json();
        String entityId = Json.str(in, "entityId");
        JsonObject p = mine(c, Json.str(in, "entityItemId"));
        if (!giveBack(p, entityId)) throw Reply.refused("EntityId", "This purchase was not used for " + entityId + ".");
        return Reply.base(Json.obj("productId", Json.str(p, "productId"), "userProductId", Json.str(p, "id")));
    }

    /**
     * PaymentMethodBody {redirectSuccessUrl, redirectCancelUrl}: a session to enter a new payment method
     * for a recurring purchase of the member -> Checkout {url, sessionId}. Nothing is paid or saved here.
     */
    static Reply changePaymentMethod(Call c) {
        JsonObject p = mine(c, c.param("purchaseId"));
        if (!Boolean.TRUE.equals(Json.bool(p, "recurring"))) throw Reply.refused("PurchaseId", "This purchase is not a subscription.");
        JsonObject in = c.json();
        String sessionId = c.store.newId("pm");
        c.store.list("paymentMethodSessions").add(Json.obj("id", sessionId, "userId", c.userId(), "purchaseId", Json.str(p, "id"),
                "status", "Pending", "redirectSuccessUrl", Json.str(in, "redirectSuccessUrl"), "redirectCancelUrl", Json.str(in, "redirectCancelUrl")));
        return Reply.base(Json.obj("url", "http://localhost:18765/checkout/" + sessionId, "sessionId", sessionId, "connectedAccountId", ""));
    }

    /** The club the pay service is asked about (x-mwapps-facilityid), else the member's home club. */
    static String club(Call c) {
        String fid = c.header("x-mwapps-facilityid");
        return fid == null || c.store.facility(fid) == null ? c.store.homeFacilityId(c.member) : fid;
    }

    /** The member sees the club's payments when the club sells in the app (its shop licence) and the member belongs to it. */
    static Reply showPay(Call c) {
        String fid = club(c);
        JsonObject f = c.store.facility(fid);
        if (f == null || c.store.membership(c.member, fid) == null || !Boolean.TRUE.equals(Json.bool(f, "hasShopLicenseModule"))) {
            throw new Reply.Refused(403, "ShowPay", "This club takes no payments in the app.");
        }
        return Reply.empty();
    }

    /** The ways the club's payment account takes a checkout; card and SEPA debit can be kept for later payments. */
    static Reply cartRules(Call c) {
        JsonObject caps = Json.object(Json.object(connectedAccount(c).body.getAsJsonObject(), "data"), "capabilities");
        JsonArray r = new JsonArray();
        for (String[] m : new String[][] {{"cardPayments", "card"}, {"sepaDebitPayments", "sepa_debit"}, {"idealPayments", "ideal"}, {"bancontactPayments", "bancontact"}}) {
            if ("active".equals(Json.str(caps, m[0]))) r.add(Json.obj("method", m[1], "futureUsageAvailable", m[1].equals("card") || m[1].equals("sepa_debit")));
        }
        return Reply.base(r);
    }

    /** The club's (x-mwapps-facilityid) payment account: card and SEPA debit for euro clubs, card only otherwise. */
    static Reply connectedAccount(Call c) {
        String fid = club(c);
        String currency = null;
        for (JsonObject p : c.store.all("products")) if (fid != null && fid.equals(Json.str(p, "facilityId"))) currency = Json.str(p, "currency");
        boolean eur = "EUR".equalsIgnoreCase(currency);
        return Reply.base(Json.obj("id", "acct-" + fid, "status", "active", "defaultCurrency", currency == null ? null : currency.toLowerCase(),
                "capabilities", Json.obj("cardPayments", "active", "sepaDebitPayments", eur ? "active" : "inactive",
                        "idealPayments", eur ? "active" : "inactive", "bancontactPayments", eur ? "active" : "inactive")));
    }
}
