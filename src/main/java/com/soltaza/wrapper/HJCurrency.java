/*
 * Currency enum with a single constant, CNY.
 */
package com.soltaza.wrapper;

public enum HJCurrency {
    /** 人民币 */
    CNY
}
