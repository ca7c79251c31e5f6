/*
 * LanguageAdapter casts its context to this type, so the hosting activity must implement it.
 */
package listeners;

/**
 * Implemented by the screen hosting the language list. A tap on a language reports
 * "lang_clicked" through it.
 */
public interface LanguageSelectionListener {
    void setLastAction(String lastAction);
}
