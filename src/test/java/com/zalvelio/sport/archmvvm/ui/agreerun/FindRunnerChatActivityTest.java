/*
 * Starts a local API server that answers the chat room's invitation-info path with an invitation
 * whose id is 66 and whose status is inviting-choosing, and answers every other path with an empty
 * body. It then opens the chat screen for room 21 and waits until that info request has been
 * recorded. Each test clicks through the screen and reads back the request body recorded under an
 * API path, parsing it as the matching protobuf request. The `sent` map is filled from the server
 * side and polled from the test thread.
 */
package com.zalvelio.sport.archmvvm.ui.agreerun;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import android.widget.EditText;

import com.google.protobuf.ByteString;
import com.zalvelio.protocbuf.entity.EnumerationFile;
import com.zalvelio.protocbuf.entity.Invitation;
import com.zalvelio.protocbuf.entity.Race;
import com.zalvelio.sport.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.LocalApiServer;

/** The run-invitation chat: a message typed in the input dialog is sent to the room, and an invitation is agreed to. */
@RunWith(RobolectricTestRunner.class)
public class FindRunnerChatActivityTest {
    /**
     * Request bodies keyed by API path, filled through LocalApiServer and read by waitFor; a
     * concurrent map lets the test thread poll keys while requests are being recorded.
     */
    private final Map<String, byte[]> sent = new ConcurrentHashMap<>();
    private MockWebServer server;
    private FindRunnerChatActivity screen;

    @Before
    public void setUp() throws Exception {
        // The responder chooses the body by path, so only the info request gets a real invitation;
        // the 66 set here is the id the agree test expects back.
        server = LocalApiServer.startRecording(sent, path -> !path.equals("/invitation/getChatRoomInvitationInfo") ? ByteString.EMPTY
                : Invitation.GetChatRoomInvitationInfoResponse.newBuilder().setInfo(Invitation.InvitationInfo.newBuilder()
                .setInvitationId(66).setInvitationTimeStr("20261216070000")
                .setStatus(EnumerationFile.OurInvitationStatus.STATUS_INVITING_CHOOSING)).build().toByteString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindRunnerChatActivity.class)
                .putExtra("keyFindRunnerChatRoomId", 21L).putExtra("keyNickName", "Ann");
        // setup() drives the activity through create, start and resume, and the screen asks for
        // the invitation info by itself. Waiting here means neither test starts before that
        // request is recorded.
        screen = Robolectric.buildActivity(FindRunnerChatActivity.class, intent).setup().get();
        waitFor("/invitation/getChatRoomInvitationInfo");
    }

    @After
    public void tearDown() throws Exception {
        // setUp starts a new server for every test, so each one is shut down here.
        server.shutdown();
    }

    /**
     * Blocks through LocalApiServer.waitFor until a request to path has been recorded, then
     * returns that request's body.
     */
    private byte[] waitFor(String path) throws InterruptedException {
        LocalApiServer.waitFor(() -> sent.containsKey(path));
        return sent.get(path);
    }

    @Test
    public void aMessageTypedInTheInputDialogIsSentToTheRoom() throws Exception {
        // The input field opens a dialog; getLatestDialog then returns that dialog so the text can
        // be typed into it.
        screen.findViewById(R.id.tvInput).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("See you at 7");
        input.findViewById(R.id.tv_send).performClick();

        Race.OperateUserCommentRequest comment = Race.OperateUserCommentRequest.parseFrom(waitFor("/race/operateUserComment"));
        // 21 is the room id passed as an extra, so the comment is posted with the room's id as its
        // event id.
        assertEquals(21L, comment.getCommentEventId());
        assertEquals("See you at 7", comment.getContent());
    }

    @Test
    public void anInvitationIsAgreedToAfterTheConfirmDialog() throws Exception {
        // the invitation has arrived once its distance shows
        LocalApiServer.waitFor(() -> ((TextView) screen.findViewById(R.id.tv_dis)).getText().length() > 0);
        // Joining asks for confirmation first, and the agree request goes out only after tv_ok in
        // that dialog is clicked.
        screen.findViewById(R.id.tv_join).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();

        Invitation.UpdateInviteeIsAgreeInvitationRequest agreed = Invitation.UpdateInviteeIsAgreeInvitationRequest
                .parseFrom(waitFor("/invitation/updateInviteeIsAgreeInvitation"));
        // 66 comes from the stubbed info response, so the agree request carries the invitation
        // loaded during setUp.
        assertEquals(66L, agreed.getInvitationId());
        assertEquals(true, agreed.getIsAgreed());
    }
}
