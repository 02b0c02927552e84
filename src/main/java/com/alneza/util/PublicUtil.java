/*
 * Formats minutes as hours and minutes: 125 gives 2时5分.
 */
package com.alneza.util;

public class PublicUtil {

    public static String formatDateTime(int minute) {
        //分钟数转换为“X时Y分”
        return minute / 60 +"时" + minute % 60  + "分";
    }
}
