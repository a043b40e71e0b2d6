// Stand-in for the OneSignal push SDK: the content of one push message.
package com.onesignal;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title, text and the sender's key/value data of one push, read from the Intent a push service
 * hands over (extras "title", "alert" and "custom", the latter a JSON object string).
 */
public class OSNotificationPayload {

    static final String EXTRA_TITLE = "title";
    static final String EXTRA_ALERT = "alert";
    static final String EXTRA_CUSTOM = "custom";

    public String title;
    public String body;

    /**
     * The sender's data in the order it was sent; null when the push carries none or it is not
     * valid JSON.
     */
    public JSONObject additionalData;

    /**
     * Reads the payload from the extras of the given intent.
     */
    static OSNotificationPayload fromIntent(Intent intent) {
        OSNotificationPayload payload = new OSNotificationPayload();
        payload.title = intent.getStringExtra(EXTRA_TITLE);
        payload.body = intent.getStringExtra(EXTRA_ALERT);
        String custom = intent.getStringExtra(EXTRA_CUSTOM);
        if (custom != null) {
            try {
                payload.additionalData = new JSONObject(custom);
            } catch (JSONException e) {
                payload.additionalData = null;
            }
        }
        return payload;
    }

    /**
     * Writes the payload into the extras of the given intent, the form fromIntent(..) reads.
     */
    void toIntent(Intent intent) {
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_ALERT, body);
        if (additionalData != null) {
            intent.putExtra(EXTRA_CUSTOM, additionalData.toString());
        }
    }
}
