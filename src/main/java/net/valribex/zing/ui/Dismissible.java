/*
 * Common contract for popups that AppHelper tracks and closes.
 */
package net.valribex.zing.ui;

public interface Dismissible {
    void dismiss();
}
