/*
 * Runs the account view model against a local server that answers every request with a failed
 * close, and checks that the deletion live data emits false once. The test idles the main looper
 * while polling, because the outcome is delivered there.
 */
package com.zalvelio.sport.archmvvm.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalvelio.protocbuf.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.LocalApiServer;

/** Closing the account: the outcome the logoff page acts on is the server's. */
@RunWith(RobolectricTestRunner.class)
public class AccountViewModelTest {

    @Test
    public void anAccountTheServerDidNotCloseIsNoDeletion() throws Exception {
        // Every path gets the same reply with isSuccess false.
        MockWebServer server = LocalApiServer.startRecording(new HashMap<>(),
                path -> User.CloseUserResponse.newBuilder().setIsSuccess(false).build().toByteString());
        AccountViewModel viewModel = new AccountViewModel(RuntimeEnvironment.getApplication());
        List<Boolean> deleted = new ArrayList<>();
        // observeForever needs no lifecycle owner, so every emission lands in the list.
        viewModel.getDeletionLiveData().observeForever(deleted::add);

        viewModel.deleteAccount();
        // Up to 100 rounds of idling the main looper and sleeping 100 ms, about ten seconds in
        // all, stopping once a value arrives.
        for (int i = 0; i < 100 && deleted.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        LocalApiServer.shutdownAfterLastReplies(server);

        // Exactly one emission is expected, false, taken from the server's reply.
        assertEquals(Collections.singletonList(false), deleted);
    }
}
