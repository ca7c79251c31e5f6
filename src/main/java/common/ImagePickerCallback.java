/*
 * Adds setLastAction to the picker library's callback, so one object serves as both picker
 * callback and click reporter.
 */
package common;

/**
 * The picker's callback plus setLastAction, so the native ad loaders can report a click back to
 * the screen that owns them.
 */
public interface ImagePickerCallback extends com.kbeanie.multipicker.api.callbacks.ImagePickerCallback {
    void setLastAction(String lastAction);
}
