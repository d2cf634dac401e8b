package com.valdelin.chaokaixiang.http;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signature, sent as header "sr" next to header "time". Recipe:
 * <pre>
 * s  = k1=v1&amp;k2=v2&amp;...&amp;time=T   (params sorted by key, String order; a null value is written
 *                                   as empty; T is the time header, seconds; empty params give
 *                                   "time=T")
 * sr = lowercase hex MD5 of the UTF-8 bytes of s (32 characters)
 * </pre>
 * Values are written with String.valueOf and not URL-encoded, e.g. {page=1, type=2} at 1700000000
 * signs "page=1&amp;type=2&amp;time=1700000000".
 */
public class Encryption {

    public static String getSr(Map<String, Object> params, long time) {
        StringBuilder s = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> e : new TreeMap<>(params).entrySet()) {
                Object v = e.getValue();
                s.append(e.getKey()).append('=').append(v == null ? "" : String.valueOf(v)).append('&');
            }
        }
        s.append("time=").append(time);
        return md5(s.toString());
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java and Android runtime provides MD5.
            throw new IllegalStateException(e);
        }
    }
}
