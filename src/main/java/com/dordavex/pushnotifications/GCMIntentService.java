/*
 * Receives GCM callbacks and relays each one as a broadcast through MessageBroadcaster. For
 * payload messages it also posts a status-bar notification. onMessage acts only when auto-login is
 * set: it raises the shared MessageBroadcaster.messageCount and reads the type extra. For any of
 * the six recognised types it then broadcasts the msg text and calls showNotification.
 * showNotification uses the same type to choose a title and target activity, wraps the target in a
 * PendingIntent, and posts a notification numbered by the shared counter. Registration and error
 * callbacks log and broadcast, and only onRegistered passes a registration id.
 */
package com.dordavex.pushnotifications;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.dordavex.R;
import com.dordavex.activities.ClubActivity;
import com.dordavex.activities.WallActivity;
import com.dordavex.utils.APIUtil;
import com.dordavex.utils.AppConstants;

@SuppressLint("NewApi")
public class GCMIntentService extends GCMBaseIntentService {
    /**
     * Matched against the type extra after trimming and ignoring case; for example, " Wall " trims
     * to "Wall", which matches wallType.
     */
    private static String newsType = "news";
    private static String eventType = "event";
    private static String wallType = "wall";
    private static String commentType = "comment";
    private static String friendType = "friend";
    private static String messageType = "message";

    //key registered with google
    public static final String SENDER_ID = "YOUR_SENDER_ID";


    /**
     * PushRegistrar.register passes this same constant to GCMRegistrar.register, so registration
     * and this service use one sender.
     */
    public GCMIntentService() {
        super(SENDER_ID);
    }

//##############################################################################################
    // Called when an error occurs.
    @Override
    public void onError(Context context, String errorId) {
        // The empty second argument means MessageReceiver forwards nothing to the listener,
        // because it delivers only a non-empty registration id.
        Log.i("GCMIntentService", "Received error: " + errorId);
        //display to all listeners
        MessageBroadcaster.broadcastMessage(context, "error : " + errorId, "");
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        Log.i("GCMIntentService", "Received recoverable error: " + errorId);
        //display to all listeners
        MessageBroadcaster.broadcastMessage(context, "received recoverable error : " + errorId, "");
        // Returning the base class's answer leaves the retry decision to GCMBaseIntentService.
        return super.onRecoverableError(context, errorId);
    }

    // Called when the device has been registered.
    @Override
    protected void onRegistered(Context context, String recievedRegistrationId) {
        Log.i("GCMIntentService", "Device registered: regId = " + recievedRegistrationId);
        // The id goes in the second argument, the only value MessageReceiver passes to
        // PushRegistrar.deliverMessage and from there to the registered MessageListener.
        MessageBroadcaster.broadcastMessage(context, "Your device registred with GCM", recievedRegistrationId);
    }

    // Called when the device has been unregistered.
    @Override
    protected void onUnregistered(Context context, String regId) {
        Log.i("GCMIntentService", "Device unregistered");
        // As with errors, the empty id means MessageReceiver forwards nothing.
        MessageBroadcaster.broadcastMessage(context, "Device unregistered", "");
    }


    /**
     * Called on message delete.
     */
    @Override
    protected void onDeletedMessages(Context context, int total) {
        // The count of deleted messages, total, is not included in the broadcast.
        Log.i("GCMIntentService", "Received deleted messages notification");
        MessageBroadcaster.broadcastMessage(context, "Received deleted", "");
    }

    /**
     * Called when each new message received
     */
    @Override
    protected void onMessage(Context context, Intent intent) {
        Log.i("GCMIntentService", "Received message");

        //if auto login is not true then don't do anything.
        boolean autoLogin = AppConstants.isAutoLogin(this.getApplicationContext());
        Log.d("onMessage", "autoLogin (if true, then Notification shoudl be there otherwise it should not there.= " + autoLogin);
        // With auto-login off the message is dropped entirely: the counter does not change and
        // nothing is broadcast or shown.
        if(autoLogin == true) {



            // The counter rises before the type is checked. It therefore counts every message
            // received while auto-login is on, including types that no branch below matches.
            MessageBroadcaster.messageCount++;

            Bundle extras = intent.getExtras();
            // A type that matches none of the branches below is neither broadcast nor shown.
            String type = extras.getString("type");
            // The message, wall, comment and friend branches differ only in the type they match.
            // Each reads msg and passes empty club id, image and link values on to
            // showNotification.
            if (type.trim().equalsIgnoreCase(messageType)) {
                String msg = extras.getString("msg");

                // Payload values are logged only while APIUtil.debug is set.
                if (APIUtil.debug) {
                    Log.d("onMessage ", "msg = " + msg);
                    Log.d("onMessage ", "type = " + type);
                }

                MessageBroadcaster.broadcastMessage(context, msg, "");
                showNotification(context, msg, "", type, "", "");
            } else if (type.trim().equalsIgnoreCase(wallType)) {
                String msg = extras.getString("msg");

                if (APIUtil.debug) {
                    Log.d("onMessage ", "msg = " + msg);
                    Log.d("onMessage ", "type = " + type);
                }
                MessageBroadcaster.broadcastMessage(context, msg, "");
                showNotification(context, msg, "", type, "", "");
            } else if (type.trim().equalsIgnoreCase(commentType)) {
                String msg = extras.getString("msg");

                if (APIUtil.debug) {
                    Log.d("onMessage ", "msg = " + msg);
                    Log.d("onMessage ", "type = " + type);
                }
                MessageBroadcaster.broadcastMessage(context, msg, "");
                showNotification(context, msg, "", type, "", "");
            } else if (type.trim().equalsIgnoreCase(friendType)) {
                String msg = extras.getString("msg");

                if (APIUtil.debug) {
                    Log.d("onMessage ", "msg = " + msg);
                    Log.d("onMessage ", "type = " + type);
                }
                MessageBroadcaster.broadcastMessage(context, msg, "");
                showNotification(context, msg, "", type, "", "");
            } else if (type.trim().equalsIgnoreCase(newsType) || type.trim().equalsIgnoreCase(eventType)) {
                String msg = extras.getString("msg");
                String encryptedClubId = extras.getString("id");
                String imglink = extras.getString("imglink");
                String seolink = extras.getString("seolink");

                if (APIUtil.debug) {
                    Log.d("onMessage ", "msg = " + msg);
                    Log.d("onMessage ", "encryptedClubID = " + encryptedClubId);
                    Log.d("onMessage ", "type = " + type);
                    Log.d("onMessage ", "imglink = " + imglink);
                    Log.d("onMessage", "seolink = " + seolink);
                }
                MessageBroadcaster.broadcastMessage(context, msg, "");
                showNotification(context, msg, encryptedClubId, type, imglink, seolink);
            }
        }
    }


