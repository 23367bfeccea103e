/*
 * Enum of two constants, DIALOG and NOTIFICATION.
 */
package prompt;

public enum UpdateMode {
    DIALOG,
    NOTIFICATION
}
