/*
 * Downloads text from a URL, runs it through jsonValidator, and parses it as a JSONArray, which it
 * logs. Validation errors reach the caller; a JSONException is printed and null is returned, which
 * PayActivity treats as nothing to show.
 */
package com.dalritro.incu.pay;

import android.util.Log;

import com.dalritro.incu.common.json.AbsJSONLoader;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.NetResource;

import org.json.JSONArray;
import org.json.JSONException;

public class PayGetJSONData extends AbsJSONLoader {

    public PayGetJSONData(NetResource net) {
        super(net);
    }

    public JSONArray getJSONArray(String url) throws JSONValidatorException {
        JSONArray mJSONArray = null;
        String json = net.getNetResouce(url);
        json = jsonValidator(json);
        try {
            mJSONArray = new JSONArray(json);
            Log.i("PayJSONLoader", "mJSONArray=" + mJSONArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mJSONArray;
    }
}
