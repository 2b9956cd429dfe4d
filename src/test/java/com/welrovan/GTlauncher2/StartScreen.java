/*
 * start() turns the -D properties into an intent and an activity class name, optionally seeds
 * favorites, launches the activity through Robolectric, waits on settle() for the launcher's
 * worker and main looper to go quiet, then draws the decor view into a bitmap and saves it as a
 * PNG. Favorites are written before the activity is built, so they are already in the database
 * when it is created.
 */
package com.welrovan.GTlauncher2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The start command: starts the activity that the manifest declares for MAIN + HOME (or the one
 * named by -Dactivity, with -Daction) as Android does, lets its work finish and writes a picture of
 * its screen to target/NAME.png. With -Dfavorites the app's launchable activities are first saved
 * as desktop and dock items.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class StartScreen {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity");
        // -Daction replaces ACTION_MAIN as the intent's action; without -Dactivity the HOME
        // category is also added below.
        Intent intent = new Intent(System.getProperty("action", Intent.ACTION_MAIN));
        if (name == null) {
            // The manifest must declare a MAIN + HOME activity, since a null result from
            // resolveActivity would fail on the next line.
            ResolveInfo home = context.getPackageManager().resolveActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);
            name = home.activityInfo.name;
            intent.addCategory(Intent.CATEGORY_HOME);
        } else if (name.startsWith(".")) {
            // A leading dot is expanded against the app's package, so -Dactivity=.Foo names
            // context.getPackageName() + ".Foo".
            name = context.getPackageName() + name;
        }
        if (System.getProperty("favorites") != null) addFavorites(context);
        intent.setClassName(context, name);
        // Class.forName needs the activity on the test classpath; setup() runs create, start,
        // resume and makes the window visible, so the decor view has been laid out before it is
        // drawn.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        settle();
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the w360dp-h640dp-xhdpi
        // qualifiers determine; a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The canvas is filled first so that areas the views leave transparent show this colour in
        // the PNG instead of transparency.
        canvas.drawColor(0xff304860);
        root.draw(canvas);
        // Only the simple class name is kept, so com.x.Launcher gives target/Launcher.png; the
        // target directory must already exist or FileOutputStream throws.
        File file = new File("target", name.substring(name.lastIndexOf('.') + 1) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of " + name + ": " + file.getAbsolutePath());
    }

    /** Runs what the launcher's worker and UI thread have queued, animations included. */
    static void settle() throws Exception {
        // Three rounds, so that work either side hands to the other during one round still gets
        // run in a later one.
        for (int i = 0; i < 3; i++) {
            // get() blocks until this empty task, submitted to the worker, has run.
            LauncherModel.sWorker.submit(() -> { }).get();
            // Advances the paused main looper by one simulated second, running posted messages and
            // delayed ones, such as animation frames, that fall due within it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    // Saves every activity that answers MAIN + LAUNCHER as a shortcut, in query order; every third
    // app (index 2, 5, 8, …) goes to the dock and the others to the desktop.
    private static void addFavorites(Context context) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(main, 0);
        for (int i = 0; i < apps.size(); i++) {
            ShortcutInfo info = LauncherModel.getShortcutInfo(context.getPackageManager(),
                    new Intent(main).setClassName(context, apps.get(i).activityInfo.name), context);
            boolean dock = i % 3 == 2;
            // Dock items get the other container value and i / 3 as both the fourth and fifth
            // arguments, so i = 5 gives 1, 1, 0; desktop items get 2, then i % 4 and i / 4 % 4, so
            // i = 4 gives 2, 0, 1.
            LauncherModel.addItemToDatabase(context, info, dock ? -101L : -100L, dock ? i / 3 : 2, dock ? i / 3 : i % 4, dock ? 0 : i / 4 % 4, true);
        }
    }
}
