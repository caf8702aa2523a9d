/*
 * Stand-in for the host ad framework (it can't be had): the outcomes of opening an ad.
 */
package com.vimedia.ad.common;

public class ADDefine {
    public enum ADResult {SHOW, SUCCESS, FAIL}
}
