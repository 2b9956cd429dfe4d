package com.welrovan.GTlauncher2.activities;

/**
 * Names a launcher behaviour that desktop shortcuts and gestures run in the launcher. Started on
 * its own it is OpenNotifyActivity's blank screen, with the same session reports.
 */
public class AppDrawerActivity extends OpenNotifyActivity {
}
