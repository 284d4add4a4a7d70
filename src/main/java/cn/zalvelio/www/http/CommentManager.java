/*
 * Keeps the local comment table in step with the server for the current user and reports changes
 * to listeners. syncIfStale throttles syncs and sets the syncing flag; downloadNewData reads the
 * newest local update time on a TaskExecutor thread, and fetchUpdates then pages through the
 * server list, saving each page and requesting the next with a raised cursor until the server
 * marks the end, after which syncing is cleared and SyncListeners are told. userId is shared by
 * all these steps and follows user changes through onUserInfo. Marking read and handling replies
 * go to the same comment store.
 */
package cn.zalvelio.www.http;

import android.text.TextUtils;

import executor.TaskExecutor;

import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.CommentEntity;

import com.zalvelio.protocbuf.entity.Comment;
import com.zalvelio.protocbuf.entity.User;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.EZLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CommentManager implements UserCacheManager.UserInfoListener {

    /**
     * Told the movement id after a mark-read request succeeded.
     */
    public static interface ReadListener {
        public void onCommentRead(long movementId);
    }

    /**
     * Told after each sync ends, and after each mark-read, whether any of the user's movements has
     * a new comment.
     */
    public static interface SyncListener {

        public void onSyncResult(boolean haveNewComment);
    }

    /**
     * Told about each reply handled by handleReply; held only through a WeakReference.
     */
    public static interface CommentListener {

        public void onCommentReceived(CommentEntity comment);
    }

    // singleton
    private static CommentManager instance;

    /**
     * Lazily creates the instance under the class lock. The constructor registers it as a user
     * listener, and release clears instance so the next call builds and registers a fresh one.
     */
    public static synchronized CommentManager getInstance() {
        if (instance == null) {
            instance = new CommentManager();
        }

        return instance;
    }

    private void resetSyncing() {
        syncing = false;
    }

    /**
     * Without a user id the sync ends at once, with no listener callback; otherwise the newest
     * local update time becomes the first request cursor.
     */
    private void downloadNewData() {
        EZLog.d("hzt downloadNewData");
        userId = UserCacheManager.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            resetSyncing();
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                long updateTime = DBDaoFactory.getCommentDao().getLatestUpdateTime(userId);
                fetchUpdates(updateTime);
            }
        });

    }

    private void fetchUpdates(final long updateTime) {

        Comment.UserQuestionListRequest request = Comment.UserQuestionListRequest.newBuilder().setUpdateTime(updateTime)
                .build();

        EzonApi.getUserQuestionList(LibApplication.getApplication(), request,
                new ResponseCallback<Comment.UserQuestionListResponse>() {
                    @Override
                    public void onResult(int code, String msg, Comment.UserQuestionListResponse response) {
                        // Cursor for the next page is the largest update time seen; starting at
                        // 100 with items at 150 and 120 gives 150.
                        long nextUpdateTime = updateTime;
                        if (code == 0) {
                            if (response != null) {
                                List<CommentEntity> comments = new ArrayList<CommentEntity>();

                                for (int i = 0; i < response.getListList().size(); ++i) {
                                    Comment.UserQuestionInfo comment = response.getList(i);
                                    CommentEntity entity = toEntity(comment);
                                    // Items with an unsupported type are skipped but still advance
                                    // the cursor.
                                    if (entity != null) {
                                        comments.add(entity);
                                    }

                                    nextUpdateTime = Math.max(comment.getUpdateTime(), nextUpdateTime);
                                }

                                DBDaoFactory.getCommentDao().saveComments(comments);

                                // More pages remain: request the next one and return, leaving
                                // syncing set until the last page.
                                if (!response.getIsEnd()) {
                                    fetchUpdates(nextUpdateTime);
                                    return;
                                }
                            }

                        }
                        // Reached on the last page and also on a non-zero code or null response,
                        // so a failed fetch ends the sync without retry.
                        resetSyncing();
                        notifyListeners();
                    }
                });
    }

    private void registerUserListener() {
        UserCacheManager.getInstance().addUserInfoListener(true, this);
    }

    /**
     * The local row is updated only if it exists; readListener and the sync listeners are notified
     * in either case.
     */
    private void markAsRead(long movementId) {
        // The key is the id as a string; the returned entity may be null.
        CommentEntity entity = DBDaoFactory.getCommentDao().getComment(movementId + "");
        if (entity != null) {
            entity.setIsRead(1);

            List<CommentEntity> comments = new ArrayList<CommentEntity>();
            comments.add(entity);
            DBDaoFactory.getCommentDao().saveComments(comments);
        }

        if (readListener != null) {
            readListener.onCommentRead(movementId);
        }

        notifyListeners();
    }

    /**
     * Recomputes the new-comment flag for each listener from the database; movement ids are looked
     * up by the cached user's id, while hasNewComment receives the field userId.
     */
    private void notifyListeners() {
        for (int i = 0; i < callbacks.size(); ++i) {
            final SyncListener listener = callbacks.get(i);
            String userId = UserCacheManager.getInstance().getUserId();
            List<Long> movements = DBDaoFactory.getCommentDao().getMovementIds(userId);
            boolean haveNewComment = DBDaoFactory.getSportMovementEntityDao().hasNewComment(movements, this.userId);
            listener.onSyncResult(haveNewComment);
        }
    }

    private void markSyncing() {
        syncing = true;
    }

    /**
     * Returns null for any status type other than commented, commited or replied, and fetchUpdates
     * then drops that item.
     */
    private CommentEntity toEntity(Comment.UserQuestionInfo comment) {
        CommentEntity result = new CommentEntity();

        result.setAnswer(comment.getAnswer());
        result.setQuestion(comment.getQuestion());
        result.setComment(comment.getComment());
        result.setIsRead(comment.getIsReaded() ? 1 : 0);
        result.setMovementId(comment.getMovementId());
        result.setUserId(userId);
        result.setUpdateTime(comment.getUpdateTime());

        Comment.CommentStatusType type = comment.getType();
        switch (type) {
            case CST_Commented:
            case CST_Commited:
            case CST_Replied:
                result.setType(type.getNumber());
                break;
            default:
                result = null;
                break;
        }

        return result;
    }

    /**
     * Replies are stored as already read and keep whatever status type the server sent.
     */
    private CommentEntity toReplyEntity(Comment.UserQuestionResponse comment) {
        CommentEntity result = new CommentEntity();

        result.setAnswer(comment.getAnswer());
        result.setQuestion(comment.getQuestion());
        result.setComment(comment.getComment());
        result.setMovementId(comment.getMovementId());
        result.setUpdateTime(comment.getUpdateTime());
        result.setIsRead(1);
        result.setUserId(userId);
        result.setType(comment.getType().getNumber());

        return result;
    }

    // vars

    private boolean syncing = false;
    /**
     * Start time of the last sync, compared in syncIfStale.
     */
    private long lastSyncTime = 0L;
    private String userId;

    private List<SyncListener> callbacks = new ArrayList<SyncListener>();
    private ReadListener readListener;
    private WeakReference<CommentListener> commentListenerRef;

    private CommentManager() {
        registerUserListener();
    }

    public void release() {
        UserCacheManager.getInstance().removeUserInfoListener(this);

        callbacks.clear();
        commentListenerRef = null;
        userId = null;
        instance = null;
    }

    public boolean existsComment(long movementId) {
        return DBDaoFactory.getCommentDao().getComment(movementId + "") != null;
    }

    /**
     * Starts a sync when at least 300000 ms (five minutes) separate now from the last start, in
     * either direction because of Math.abs, and none is running. lastSyncTime is set before the
     * download, so a sync that ends early still counts.
     */
    public void syncIfStale() {
        long now = System.currentTimeMillis();
        if (Math.abs(now - lastSyncTime) >= 5 * 60 * 1000) {
            if (!syncing) {
                lastSyncTime = now;

                markSyncing();
                downloadNewData();
            }
        }
    }

    @Override
    public void onUserInfo(User.GetUserInfoResponse result) {
        // A null result clears userId, and a result matching the current id changes nothing;
        // otherwise userId is read from UserCacheManager, not from result.
        String newUserId = null;
        if (result == null) {
            newUserId = null;
        } else {
            if (!TextUtils.isEmpty(userId) && userId.equals(result.getId() + "")) {
                return;
            }

            newUserId = UserCacheManager.getInstance().getUserId();
        }

        userId = newUserId;
    }

    public void setReadListener(ReadListener readListener) {
        this.readListener = readListener;
    }

    public void setCommentListener(CommentListener commentListener) {
        commentListenerRef = new WeakReference<CommentListener>(commentListener);
    }

    /**
     * Saves the reply locally, then passes it to the comment listener if that listener has not
     * been garbage collected.
     */
    public void handleReply(Comment.UserQuestionResponse response) {
        CommentEntity comment = toReplyEntity(response);
        comment.setUserId(userId);

        List<CommentEntity> comments = new ArrayList<CommentEntity>();
        comments.add(comment);
        DBDaoFactory.getCommentDao().saveComments(comments);

        CommentListener listener = commentListenerRef != null ? commentListenerRef.get() : null;
        if (listener != null) {
            listener.onCommentReceived(comment);
        }
    }

    public void requestMarkRead(long movementId) {
        // A non-zero id needs a local comment first; id 0 skips this check and goes straight to
        // the server.
        if (movementId != 0 && !existsComment(movementId)) {
            return;
        }

        Comment.UserReadedRequest request = Comment.UserReadedRequest.newBuilder().setMovementId(movementId).build();

        EzonApi.markUserReaded(LibApplication.getApplication(), request,
                new ResponseCallback<Comment.UserReadedResponse>() {
                    @Override
                    public void onResult(int code, String msg, Comment.UserReadedResponse response) {
                        // Local state changes only after the server reports code 0.
                        if (code == 0) {
                            markAsRead(movementId);
                        }
                    }
                });
    }
}
