/* Stand-in for the platform SDK's (Splay) purchase result; toString gives its fields as JSON. */
package com.vtcmobile.gamesdk.models;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

public class SplayTransResult implements Serializable {
    public String vtcTransactionId;
    public long time;
    public String orderId;

    public SplayTransResult(String vtcTransactionId, long time, String orderId) {
        this.vtcTransactionId = vtcTransactionId;
        this.time = time;
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("vtcTransactionId", vtcTransactionId).put("time", time)
                    .put("orderId", orderId).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
