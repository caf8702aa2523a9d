/*
 * Stand-in for the host ad framework (it can't be had): an error code and message.
 */
package com.vimedia.ad.common;

import java.io.Serializable;

public class ADError implements Serializable {
    private final String code;
    private final String msg;

    public ADError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return code + " " + msg;
    }
}
