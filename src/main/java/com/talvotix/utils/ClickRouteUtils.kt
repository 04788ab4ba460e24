/*
 * Routes a click to ProtocolUriManager when the URI has text, and to the caller's native fallback
 * when it is null or blank; any exception from either path is printed and swallowed.
 */
package com.talvotix.utils

import com.talvotix.manager.ProtocolUriManager

class ClickRouteUtils {

    companion object{
        val instance: ClickRouteUtils by lazy {
            ClickRouteUtils()
        }
    }

    fun toRoute(uri:String?,  nativeRoute:(()-> Unit)?){
        try {
            if(uri == null || uri.isBlank()){
                nativeRoute?.invoke()
            }else{
                ProtocolUriManager.getInstance().parserUri(uri)
            }

        }catch (e :Exception){
            e.printStackTrace()
        }
    }
}
