/*
 * Single constant DEFAULT, taken by the update dialog, the notifier and the check task.
 */
package theme;

public enum DialogStyle {
    DEFAULT
}
