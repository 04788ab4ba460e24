/*
 * Reads A/B test aliases from AbTestCache and hands back their ids or a tcp value under the
 * IABTestFunction protocol. getExp and getIsol each look up one alias key and return its id.
 * getTcpAndExp joins the tcp channel value and the exp id into one string, and getTcpExp returns
 * the tcp value alone. Every method catches exceptions, prints the stack trace, and falls back to
 * null, an empty string or zero.
 */
package com.quasalia.middleware;

import com.oblatia.app.common.abtest.bean.ABTestBean;
import com.oblatia.app.common.cache.AbTestCache;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.Protocol;

@Protocol("IABTestFunction")
public class ABTestFrameworkImp {

    /**
     * 获取对应的alias name
     */
    private final String ALIAS_KEY_EXP = "_exp";
    private final String ALIAS_KEY_ISOL = "_isol";

    /**
     * 获取实验包exp
     *
     * @return
     */
    public String getExp() {
        try {
            ABTestBean.ABTestAlias abTestAlias = null;
            // The lookup uses the current context from AppContextHolder; a missing alias or any
            // exception ends in null.
            abTestAlias = AbTestCache.getAlias(AppContextHolder.getContext(), ALIAS_KEY_EXP);
            if (abTestAlias != null)
                return abTestAlias.id;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取实验isol
     *
     * @return
     */
    public String getIsol() {
        try {
            ABTestBean.ABTestAlias abTestAlias = null;
            abTestAlias = AbTestCache.getAlias(AppContextHolder.getContext(), ALIAS_KEY_ISOL);
            if (abTestAlias != null)
                return abTestAlias.id;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取tcp以及实验包exp
     *
     * @return tcp&exp
     */
    public String getTcpAndExp() {
        String result = "";
        try {
            // The whole bean is fetched once so that both aliases come from the same alias map.
            ABTestBean abTestBean = AbTestCache.getBean(AppContextHolder.getContext());
            if (null != abTestBean && null != abTestBean.getAlias()) {


                int tcp = 0;
                String exp = "";

                ABTestBean.ABTestAlias tcpAlias = (ABTestBean.ABTestAlias) abTestBean.getAlias().get("ga_tcp_channel_2");
                if (tcpAlias != null) {
                    // A missing tcp alias or a missing "tcp" field leaves tcp at 0.
                    tcp = tcpAlias.getInt("tcp", 0);
                }
                ABTestBean.ABTestAlias expAlias = (ABTestBean.ABTestAlias) abTestBean.getAlias().get(ALIAS_KEY_EXP);
                if (expAlias != null) {
                    exp = expAlias.id;
                }

                // Example: tcp 3 and exp id "a1" give "3&a1"; a missing tcp alias gives "0&a1",
                // and a missing exp alias gives "3&".
                result = tcp + "&" + exp;
            }

            // Still "" when there is no bean or alias map, the same value the catch returns.
            return result;

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取tcp渠道值
     *
     * @return
     */
    public int getTcpExp() {
        try {
            // This passes AppContextHolder.getApplication() where the other methods pass
            // getContext(); a missing alias or a missing field gives 0.
            ABTestBean.ABTestAlias abTestAlias = AbTestCache.getAlias(AppContextHolder.getApplication(), "ga_tcp_channel_2");
            if (abTestAlias != null) {

                return abTestAlias.getInt("tcp", 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }
}