    /**
     * Every type that onMessage forwards has a branch below, compared with the same trim and
     * ignore-case test, so notificationIntent is set before setFlags runs.
     */
    private static void showNotification(Context context, String msg, String encryptedClubID, String type, String imglink, String seolink)
    {
        String title = null;
        Intent notificationIntent = null;

        long when = System.currentTimeMillis();
        // The current time cut to int serves as both the notification id and the PendingIntent
        // request code. Each call therefore posts its own entry instead of replacing the last one,
        // though two calls in the same millisecond share an id.
        int notificationId = (int) System.currentTimeMillis();


        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (type.trim().equalsIgnoreCase(messageType)) {
            title = "New Message";

            // And, start an activity when the user touches the status bar icon
            notificationIntent = new Intent(context, WallActivity.class);
            notificationIntent.putExtra("indexOfTab", 3); //3 represents index of messages tab
        } else if (type.trim().equalsIgnoreCase(newsType)) {
            title = "New News";

            // open Club activity
            notificationIntent = new Intent(context, ClubActivity.class);
            // The payload's id is passed as clubId together with a true openNewsTab flag; the
            // event branch sets openEventTab instead.
            notificationIntent.putExtra("clubId", encryptedClubID);
            notificationIntent.putExtra("openNewsTab", true);
        } else if (type.trim().equalsIgnoreCase(eventType)) {
            title = "New Golf";

            // open Club activity
            notificationIntent = new Intent(context, ClubActivity.class);
            notificationIntent.putExtra("clubId", encryptedClubID);
            notificationIntent.putExtra("openEventTab", true);
        } else if (type.trim().equalsIgnoreCase(friendType)) {
            title = "Friend Request";

            // open Wall activity and move to FriendList tab.
            notificationIntent = new Intent(context, WallActivity.class);
            notificationIntent.putExtra("indexOfTab", 2);
        } else if (type.trim().equalsIgnoreCase(wallType)) {
            title = "New Post";

            // open Wall activity
            notificationIntent = new Intent(context, WallActivity.class);
            notificationIntent.putExtra("indexOfTab", 1);                    //1 represents Wall tab
        } else if (type.trim().equalsIgnoreCase(commentType)) {
            title = "New Comment";

            // open Wall activity
            notificationIntent = new Intent(context, WallActivity.class);
            notificationIntent.putExtra("indexOfTab", 1);                    //1 represents Wall tab
        }

        // If an instance of the target activity is already in the task, these flags clear the
        // activities above it and deliver this intent to that instance instead of stacking a new
        // copy.
        notificationIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // FLAG_UPDATE_CURRENT swaps in the new extras when a matching PendingIntent already
        // exists, which with per-call request codes happens only when ids collide.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification;
        // Lollipop and later get a different small icon plus an accent colour; earlier versions
        // use the older icon without a colour.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // For devices with an OS version prior to 5.0.
            notification = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.notificationicon)
                    .setContentTitle(title)
                    .setContentText(msg)
                    .setWhen(when)
                    .setContentIntent(contentIntent)
                    .setNumber(MessageBroadcaster.messageCount)
                    .build();
        } else {
            // Both builders show MessageBroadcaster.messageCount as the notification number; for
            // example, after three counted messages it shows 3.
            notification = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.notificationiconlolli)
                    .setContentTitle(title)
                    .setContentText(msg)
                    .setWhen(when)
                    .setContentIntent(contentIntent)
                    .setNumber(MessageBroadcaster.messageCount)
                    .setColor(Color.parseColor("#548BBA"))
                    .build();
        }


        // Auto-cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // The default sound and vibration are added to the built notification, so each posted
        // message alerts with the device defaults.
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        notificationManager.notify(notificationId, notification);


    }
}
