package com.dordavex.pushnotifications;

/**
 *
 * MessageListener is an interface that allows updating the presentation layer when a new
 * message is received.
 * <p>
 * setMessageListener (in the PushRegistrar) is used to register a callback that receives intents describing messages.
 *
 */
public interface MessageListener {
    /**
     * A new message has come in: do something with it.
     */
    public void onMessageReceived(String message);
}
