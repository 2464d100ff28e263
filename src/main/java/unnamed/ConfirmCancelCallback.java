/*
 * Callback with two outcomes: one method for confirm, one for cancel.
 */
package unnamed;

/**
 * 确定或者取消的回调
 */
public interface ConfirmCancelCallback {
    void onConfirm();

    void onCancel();
}
