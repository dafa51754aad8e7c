/*
 * Checks VPNShortcutActivity in three cases: a plain launch that opens VPN settings, a launch
 * where nothing can handle that, and a shortcut request. Each case builds the activity with
 * Robolectric, runs onCreate, and expects it to be finishing afterwards.
 */
package de.solnenor.vpnshortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import de.solnenor.vpnshortcut.activity.VPNShortcutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VPNShortcutActivityTest {

    @Test
    public void launchStartsVpnSettingsAndFinishes() {
        // Activity checking is off here, so the start is recorded even though no Settings app is
        // registered.
        Activity activity = Robolectric.buildActivity(VPNShortcutActivity.class).create().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_VPN_SETTINGS, started.getAction());
        // Comparing the whole flag value means FLAG_ACTIVITY_NEW_TASK must be the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launchWithoutVpnSettingsShowsToastAndFinishes() {
        // With checking on and no VPN settings activity registered, the start throws, and the
        // activity is expected to catch this and show the not-found text as a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity activity = Robolectric.buildActivity(VPNShortcutActivity.class).create().get();
        assertEquals(activity.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void createShortcutReturnsShortcut() {
        // A CREATE_SHORTCUT intent makes the activity hand back a shortcut description as its
        // result instead of opening settings.
        Activity activity = Robolectric.buildActivity(VPNShortcutActivity.class,
                new Intent(Intent.ACTION_CREATE_SHORTCUT)).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(activity.getString(R.string.tile_label), result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent.ShortcutIconResource icon = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        // The icon extra holds a resource name string, so it is compared with the resolved name of
        // the mipmap.
        assertEquals(activity.getResources().getResourceName(R.mipmap.ic_shortcut), icon.resourceName);
        Intent launch = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(VPNShortcutActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
