/*
 * Maps "+86" to "1" and "+852" to "0"; any other input, null included, gives "".
 */
package com.cyvivio.common;

import android.text.TextUtils;

public class PhoneUtil {
    public static String getTranche(String areaCode) {
        if (TextUtils.equals(areaCode,"+86")){
            return "1";
        }else if (TextUtils.equals(areaCode,"+852")){
            return "0";
        }
        return "";
    }
}
