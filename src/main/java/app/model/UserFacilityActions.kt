/*
 * Pairs a facility id with its action names; both default empty.
 */
package app.model

data class UserFacilityActions(
    val facilityId: String = "",
    val actions: List<String> = emptyList(),
) {

    companion object
}
