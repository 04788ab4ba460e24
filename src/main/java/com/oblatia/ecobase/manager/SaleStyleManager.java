package com.oblatia.ecobase.manager;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.IDoor;
import com.oblatia.framework.summer.ProtocolInterpreter;

/**
 * Which style the mall's sale pages take, as the app's switches ("door" config) tell: the B style
 * of the home and of the sign-in page, and the minimal style. Each is off unless switched on.
 */
public class SaleStyleManager {
    private static final SaleStyleManager instance = new SaleStyleManager();

    public static SaleStyleManager getInstance() {
        return instance;
    }

    private boolean isOn(String key) {
        try {
            return ProtocolInterpreter.getDefault().create(IDoor.class).getStatus(AppContextHolder.getContext(), key, false);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isHomeBStyle() {
        return isOn("eco_sale_home_b_style");
    }

    public boolean isSignBStyle() {
        return isOn("eco_sale_sign_b_style");
    }

    public boolean isMinimalStyle() {
        return isOn("eco_sale_minimal_style");
    }
}
