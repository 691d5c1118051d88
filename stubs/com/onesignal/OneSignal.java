// Stand-in for the OneSignal push service (not served here, and no push server can be reached).
// What is sent is kept in this process and reaches no device; the opened handler that the app
// registers is kept, so that a test can call it as a tap on a notification would.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class OneSignal {
    private static Context appContext;
    private static NotificationOpenedHandler openedHandler;
    private static final List<JSONObject> sent = new ArrayList<>();

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    /** Answers with this install's push id, made once and then kept. */
    public static void idsAvailable(IdsAvailableHandler handler) {
        SharedPreferences prefs = appContext.getSharedPreferences("OneSignal", Context.MODE_PRIVATE);
        String id = prefs.getString("player_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("player_id", id).commit();
        }
        handler.idsAvailable(id, null);
    }

    /** Keeps the notification (contents, data, include_player_ids); no device receives it. */
    public static void postNotification(JSONObject notification) {
        sent.add(notification);
    }

    public static List<JSONObject> getSentNotifications() {
        return sent;
    }

    public static NotificationOpenedHandler getNotificationOpenedHandler() {
        return openedHandler;
    }

    public static class Builder {
        private final Context context;
        private NotificationOpenedHandler handler;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public void init() {
            appContext = context.getApplicationContext();
            openedHandler = handler;
        }
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(String message, JSONObject additionalData, boolean isActive);
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }
}
