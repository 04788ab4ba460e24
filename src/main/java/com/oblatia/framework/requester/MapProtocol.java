/*
 * Supplies the header map for a request, creating it lazily on the first generate() and returning
 * that same instance afterwards. The map kind follows mapType: 1 keeps insertion order, 2 sorts by
 * key, and any other value gives a HashMap.
 */
package com.oblatia.framework.requester;

import com.oblatia.sdk.common.http.HttpBizProtocol;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class MapProtocol implements HttpBizProtocol {
    private Map<String, String> values;
    private int mapType;

    public MapProtocol() {
    }
    /**
     * Only takes effect if called before the first generate(), because the map is never recreated.
     */
    public void setMapType(int type){this.mapType=type;}
    @Override
    public Map<String, String> generate(){
        if(values==null)
        switch (mapType){
            case 1:
                values = new LinkedHashMap<String, String>();
                break;
            case 2:
                values = new TreeMap<String, String>();
                break;
            default:values = new HashMap<String, String>();
        }
        return values;
    }

    public MapProtocol(int MapType){
        this.mapType=MapType;
    }
}
