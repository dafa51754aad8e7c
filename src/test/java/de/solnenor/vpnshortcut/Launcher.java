/*
 * Drives the app the way a launcher and the Settings app would under Robolectric. It can register
 * a fake VPN settings screen, turns on activity checking, then resolves the requested action
 * against the app's own manifest. It starts the first matching activity through onCreate and
 * prints the intent it started, its result code and extras, the latest toast, and whether it is
 * finishing.
 */
package de.solnenor.vpnshortcut;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Stands in for the device's launcher and Settings app: starts the app as a launcher would and
 * prints what came back. Run with mvn -q test -Dtest=Launcher [-Daction=...] [-Dsettings=none].
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        // With -Dsettings=none no activity answers the VPN settings action, so a start of that
        // action fails and the app's not-found path runs.
        if (!"none".equals(System.getProperty("settings"))) {
            ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.VpnSettings");
            shadowOf(packageManager).addActivityIfNotPresent(settings);
            IntentFilter filter = new IntentFilter(Settings.ACTION_VPN_SETTINGS);
            // Implicit activity starts only match filters that carry CATEGORY_DEFAULT, so without
            // it the fake Settings screen would never resolve.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(packageManager).addIntentFilterForActivity(settings, filter);
        }
        // From here on, starting an intent that nothing resolves throws ActivityNotFoundException
        // instead of being quietly recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        Intent intent = new Intent(System.getProperty("action", Intent.ACTION_MAIN));
        // Only the main action gets the launcher category; any other action, such as
        // CREATE_SHORTCUT, is sent without a category.
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        // Fails with an index error when no activity in the app matches the intent; if several
        // match, the first one wins.
        ActivityInfo info = packageManager.queryIntentActivities(intent, 0).get(0).activityInfo;
        intent.setClassName(info.packageName, info.name);
        // Only create() runs, so the printout shows what the activity did inside onCreate.
        Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).create().get();

        System.out.println("started: " + shadowOf(activity).getNextStartedActivity());
        Intent result = shadowOf(activity).getResultIntent();
        System.out.println("result (RESULT_OK is " + Activity.RESULT_OK + "): " + shadowOf(activity).getResultCode() + " " + (result == null ? "" : result.getExtras()));
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("finished: " + activity.isFinishing());
    }
}
