/*
 * Reaches each picker the way an outside caller would, by resolving an implicit intent against the
 * manifest, then reads its list and clicks a row to check the result intent. Test apps come from
 * LauncherItemsTest.install, and the assertions expect the label "Beta" to give package
 * com.example.beta with activity com.example.beta.Main. The folder test instead waits for
 * AddFolderActivity's background load and inspects the grouped entries directly.
 */
package com.welrovan.GTlauncher2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovan.GTlauncher2.LauncherItemsTest;
import com.welrovan.GTlauncher2.entity.AppEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

/** The activity pickers as their callers reach them, and AddFolderActivity's grouping of the apps. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private ComponentName install(String label) {
        return LauncherItemsTest.install(context, label);
    }

    private <T extends Activity> T startFor(Intent intent, Class<T> expected) {
        // MATCH_DEFAULT_ONLY only matches filters that carry CATEGORY_DEFAULT, so this asserts
        // that the manifest routes intent to expected in the same way a plain startActivity would.
        String name = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name;
        assertEquals(expected.getName(), name);
        // The resolved name is set on intent itself, so the caller's intent object is changed
        // before the launch.
        return Robolectric.buildActivity(expected, intent.setClassName(context, name)).setup().get();
    }

    @Test
    public void pickActivityReturnsTheChosenOneOfTheQueriedActivities() {
        install("Beta");
        install("Alpha");
        Intent pick = new Intent(Intent.ACTION_PICK_ACTIVITY)
                .putExtra(Intent.EXTRA_INTENT, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        ShortcutActivity picker = startFor(pick, ShortcutActivity.class);
        // The list is taken as the first child of the content frame.
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ArrayList<String> labels = new ArrayList<String>();
        // Each row is inflated so its shortcut_label text can be read, giving the labels in
        // adapter order.
        for (int i = 0; i < list.getCount(); i++) {
            labels.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(com.welrovan.GTlauncher2.R.id.shortcut_label)).getText().toString());
        }
        // The apps were installed as Beta then Alpha, yet Alpha is listed first, so rows are
        // ordered by label rather than by install order.
        assertTrue(labels.indexOf("Alpha") < labels.indexOf("Beta"));
        // Only the position matters here; the view passed is null and the id is 0.
        list.performItemClick(null, labels.indexOf("Beta"), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(new ComponentName("com.example.beta", "com.example.beta.Main"), shadowOf(picker).getResultIntent().getComponent());
    }

    @Test
    public void createShortcutReturnsTheActivityChosenUnderItsPackage() {
        install("Beta");
        ActivityPickerActivity picker = startFor(new Intent(Intent.ACTION_CREATE_SHORTCUT), ActivityPickerActivity.class);
        ExpandableListView list = (ExpandableListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        int group = 0;
        while (!((PackageInfo) list.getExpandableListAdapter().getGroup(group)).packageName.equals("com.example.beta")) group++;
        // The group is expanded first so that its child has a flat position in the list.
        list.expandGroup(group);
        // Child rows read the label followed by the activity class relative to the package, in
        // parentheses, so Beta with com.example.beta.Main shows "Beta(.Main)".
        assertEquals("Beta(.Main)", ((TextView) list.getExpandableListAdapter().getChildView(group, 0, false, null, list)).getText().toString());
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0)), 0);
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(new ComponentName("com.example.beta", "com.example.beta.Main"), result.getComponent());
        // The result takes the shortcut-reply form: the chosen component, its label as
        // EXTRA_SHORTCUT_NAME, and an EXTRA_SHORTCUT_INTENT that launches the same component.
        assertEquals("Beta", result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertEquals(result.getComponent(), ((Intent) result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent());
    }

    @Test
    public void addFolderGroupsAppsByFirstLetterAndKeepsTheLastGroup() throws Exception {
        for (String label : new String[]{"apple", "Beta", "Alpha", "Zed"}) install(label);
        // Beta's package and class are passed as already chosen, so its entry loads checked.
        Intent intent = new Intent(context, AddFolderActivity.class).putExtra("alreadyPackages", new String[]{"com.example.beta"})
                .putExtra("alreadyClasses", new String[]{"com.example.beta.Main"});
        AddFolderActivity activity = Robolectric.buildActivity(AddFolderActivity.class, intent).setup().get();
        // Waits for the background load: up to 50 rounds of a 20 ms sleep plus 100 ms of simulated
        // main-looper time, until adapter is set.
        for (int i = 0; i < 50 && activity.adapter == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        ArrayList<String> keys = new ArrayList<String>();
        int count = 0;
        for (Object group : activity.appGroups) {
            StringBuilder titles = new StringBuilder();
            for (Object entry : (ArrayList) group) {
                // Each group becomes one string of titles, with "*" after a checked entry, so a
                // checked Beta followed by an unchecked X reads "Beta* X".
                titles.append(((AppEntry) entry).getTitle()).append(((AppEntry) entry).isChecked() ? "* " : " ");
                count++;
            }
            keys.add(titles.toString().trim());
        }
        // The last group, which holds only Zed, must still be present.
        assertEquals("Zed", keys.get(keys.size() - 1));
        assertTrue(keys.toString(), keys.contains("Beta* Brothersoft"));
        // "apple" shares the first group with "Alpha", so the first letter is compared without
        // regard to case.
        assertTrue(keys.toString(), keys.get(0).startsWith("Alpha AndroidZoom apple"));
        // appCount must equal the total number of entries across all groups.
        assertEquals(activity.appCount, count);
    }
}
