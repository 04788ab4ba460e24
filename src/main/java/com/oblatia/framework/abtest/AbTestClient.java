/*
 * Serves A/B test values by forwarding each IABTest call to an implementation that is looked up
 * from ProtocolInterpreter's default instance on every call. A lazily created singleton is shared
 * through getInstance. Any exception during the lookup or the call is printed and replaced by a
 * fallback value.
 */
package com.oblatia.framework.abtest;

import com.oblatia.framework.summer.IABTest;
import com.oblatia.framework.summer.ProtocolInterpreter;

public class AbTestClient implements IABTest {

    public static AbTestClient instance;

    /**
     * Synchronized so that concurrent first calls create only one instance, though the public
     * field can still be reassigned directly.
     */
    public static synchronized AbTestClient getInstance() {
        if (instance == null) {
            instance = new AbTestClient();
        }
        return instance;
    }

    @Override
    public String getExp() {
        try {
            return ProtocolInterpreter.getDefault().create(IABTest.class).getExp();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getIsol() {
        try {
            return ProtocolInterpreter.getDefault().create(IABTest.class).getIsol();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getTcpAndExp() {
        try {
            return ProtocolInterpreter.getDefault().create(IABTest.class).getTcpAndExp();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fallback here is an empty string, while getExp and getIsol fall back to null and
        // getTcpExp falls back to 0.
        return "";
    }

    @Override
    public int getTcpExp() {
        try {
            return ProtocolInterpreter.getDefault().create(IABTest.class).getTcpExp();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
