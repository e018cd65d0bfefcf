/*
 * Stateless marker whose instances differ only by class and hold no data.
 */
package cn.privabex.trwuliu.driver.event;

public class SignSuccessEvent {
}
