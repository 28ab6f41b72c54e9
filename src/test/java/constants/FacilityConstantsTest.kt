package constants

import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules of the app-wide facility selection that the screens rest on. */
@RunWith(RobolectricTestRunner::class)
class FacilityConstantsTest {

    private val club = FacilityPublicProfile(id = "f-200", name = "City Club", chainFacilityId = "f-100")
    private val chain = FacilityPublicProfile(id = "f-100", name = "Kinective")

    @Test
    fun aSelectionSetThroughSetFacilityIsWhatEveryNameReads() {
        FacilityConstants.setFacility(club, chain)

        assertEquals("f-200", FacilityConstants.facilityId)
        assertEquals("f-200", FacilityConstants.SELECTED_FACILITY_ID)
        assertEquals("f-200", FacilityConstants.selectedFacilityId)
        assertEquals("f-200", FacilityConstants.FACILITY_ID)
        assertEquals("City Club", FacilityConstants.SELECTED_FACILITY_NAME)
        assertEquals("City Club", FacilityConstants.FACILITY_NAME)
        assertEquals("f-100", FacilityConstants.SELECTED_FACILITY_CHAIN_ID)
        assertEquals("f-100", FacilityConstants.SELECTED_CHAIN_ID)
        assertEquals("f-100", FacilityConstants.chainId)
        assertEquals("f-100", FacilityConstants.CUSTOM_FACILITY_ID)
        assertEquals("Kinective", FacilityConstants.SELECTED_FACILITY_CHAIN_NAME)
        assertTrue(FacilityConstants.isFacilitySelected())
        assertTrue(FacilityConstants.hasSelectedFacility())
        assertTrue(FacilityConstants.isChainSelected())

        // a value restored under one name (saved instance state) is read under the others
        FacilityConstants.selectedFacilityId = "f-300"
        assertEquals("f-300", FacilityConstants.SELECTED_FACILITY_ID)
    }

    @Test
    fun clearFacilityLeavesNoFacilityAndNoChain() {
        FacilityConstants.setFacility(club, chain)

        FacilityConstants.clearFacility()

        assertEquals("", FacilityConstants.SELECTED_FACILITY_ID)
        assertEquals("", FacilityConstants.SELECTED_FACILITY_NAME)
        assertEquals("", FacilityConstants.chainId)
        assertFalse(FacilityConstants.isFacilitySelected())
        assertFalse(FacilityConstants.isChainSelected())
    }

    @Test
    fun onlyAMissingOrBlankIdIsNoFacility() {
        assertTrue(FacilityConstants.isNoFacility(null))
        assertTrue(FacilityConstants.isNoFacility(""))
        assertTrue(FacilityConstants.isNoFacility(" "))
        assertFalse(FacilityConstants.isNoFacility("f-100"))
    }
}
