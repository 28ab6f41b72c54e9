// Stand-in server for the app's cloud services: the payments API (products, purchases, checkout); nothing is ever paid here by itself.
package stubserver;

import com.google.gson.JsonObject;

/** Payments (payapi/*, pay_service_address). A payment stays unpaid unless a test calls StubServer.markPaymentPaid. */
final class PayRest {
    private PayRest() {}

    static void register(Rest rest) {
    }

    static boolean markPaid(Store s, String paymentId) {
        JsonObject p = s.find("payments", "id", paymentId);
        if (p == null) return false;
        p.addProperty("status", "Paid");
        return true;
    }
}
