/*
 * Declares an empty type with no fields or methods.
 */
package cn.privabex.trwuliu.driver.bean;

public class WalletEntity {
}
