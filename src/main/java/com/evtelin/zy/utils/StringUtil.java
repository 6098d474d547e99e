/*
 * Null-safe checks for blank strings, plus helpers that take the last path segment or flatten a
 * URL into a local key.
 */
package com.evtelin.zy.utils;

public class StringUtil {
    public static boolean isBlank(String src) {
        return null == src || "".equals(src.trim());
    }

    public static boolean isNotBlank(String src) {
        return null != src && !"".equals(src.trim());
    }

    public static String getFileNameFromUri(String uri) {
        return isBlank(uri) ? null : uri.substring(uri.lastIndexOf("/") + 1, uri.length());
    }

    public static String getPicLocalUrl(String strUrl) {
        return isBlank(strUrl) ? "" : strUrl.replaceAll("http://", "").replaceAll("/", "").replaceAll("\\.", "");
    }
}
