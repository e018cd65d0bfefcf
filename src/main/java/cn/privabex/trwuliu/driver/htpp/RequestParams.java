/*
 * Raw TreeMap, so parameter keys iterate in sorted natural order.
 */
package cn.privabex.trwuliu.driver.htpp;

import java.util.TreeMap;

public class RequestParams extends TreeMap {
}
