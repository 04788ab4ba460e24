// Stand-in for ByteDance's vivo OAID reader (not served by a registry): only its Type marker, which names the kind
// of id a query asks the vivo id provider for, is used.
package com.bytedance.embed_dr;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OaidVivoImpl {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
