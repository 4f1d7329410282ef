/*
 * Checks that a password contains at least one letter and one digit; main tries one sample and
 * prints the verdict.
 */
package com.cyvivio.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Test {

    public static void main(String[] args) {
        boolean ispsd = ispsd("adbcxf1");
        if(!ispsd)
        System.out.println("密码需由数字和字母组成");
        else
            System.out.println("密码格式正确");
    }

    /**
     * 是否包含数字字母(至少一位数字+一位字母)
     */
    public static boolean ispsd(String psd){
        // The two alternatives cover letter-then-digit and digit-then-letter orders. matches()
        // requires the whole string to match, so "adbcxf1" passes and "abc" fails.
        String str = ".*[a-zA-Z].*[0-9].*|.*[0-9].*[a-zA-Z].*"; /*数字字母 */
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(psd);
        return m.matches();
    }

}
