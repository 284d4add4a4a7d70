// Stand-in for the LeanCloud feedback SDK (com.avos.avoscloud, not served by any registry), under the SDK's own class and
// member names: the feedback server cannot be reached, so sends and queries answer their callbacks with an AVException.
// The feedback thread: its comments are kept in memory; a sync cannot reach the server, so both
// callback methods hear the comments with an AVException.
package com.avos.avoscloud.feedback;

import com.avos.avoscloud.AVException;

import java.util.ArrayList;
import java.util.List;

public class FeedbackThread {
    /** The sync callback: onCommentsSend when comments were sent, onCommentsFetch when the thread was fetched. */
    public interface SyncCallback {
        void onCommentsSend(List<? extends Comment> comments, AVException e);

        void onCommentsFetch(List<? extends Comment> comments, AVException e);
    }

    private static final FeedbackThread INSTANCE = new FeedbackThread();

    private final List<Comment> commentsList = new ArrayList<>();
    private String contact;

    /** The one thread. */
    public static FeedbackThread getInstance() {
        return INSTANCE;
    }

    public List<Comment> getCommentsList() {
        return commentsList;
    }

    /** Sets the contact. */
    public void setContact(String contact) {
        this.contact = contact;
    }

    /** Adds a comment to the thread. */
    public void add(Comment comment) {
        commentsList.add(comment);
    }

    /** Syncs the thread with the server. */
    public void sync(SyncCallback callback) {
        AVException unreachable = new AVException(AVException.CONNECTION_FAILED, "feedback server unreachable");
        callback.onCommentsSend(commentsList, unreachable);
        callback.onCommentsFetch(commentsList, unreachable);
    }
}
