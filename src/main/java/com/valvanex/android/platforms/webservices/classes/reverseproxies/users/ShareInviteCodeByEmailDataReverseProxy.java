/*
 * Adds the sender name, sender and receiver email keys for sharing an invite code to the inherited
 * userId key.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.users;

public class ShareInviteCodeByEmailDataReverseProxy extends UserIdentifiableDataReverseProxy {

    /**
     * ShareInviteCodeByEmailDataReverseProxy's constructor
     */
    public ShareInviteCodeByEmailDataReverseProxy() {
        super();
        setKey("fromUserName", "fromUserName");
        setKey("fromUser", "fromUser");
        setKey("receiverEmail", "receiverEmail");
    }
}
