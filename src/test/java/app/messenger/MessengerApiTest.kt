package app.messenger

import app.messenger.mapper.toLocalConversation
import app.model.UserCoach
import app.network.ApiErrorResponse
import app.network.ApiSuccessResponse
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import testsupport.AppTestRunner
import testsupport.SignedInMember

/**
 * Job #107's REST side (messenger_service_address): the member opens a conversation with a coach
 * of the club, finds it among their "Coach" conversations and reads its (empty) message page.
 */
@RunWith(AppTestRunner::class)
class MessengerApiTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var api: MessengerApi

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
        api = MessengerApi(app, AppVersionConfig)
    }

    @Test
    fun aConversationWithACoachIsCreatedListedAndRead() {
        val created = api.createConversation("Coach", "f-100", "Alex", "Member", receiverId = listOf("u-9001"))
        val conversation = (created as ApiSuccessResponse).body.single()
        assertEquals(listOf(SignedInMember.USER_ID, "u-9001"), conversation.users.map { it.id })

        val mine = (api.getConversations("Coach", "f-100", null) as ApiSuccessResponse).body
        assertEquals(listOf(conversation.id), mine.map { it.id })
        assertEquals("s-1", mine.single().users[1].staffId)

        val page = (api.getMessages(conversation.id, 0, 20) as ApiSuccessResponse).body
        assertEquals(0, page.totalCount)
    }

    @Test
    fun aConversationWithNobodyElseOrAnUnknownUserIsRefused() {
        val alone = api.createConversation("Coach", "f-100", "Alex", "Member")
        assertTrue(alone is ApiErrorResponse)
        val unknown = api.createConversation("Coach", "f-100", "Alex", "Member", receiverId = listOf("u-nobody"))
        assertTrue(unknown is ApiErrorResponse)
        assertTrue((api.getConversations("Coach", "f-100", null) as ApiSuccessResponse).body.isEmpty())
    }

    @Test
    fun anotherMembersConversationIsNotFound() {
        val created = (api.createConversation("Coach", "f-100", "Alex", "Member", receiverId = listOf("u-9001")) as ApiSuccessResponse).body.single()
        SignedInMember.signIn(app, "sam@example.com", "Secret456")

        assertTrue(api.getConversation(created.id) is ApiErrorResponse)
    }

    @Test
    fun theStoredConversationBelongsToTheMemberWhoOpenedItWithTheCoachesClub() {
        val created = (api.createConversation("Coach", "f-100", "Alex", "Member", receiverId = listOf("u-9001")) as ApiSuccessResponse).body.single()

        val local = created.toLocalConversation("Coach")

        // the server gave no title: stored as empty text, not null
        assertEquals("", local.title)
        assertEquals("u-9001", local.users[1].id)
        assertTrue(local.isCoachForUser(UserCoach().apply { facilityId = "f-100" }, SignedInMember.USER_ID))
        assertFalse(local.isCoachForUser(UserCoach().apply { facilityId = "f-100" }, "u-1002"))
        assertFalse(local.isCoachForUser(UserCoach().apply { facilityId = "f-200" }, SignedInMember.USER_ID))
        assertFalse(local.isLastUpdateStale())
    }
}
