/*
 * Dialog callbacks: a dismiss check plus show, negative, dismiss and cancel events.
 */
package app.dialog;

public interface DialogListener {
    boolean canDismiss();

    void onShow();

    void onNegative();

    void onDismiss();

    void onCancel();
}
