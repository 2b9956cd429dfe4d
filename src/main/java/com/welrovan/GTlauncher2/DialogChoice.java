/*
 * An immutable pair: a chooser row's label and its action number.
 */
package com.welrovan.GTlauncher2;

/**
 * One row of the add chooser: its label and its action (1 widgets, 2 apps, 3 wallpaper).
 */
final class DialogChoice {
    final String label;
    final int action;

    DialogChoice(String label, int action) {
        this.label = label;
        this.action = action;
    }
}
