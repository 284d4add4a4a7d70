// Stand-in for the LeanCloud feedback SDK (com.avos.avoscloud, not served by any registry), under the member names its
// callers use: the feedback server cannot be reached, so sends and queries answer their callbacks with an AVException.
// The feedback thread: its comments are kept in memory; a sync cannot reach the server, so both
// callback methods hear the comments with an AVException.
package com.avos.avoscloud.feedback;

import com.avos.avoscloud.AVException;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    /** The sync callback: a when comments were sent, b when the thread was fetched. */
    public interface c_2 {
        void a(List<? extends Comment> comments, AVException e);

        void b(List<? extends Comment> comments, AVException e);
    }

    private static final a_2 INSTANCE = new a_2();

    private final List<Comment> commentsList = new ArrayList<>();
    private String contact;

    /** The one thread. */
    public static a_2 h() {
        return INSTANCE;
    }

    public List<Comment> getCommentsList() {
        return commentsList;
    }

    /** Sets the contact. */
    public void m(String contact) {
        this.contact = contact;
    }

    /** Adds a comment to the thread. */
    public void b(Comment comment) {
        commentsList.add(comment);
    }

    /** Syncs the thread with the server. */
    public void n(c_2 callback) {
        AVException unreachable = new AVException(AVException.CONNECTION_FAILED, "feedback server unreachable");
        callback.a(commentsList, unreachable);
        callback.b(commentsList, unreachable);
    }
}
