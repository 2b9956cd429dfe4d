/*
 * Drives the gesture and behaviour bindings end to end. Settings are stored either through the
 * settings screens or directly with AppSettings, then synthetic touches go into the workspace.
 * Each test checks which page shows, whether the app drawer opens and which activity starts. Every
 * test begins from a freshly built HOME Launcher. touch turns lists of finger positions into a
 * full down, move and up sequence through send, and the shared time field keeps event times rising
 * across gestures so successive taps and slides read as separate, timed events.
 */
package com.welrovan.GTlauncher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovan.GTlauncher2.activities.GTBehaviorActivity;
import com.welrovan.GTlauncher2.activities.GestureActivity;
import com.welrovan.GTlauncher2.activities.GestureSelectActivity;
import com.welrovan.GTlauncher2.database.AppContextHolder;
import com.welrovan.GTlauncher2.database.AppSettings;
import com.welrovan.GTlauncher2.database.DatabaseManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Gestures bound in the settings, performed on the desktop; launcher behaviours placed as desktop shortcuts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class GestureRunTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<Launcher> controller;
    private Launcher launcher;
    // Event clock shared by every gesture in a test: moves are 50 ms apart, and each gesture ends
    // 100 ms before the next begins. So two single-point touches in a row start 100 ms apart,
    // which the double-tap check in boundAppShortcutAndBehaviourRunOnTheDesktop rests on.
    private long time;

    @Before
    public void start() throws Exception {
        // Closed before the launcher below is built, so the launcher opens the database itself;
        // LauncherItemsTest begins each test with the same step.
        DatabaseManager.getDatabase(context).close();
        // Cleared because a test asserts it becomes non-null after a pinch in, and a value left
        // from an earlier test would let that pass without the gesture.
        AppContextHolder.pinchInCache = null;
        // setup() takes the activity through create, start and resume, as the system starts the
        // HOME activity; start() is called again in one test to rebuild the launcher after writing
        // to the database.
        controller = Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        launcher = controller.get();
        StartScreen.settle();
    }

    // Builds one event with the given number of pointers, pointer i having id i and coordinates
    // p[2i], p[2i+1], and dispatches it straight to the workspace. Down time and event time are
    // both the current clock, and the remaining fields are zero or a precision of 1.
    private void send(int action, int fingers, float[] p) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = p[2 * i];
            coords[i].y = p[2 * i + 1];
        }
        launcher.mWorkspace.dispatchTouchEvent(MotionEvent.obtain(time, time, action, fingers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** One or two fingers on the desktop going through the points: x, y of each finger. */
    private void touch(float[]... points) {
        // Every point array must be as long as the first: two numbers mean one finger, four mean
        // two.
        int fingers = points[0].length / 2;
        // Puts pointer index 1 into the action's index bits, so the POINTER_DOWN and POINTER_UP
        // below name the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // ACTION_DOWN carries only the first finger, since a count of 1 reads just p[0] and p[1];
        // the second joins with POINTER_DOWN at the same instant.
        send(MotionEvent.ACTION_DOWN, 1, points[0]);
        if (fingers == 2) send(MotionEvent.ACTION_POINTER_DOWN | second, 2, points[0]);
        // The first array is the starting position and only the later ones become moves. For
        // example, the pinch tests send fingers 400 px apart, then 200, then 100.
        for (int i = 1; i < points.length; i++) {
            time += 50;
            send(MotionEvent.ACTION_MOVE, fingers, points[i]);
        }
        // The second finger lifts before the first, the reverse of how they went down.
        if (fingers == 2) send(MotionEvent.ACTION_POINTER_UP | second, 2, points[points.length - 1]);
        send(MotionEvent.ACTION_UP, 1, points[points.length - 1]);
        time += 100;
    }

    // Depth-first search for the first TextView whose text equals the given text exactly; null if
    // there is none.
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void gestureBoundToALauncherActionDoesThatAction() throws Exception {
        // Row 0 of the gesture settings is the one whose summary is read back below, the pinch-in
        // preference.
        GestureActivity settings = Robolectric.buildActivity(GestureActivity.class).setup().get();
        settings.getListView().performItemClick(null, 0, 0);
        Intent pick = shadowOf(settings).getNextStartedActivity();
        GestureSelectActivity picker = Robolectric.buildActivity(GestureSelectActivity.class, pick).setup().get();
        picker.findViewById(R.id.tabThird).performClick();
        StartScreen.settle();
        ListView shortcuts = (ListView) picker.findViewById(R.id.shortcut_list);
        // find returns the label; its parent is the list row that performItemClick needs, together
        // with its position.
        View row = (View) find(shortcuts, "Launcher actions").getParent();
        shortcuts.performItemClick(row, shortcuts.getPositionForView(row), 0);
        Intent choose = shadowOf(picker).getNextStartedActivity();
        GTBehaviorActivity chooser = Robolectric.buildActivity(GTBehaviorActivity.class, choose).setup().get();
        // Row 0 of the behaviour chooser is the app drawer action, the summary expected below.
        chooser.getListView().performItemClick(null, 0, 0);
        // Results go back innermost first, the chooser's answer to the picker and then the
        // picker's answer to the settings, because each activity was started by the one before.
        shadowOf(picker).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("App drawer", settings.findPreference("gt_pref_title_pinch_in").getSummary().toString());

        // Two fingers 400 px apart close to 100 px apart, a pinch in; the drawer opens inside the
        // launcher, so no activity is started.
        touch(new float[]{100, 300, 500, 300}, new float[]{200, 300, 400, 300}, new float[]{250, 300, 350, 300});
        StartScreen.settle();
        assertEquals(View.VISIBLE, launcher.mAppsCustomizeTabHost.getVisibility());
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void boundAppShortcutAndBehaviourRunOnTheDesktop() throws Exception {
        // A package with a MAIN/LAUNCHER activity, so the package name stored as the pinch-in app
        // resolves to com.example.camera.Main.
        PackageInfo camera = new PackageInfo();
        camera.packageName = "com.example.camera";
        camera.applicationInfo = new ApplicationInfo();
        camera.applicationInfo.packageName = camera.packageName;
        shadowOf(context.getPackageManager()).installPackage(camera);
        ComponentName main = new ComponentName(camera.packageName, "com.example.camera.Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
        AppSettings.setPinchinApp(context, camera.packageName);
        // The slide-up shortcut is stored as an intent URI string.
        AppSettings.setSsupShortcut(context, new Intent(Intent.ACTION_DIAL).toUri(0));
        // Behaviour names count pages from 1: "Page 4" is expected to show page index 3.
        AppSettings.setDclickBehavior(context, "Page 4");
        AppSettings.setHomeButtonBehavior(context, "Default screen");

        touch(new float[]{100, 300, 500, 300}, new float[]{200, 300, 400, 300}, new float[]{250, 300, 350, 300});
        assertEquals(main, shadowOf(launcher).getNextStartedActivity().getComponent());
        assertNotNull(AppContextHolder.pinchInCache);

        // One finger sliding 400 px up runs the stored slide-up shortcut.
        touch(new float[]{300, 700}, new float[]{300, 500}, new float[]{300, 300});
        assertEquals(Intent.ACTION_DIAL, shadowOf(launcher).getNextStartedActivity().getAction());

        // Two taps at the same spot, 100 ms apart by the shared clock, make the double tap.
        touch(new float[]{300, 300});
        touch(new float[]{300, 300});
        assertEquals(3, launcher.mWorkspace.getCurrentPage());

        // The window has focus before the HOME intent arrives. The home-button behaviour "Default
        // screen" is then expected to show page index 2.
        controller.windowFocusChanged(true);
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        assertEquals(2, launcher.mWorkspace.getCurrentPage());
    }

    @Test
    public void behaviourChooserPlacesAShortcutBesideAWidgetThatRunsInTheLauncher() throws Exception {
        // A widget spanning cells 0 and 1 of page index 2 is written before a second start()
        // rebuilds the launcher. The new shortcut therefore has to go beside it, at cellX 2.
        LauncherWidgetInfo widget = new LauncherWidgetInfo(7);
        widget.spanX = 2;
        LauncherModel.addItemToDatabase(context, widget, -100L, 2, 0, 0, false);
        start();
        launcher.findViewById(R.id.all_apps_button).performClick();
        // Tab 1 of the drawer is where the "Launcher actions" entry is found.
        launcher.mAppsCustomizeTabHost.setCurrentTab(1);
        StartScreen.settle();
        find(launcher.mAppsCustomizeContent, "Launcher actions").performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        GTBehaviorActivity chooser = Robolectric.buildActivity(GTBehaviorActivity.class, started).setup().get();
        chooser.getListView().performItemClick(null, 0, 0);
        shadowOf(launcher).receiveResult(started, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        StartScreen.settle();
        // Placing the shortcut closes the drawer; tapping the shortcut reopens it below without
        // starting an activity.
        assertEquals(View.GONE, launcher.mAppsCustomizeTabHost.getVisibility());

        // Child 0 of the page is the widget, so the new shortcut is child 1.
        View shortcut = ((CellLayout) launcher.mWorkspace.getChildAt(2)).getChildrenLayout().getChildAt(1);
        assertEquals("App drawer", ((BubbleTextView) shortcut).getText().toString());
        assertEquals(2, ((CellLayout.LayoutParams) shortcut.getLayoutParams()).cellX);
        shortcut.performClick();
        StartScreen.settle();
        assertEquals(View.VISIBLE, launcher.mAppsCustomizeTabHost.getVisibility());
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void olderBehaviourListAnswersItsAppDrawerRow() {
        // The chooser in the base package, not the one in activities. Its row 0 answers with an
        // explicit component for AppDrawerActivity.
        com.welrovan.GTlauncher2.GTBehaviorActivity chooser = Robolectric.buildActivity(com.welrovan.GTlauncher2.GTBehaviorActivity.class).setup().get();
        chooser.getListView().performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(new ComponentName(context, "com.welrovan.GTlauncher2.activities.AppDrawerActivity"), shadowOf(chooser).getResultIntent().getComponent());
    }

    @Test
    public void eachGestureRunsItsOwnBindingAndNearMissesRunNone() throws Exception {
        // Each gesture gets its own page, so the page shown tells which binding ran.
        AppSettings.setPinchoutBehavior(context, "Page 1");
        AppSettings.setCwBehavior(context, "Page 2");
        AppSettings.setCcwBehavior(context, "Page 3");
        AppSettings.setSsdownBehavior(context, "Page 4");
        AppSettings.setDsupBehavior(context, "Page 5");
        AppSettings.setDsdownBehavior(context, "Page 1");
        // the first finger stays put, so no two-finger touch also turns the page
        float[] apart = {300, 100, 300, 300};
        // The second finger moves from 200 to 300 px away, a pinch out to 1.5 times, bound to
        // "Page 1", index 0.
        touch(apart, new float[]{300, 100, 300, 400});
        assertEquals(0, launcher.mWorkspace.getCurrentPage());
        // a 40 degree turn, and a pinch to 0.7 of the distance, are none
        touch(apart, new float[]{300, 100, 171, 253});
        touch(apart, new float[]{300, 100, 300, 240});
        assertEquals(0, launcher.mWorkspace.getCurrentPage());
        // (159, 241) is 141 px left and 141 px below, about 199 px away and turned 45 degrees
        // clockwise on screen. That is bound to "Page 2", index 1.
        touch(apart, new float[]{300, 100, 159, 241});
        assertEquals(1, launcher.mWorkspace.getCurrentPage());
        // Mirrored to the right, 45 degrees counterclockwise: "Page 3", index 2.
        touch(apart, new float[]{300, 100, 441, 241});
        assertEquals(2, launcher.mWorkspace.getCurrentPage());
        // a slide too short, and one not mostly vertical, are none
        touch(new float[]{300, 300}, new float[]{300, 379});
        touch(new float[]{300, 300}, new float[]{350, 399});
        assertEquals(2, launcher.mWorkspace.getCurrentPage());
        // 200 px straight down, the one-finger slide down bound to "Page 4".
        touch(new float[]{300, 300}, new float[]{300, 500});
        assertEquals(3, launcher.mWorkspace.getCurrentPage());
        // Both fingers move 100 px up together for "Page 5", index 4; the next touch moves both
        // 100 px down for "Page 1", index 0.
        touch(apart, new float[]{300, 0, 300, 200});
        assertEquals(4, launcher.mWorkspace.getCurrentPage());
        touch(apart, new float[]{300, 200, 300, 400});
        assertEquals(0, launcher.mWorkspace.getCurrentPage());
        // Every binding here is a page, so no gesture, near misses included, started an activity.
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }
}
