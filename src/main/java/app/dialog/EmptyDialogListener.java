/*
 * Gives an empty onShow so subclasses implement only the remaining four callbacks.
 */
package app.dialog;

public abstract class EmptyDialogListener implements DialogListener {
    @Override
    public void onShow() {

    }
}
