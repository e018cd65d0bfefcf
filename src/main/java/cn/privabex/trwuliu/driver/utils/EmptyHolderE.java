/*
 * Declares an empty final class with no fields or methods, which cannot be subclassed.
 */
package cn.privabex.trwuliu.driver.utils;

public final class EmptyHolderE {
}
