/*
 * Helpers that pick, compare and read item id strings. They are reached through the Lazy held in
 * instance, so callers use instance.value.
 */
package com.talvotix.fix

import android.content.Intent
import com.oblatia.sdk.core.StringUtils

class TbIdFixUtils private constructor(){
    /**
     * 获取商品num_iid，num_iid为空或为"0"时取other_id
     */
    @JvmOverloads
    fun getNum_iid(num_iid:String?, other_id:String?, defaultValue:String? = "0"):String?{
        // Example: num_iid "0" with other_id "42" gives "42"; if the chosen id is empty or null,
        // defaultValue is returned instead.
        val tempId = if(StringUtils.isEmpty(num_iid) || num_iid == "0"){
            other_id
        }else{
            num_iid
        }
        return if(!StringUtils.isEmpty(tempId)){
            tempId
        }else{
            defaultValue
        }
    }

    fun equalsId(strId: String?, target:Long):Boolean{
        val targetStr = target.toString()
        return strId.equals(targetStr)
    }

    fun equalsId(strId: String?, target:String?):Boolean{
        return strId.equals(target)
    }

    fun getStringId(id: Long?, strId: String?):String?{
        var tempStr = strId;
        // An id of 0 keeps strId, a null id gives an empty string, and any other id gives its
        // decimal text, e.g. 5 gives "5".
        if (id == null || id != 0L)
            if(id != null){
                tempStr = id.toString();
            }else{
                tempStr = ""
            }
        return tempStr;
    }

    fun getStringExtra(intent: Intent?, key: String?, defaultValue:String?):String?{
        if(key == null) return defaultValue
        return intent?.getStringExtra(key) ?: defaultValue
    }

    companion object{
        val instance: Lazy<TbIdFixUtils> = lazy { TbIdFixUtils() }
    }
}
