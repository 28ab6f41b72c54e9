// Stand-in server for the app's cloud services: the short-living token the survey tile opens a prescribed survey with.
package stubserver;

/**
 * Application/GenerateProfessionalShortLivingToken of the legacy RPC (client:
 * app/lorlalia/service/RemoteApplicationService, called by the survey tile app/fendavia/ui2/SurveyFragment
 * once /User/{facilityId}/HasPrescribedSurvey says the member has a survey to fill in).
 */
final class SurveyRpc {
    private SurveyRpc() {}

    static void register(Rpc rpc) {
        rpc.on("Application/GenerateProfessionalShortLivingToken", SurveyRpc::shortLivingToken);
    }

    /** FacilityTokenRequest {facilityId, token} -> ShortLivingToken {shortLivingToken}: a new session token of the member, for a club the member belongs to. */
    static Object shortLivingToken(Call c) {
        String facilityId = Json.str(c.json(), "facilityId");
        if (c.store.membership(c.member, facilityId) == null) throw Reply.refused("FacilityId", "Not a member of this facility.");
        return Json.obj("shortLivingToken", c.store.newToken(c.userId()));
    }
}
