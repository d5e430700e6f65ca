package com.dordavex.pushnotifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

public class PushRegistrar {
    /*
        register(context) sets up GCM and registers a BroadcastReceiver to receive
        messages broadcast by the GCM service.
        setMessageListener(listener) sets the callback that receives the registration id
        whenever one is delivered.
     */

    static MessageListener listener = null;
    public static final BroadcastReceiver receiver = new MessageReceiver();

    /**
     * Helper method, used to deliver the received messages to the listener.
     *
     * @param message
     * @see #setMessageListener
     */
    public static void deliverMessage(String message) {
        // Messages are dropped when no listener is set, and register may deliver at once, so
        // setMessageListener should be called before register.
        if (listener != null) {
            listener.onMessageReceived(message);
        }
    }

    public void register(Context context) {

        GCMRegistrar.checkDevice(context);
        GCMRegistrar.checkManifest(context);

        // Register a receiver to listen for new messages
        context.registerReceiver(receiver, new IntentFilter("com.dordavex.pushnotifications.DISPLAY_MESSAGE"),
                context.getPackageName() + ".permission.C2D_MESSAGE", null);

        // Register the application with GCM. The GCMRegistrar will call the intent service method with the registration id result.
        final String regId = GCMRegistrar.getRegistrationId(context);
        Log.d("GCM", "regID = " + regId);
        // GCMRegistrar returns an empty string when no id is stored. The new id then arrives later
        // through the service, a broadcast and MessageReceiver.
        if (regId.equals("")) {

            GCMRegistrar.register(context, new String[]{GCMIntentService.SENDER_ID});
        } else {
            if (GCMRegistrar.isRegisteredOnServer(context)) {
                deliverMessage(regId);
            }
            else {
                deliverMessage(regId);
            }
        }
    }

    /**
     *
     * @param listener Method used to register a callback that receives intents describing messages.
     */
    public void setMessageListener(MessageListener listener) {
        // listener is static, so the last call on any instance replaces it for all.
        this.listener = listener;
    }
}
