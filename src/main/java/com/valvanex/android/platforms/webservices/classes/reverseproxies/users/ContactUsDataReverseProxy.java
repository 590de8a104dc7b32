/*
 * Extends the userId mapping of UserIdentifiableDataReverseProxy with the sender name, sender
 * email and message text keys of a contact message.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.users;

public class ContactUsDataReverseProxy extends UserIdentifiableDataReverseProxy {

    /**
     * Constructor for {@link ContactUsDataReverseProxy}
     */
    public ContactUsDataReverseProxy() {
        super();
        setKey("senderName", "senderName");
        setKey("senderEmail", "senderEmail");
        setKey("messageText", "messageText");
    }
}
