/*
 * Single-method callback run when a confirm action happens.
 */
package app.dialog;

public interface ConfirmListener {
    void onConfirm();
}
