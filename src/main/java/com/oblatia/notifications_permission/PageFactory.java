/*
 * Chooses the settings page by Build.MANUFACTURER, ignoring case: "OPPO" gives OppoPage, "Xiaomi"
 * gives XiaomiPage, and anything else gives DefaultPage. A new page is built on each call.
 */
package com.oblatia.notifications_permission;

import android.os.Build;

import com.oblatia.notifications_permission.imp.DefaultPage;
import com.oblatia.notifications_permission.imp.OppoPage;
import com.oblatia.notifications_permission.imp.Page;
import com.oblatia.notifications_permission.imp.XiaomiPage;

public class PageFactory {
    public static Page createPage() {
        Page page;
        String rom = Build.MANUFACTURER;
        if(rom.equalsIgnoreCase("oppo")) {
            page = new OppoPage();
        }else if(rom.equalsIgnoreCase("xiaomi")){
            page = new XiaomiPage();
        }else{
            page = new DefaultPage();
        }
        return page;
    }
}
