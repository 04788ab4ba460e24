/*
 * Holds the parsed account-cancellation response, whose nested data carries a code and message.
 */
package com.quasalia.ui.account.model

import com.quasalia.entity.BaseEntry

class CancelAccountResult(data: Data?,business_code:Int?) : BaseEntry() {
  var data : Data? = data
    set(value) {
        field = value
    }

    class Data(var code: Int,var msg:String?){

    }

}
