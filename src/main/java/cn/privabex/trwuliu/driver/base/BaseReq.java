/*
 * Empty base type with no fields or methods, open for subclassing.
 */
package cn.privabex.trwuliu.driver.base;

public class BaseReq {
}
