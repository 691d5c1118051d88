// Stand-in for RateThisApp (not served here): counts launches and keeps the first launch time;
// past 10 launches or 7 days it asks to rate the app, until the user rates it or says never.
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateThisApp {
    private static final int LAUNCH_TIMES = 10;
    private static final long DAYS_MS = 7L * 24 * 60 * 60 * 1000;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);
    }

    public static void onStart(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains("install_date")) {
            editor.putLong("install_date", System.currentTimeMillis());
        }
        editor.putInt("launch_times", prefs.getInt("launch_times", 0) + 1).commit();
    }

    public static boolean showRateDialogIfNeeded(final Context context) {
        final SharedPreferences prefs = prefs(context);
        boolean due = prefs.getInt("launch_times", 0) >= LAUNCH_TIMES
                || System.currentTimeMillis() - prefs.getLong("install_date", System.currentTimeMillis()) >= DAYS_MS;
        if (prefs.getBoolean("opt_out", false) || !due) {
            return false;
        }
        // The dialog texts are fixed English here, while the library takes them from its own
        // string resources or from its Config.
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("opt_out", true).commit();
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putLong("install_date", System.currentTimeMillis()).putInt("launch_times", 0).commit();
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("opt_out", true).commit();
                    }
                })
                .show();
        return true;
    }
}
