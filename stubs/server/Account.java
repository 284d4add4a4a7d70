// Part of the API server's stand-in (see ApiServer): one registered user and what the app keeps for them.
package server;

import com.zalvelio.protocbuf.entity.User;

final class Account {
    final long id;
    /** The password as the client's encrypted form: the MD5 hex of its UTF-8 bytes. */
    String password;
    final User.GetUserInfoResponse.Builder info = User.GetUserInfoResponse.newBuilder();

    Account(long id, String areaCode, String mobile) {
        this.id = id;
        info.setId(id).getMobileBuilder().setAreaCode(areaCode).setMobile(mobile);
    }
}
