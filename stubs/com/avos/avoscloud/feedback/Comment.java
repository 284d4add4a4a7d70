// Stand-in for the LeanCloud feedback SDK (com.avos.avoscloud, not served by any registry), under the SDK's own class and
// member names: the feedback server cannot be reached, so sends and queries answer their callbacks with an AVException.
// One message of the feedback thread.
package com.avos.avoscloud.feedback;

import java.util.UUID;

public class Comment {
    private final String objectId = UUID.randomUUID().toString();
    private final String content;

    public Comment(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /** The comment's object id. */
    public String getObjectId() {
        return objectId;
    }
}
