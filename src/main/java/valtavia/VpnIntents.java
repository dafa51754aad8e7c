package valtavia;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;

import java.util.List;

/**
 * Intent helpers for opening the VPN settings.
 */
public abstract class VpnIntents {

    /**
     * Makes the intent explicit by targeting the first matching activity, if any.
     */
    public static Intent resolveExplicitIntent(Context context, Intent intent) {
        try {
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, 0);
            // Only the first activity in the list the PackageManager returns is used. An empty
            // list leaves the intent implicit.
            ResolveInfo info = infos.isEmpty() ? null : infos.get(0);

            if (info != null) {
                Intent explicitIntent = new Intent(intent);
                ComponentName component = new ComponentName(
                        info.activityInfo.applicationInfo.packageName,
                        info.activityInfo.name);
                explicitIntent.setComponent(component);
                return explicitIntent;
            }
        } catch (Throwable ignored) {
        }
        // With no activity or on any error, the caller's intent comes back unchanged.
        return intent;
    }

    public static Intent vpnSettingsIntent() {
        // From API 24 the public settings action is used. Older releases get the literal action
        // string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return new Intent(Settings.ACTION_VPN_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return new Intent("android.net.vpn.SETTINGS").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static PendingIntent createVpnPendingIntent(Context context, Intent vpnIntent) {
        // This changes the caller's intent in place. NEW_TASK lets the PendingIntent start an
        // activity from outside an activity context.
        vpnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Request code 1 is fixed, so with FLAG_UPDATE_CURRENT each call updates the same
            // PendingIntent rather than adding one.
            return PendingIntent.getActivity(
                    context, 1, resolveExplicitIntent(context, vpnIntent), pendingIntentFlags());
        }
        return PendingIntent.getActivity(context, 1, vpnIntent, pendingIntentFlags());
    }

    public static int pendingIntentFlags() {
        // API 31 requires a mutability flag, so immutable is chosen there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.FLAG_UPDATE_CURRENT;
    }
}
