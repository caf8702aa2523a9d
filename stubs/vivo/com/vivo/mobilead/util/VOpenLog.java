/*
 * Stand-in for the vivo ad SDK (it can't be had): the switch of the SDK's own log. The stand-in
 * writes no log of its own, so there is nothing to switch.
 */
package com.vivo.mobilead.util;

public class VOpenLog {
    public static void setEnableLog(boolean enable) {
    }
}
