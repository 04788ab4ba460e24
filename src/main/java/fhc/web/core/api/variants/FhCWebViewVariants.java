package fhc.web.core.api.variants;

import android.view.View;

/**
 * What differs between the app's flavours of the web page, as the bottom sale-info banner reads it.
 */
public interface FhCWebViewVariants {

    /** The status-bar spacer inside the page's root view, or null where the layout has none. */
    View getStatusBarLayout(View rootView);
}
