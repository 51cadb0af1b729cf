package com.tencent.a.a.a.a;

/**
 * Stand-in for the string unhider: decodes nothing and hands its argument back unchanged.
 */
final class h {
    static String f(String s) {
        return s;
    }
}
