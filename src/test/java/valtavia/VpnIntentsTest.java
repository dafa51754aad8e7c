/*
 * Tests VpnIntents.createVpnPendingIntent in two states of the package manager. With nothing
 * registered for the VPN settings action, the saved intent keeps no component. Once a fake
 * Settings activity is registered for that action, the saved intent names that activity explicitly
 * and carries the new-task flag, request code 1, and update-current plus immutable flags.
 */
package valtavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VpnIntentsTest {

    @Test
    public void pendingIntentTargetsMatchingActivityOrStaysImplicit() {
        Context context = RuntimeEnvironment.getApplication();
        PendingIntent implicit = VpnIntents.createVpnPendingIntent(context, new Intent(Settings.ACTION_VPN_SETTINGS));
        // A null component means the intent stays implicit when no activity matches.
        assertNull(shadowOf(implicit).getSavedIntent().getComponent());

        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.VpnSettings");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(settings);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(settings, new IntentFilter(Settings.ACTION_VPN_SETTINGS));
        PendingIntent pendingIntent = VpnIntents.createVpnPendingIntent(context, new Intent(Settings.ACTION_VPN_SETTINGS));
        Intent saved = shadowOf(pendingIntent).getSavedIntent();
        assertEquals(settings, saved.getComponent());
        // An exact comparison, so FLAG_ACTIVITY_NEW_TASK must be the only flag on the saved
        // intent.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, saved.getFlags());
        assertEquals(1, shadowOf(pendingIntent).getRequestCode());
        // Both flags must be set, with no others, on the pending intent itself.
        assertEquals(PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, shadowOf(pendingIntent).getFlags());
    }
}
