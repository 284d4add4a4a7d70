/*
 * Checks that asking for more comments on a run sends the previous reply's updateTime back as the
 * next request's starting point. A LocalApiServer records each request body under its path and
 * gives every path the same one-comment page. The test observes the comment list and counts its
 * emissions to know when each page has arrived.
 */
package com.zalvelio.sport.archmvvm.viewmodel.data;

import static org.junit.Assert.assertEquals;
import static testsupport.LocalApiServer.waitFor;

import com.zalvelio.protocbuf.entity.Race;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.LocalApiServer;

/** A training camp run's comments: the next page is asked for from where the last one ended. */
@RunWith(RobolectricTestRunner.class)
public class SportDataAboutViewModelTest {

    @Test
    public void loadingMoreCommentsAsksForThoseBeforeTheLastPagesTime() throws Exception {
        // The server thread writes here while the test thread reads, hence the concurrent map.
        Map<String, byte[]> sent = new ConcurrentHashMap<>();
        // Every reply says isEnd false, so a further page may still be loaded, and carries update
        // time 500, the value the follow-up request must send.
        MockWebServer server = LocalApiServer.startRecording(sent, path -> Race.GetUserCommentListResponse.newBuilder()
                .addCommentList(Race.CommentInfoModel.newBuilder().setUserCommentId(1).setContent("Well run"))
                .setIsEnd(false).setUpdateTime(500).build().toByteString());
        SportDataAboutViewModel viewModel = new SportDataAboutViewModel(RuntimeEnvironment.getApplication());
        List<Integer> sizes = new ArrayList<>();
        // One size is added for each emission, so the size list's length counts the pages received
        // so far.
        viewModel.getCommentsLiveData().observeForever(comments -> sizes.add(comments.size()));

        viewModel.init(9L, true, false);
        // Waits for the first page before loading more, so that the follow-up is built from a
        // reply that has already arrived.
        waitFor(() -> sizes.size() == 1);
        viewModel.loadMoreCommentList();
        waitFor(() -> sizes.size() == 2);
        LocalApiServer.shutdownAfterLastReplies(server);

        // 500 can only come from the earlier reply, so it shows that the request for more comments
        // carried the previous page's end time.
        assertEquals(500L, Race.GetUserCommentListRequest.parseFrom(sent.get("/race/getUserCommentList")).getUpdateTime());
    }
}
