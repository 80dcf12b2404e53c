/* Stand-in for the platform SDK's (Splay) signed-in account. */
package com.vtcmobile.gamesdk.models;

import java.io.Serializable;

public class SplaySession implements Serializable {
    public String userId;
    public String userName;
    public String accessToken;

    public SplaySession(String userId, String userName, String accessToken) {
        this.userId = userId;
        this.userName = userName;
        this.accessToken = accessToken;
    }
}
