package com.oblatia.account.cmccsso;

import org.json.JSONObject;

/** The answer of the operator's sign-in service: resultCode "0" for success, resultDesc otherwise. */
public interface Callback {
    void onResult(JSONObject result);
}
