/*
 * Answers a launcher's create-shortcut request with a shortcut that points back at this activity,
 * and otherwise opens the VPN settings screen. Either way it finishes at once, so it never stays
 * on screen.
 */
package de.solnenor.vpnshortcut.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import valtavia.VpnIntents;

import de.solnenor.vpnshortcut.R;

public class VPNShortcutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launcher's shortcut request gets back a launch intent aimed at this same activity, so
        // tapping the shortcut later takes the else branch.
        if (Intent.ACTION_CREATE_SHORTCUT.equals(getIntent().getAction())) {
            Intent launchIntent = new Intent();
            launchIntent.setComponent(new ComponentName(getPackageName(), VPNShortcutActivity.class.getName()));
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Intent.ShortcutIconResource shortcutIconResource = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.mipmap.ic_shortcut);
            Intent shortcutIntent = new Intent();
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.tile_label));
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, shortcutIconResource);
            shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            setResult(RESULT_OK, shortcutIntent);
        } else {
            try {
                // A missing settings screen and any other failure each show a toast instead of
                // crashing.
                startActivity(VpnIntents.vpnSettingsIntent());
            } catch (ActivityNotFoundException ignored) {
                Toast.makeText(getApplicationContext(), getString(R.string.activity_not_found), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), getString(R.string.error), Toast.LENGTH_LONG).show();
            }
        }

        // In the shortcut case, finishing delivers the result set above to the launcher.
        finish();
    }
}
