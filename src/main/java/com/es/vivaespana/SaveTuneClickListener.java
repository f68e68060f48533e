/*
 * Copies the current hymn tone from the app's raw resources into both the ringtones and the alarms
 * directory as an .mp3. It then asks the media scanner to index both copies and reports the result
 * in a toast. On Android M and later it first needs the WRITE_EXTERNAL_STORAGE runtime permission;
 * the older branch does the same work without that check.
 */
package com.es.vivaespana;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Listener para guardar el tono como timbre/alarma
 */
class SaveTuneClickListener implements View.OnClickListener {

    final MainActivity activity;

    SaveTuneClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onClick(final View v) {
        // This name decides both the raw resource that is copied and the display name of the saved
        // files.
        final String resourceDesignation = activity.himnoResourceName();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without the permission, the click only asks for it with request code 1 and returns.
            // The user has to tap again once it is granted, and no toast is shown in this case.
            if (activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                    != PackageManager.PERMISSION_GRANTED) {
                activity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
                activity.requestPermissions(
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            } else {
                // When storage is not mounted, nothing is written and the error toast is shown.
                if (activity.isStorageMounted()) {
                    final File destinationRingtoneDir = activity.getRingtonesDir();
                    final File destinationAlarmDir = activity.getAlarmsDir();

                    try {
                        // The results of mkdirs are not checked. A directory that cannot be
                        // created makes the FileOutputStream below throw, which ends in the error
                        // toast.
                        destinationRingtoneDir.mkdirs();
                        destinationAlarmDir.mkdirs();

                        String info = "";
                        // Example: a name equal to himnoTonePrefix + "letra" gives "Himno Tono Esp
                        // Letra". A name matching none of the three keeps info empty, so both
                        // files are named ".mp3".
                        if (resourceDesignation.equals(activity.himnoTonePrefix + "esp")) {
                            info = "Himno Tono Esp";
                        } else if (resourceDesignation.equals(activity.himnoTonePrefix + "letra")) {
                            info = "Himno Tono Esp Letra";
                        } else if (resourceDesignation.equals(activity.himnoTonePrefix + "sol")) {
                            info = "Himno Tono Cara Sol";
                        }

                        // The same file name is used in both directories, so saving the same tone
                        // again overwrites the earlier copies.
                        File f = new File(destinationRingtoneDir, info + ".mp3");
                        File f2 = new File(destinationAlarmDir, info + ".mp3");

                        int resId = activity.getResources().getIdentifier(resourceDesignation, "raw",
                                activity.getPackageName());
                        // try-with-resources closes the input and both output streams, even when
                        // the copy throws.
                        try (InputStream in_s = activity.getResources().openRawResource(resId);
                                FileOutputStream fos = new FileOutputStream(f);
                                FileOutputStream fos2 = new FileOutputStream(f2)) {
                            // The whole tone is held in one array sized from available(), and the
                            // same bytes go to both files.
                            byte[] buffer = new byte[in_s.available()];
                            in_s.read(buffer);

                            fos.write(buffer);
                            fos2.write(buffer);
                        } catch (IOException e) {
                            // A failed copy leaves no empty or partial tone behind.
                            f.delete();
                            f2.delete();
                            // Rethrowing after deleting the files sends control to the outer
                            // catch, which shows the error toast.
                            throw e;
                        }

                        // Each file gets its own scan broadcast, so both the ringtone and the
                        // alarm copy become visible to the system.
                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(f)));
                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(f2)));

                        // The success toast shows the display name followed by the txt_dialogTono
                        // text.
                        Toast.makeText(activity,
                                info + activity.getResources().getString(R.string.txt_dialogTono),
                                Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        // Any IOException from creating, copying or rethrowing ends here, with one
                        // error toast.
                        Toast.makeText(activity, R.string.txt_dialogTonoError,
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, R.string.txt_dialogTonoError,
                            Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Before Android M there is no runtime permission step; the rest matches the branch
            // above.
            if (activity.isStorageMounted()) {
                File destinationRingtoneDir = activity.getRingtonesDir();
                File destinationAlarmDir = activity.getAlarmsDir();

                try {
                    destinationRingtoneDir.mkdirs();
                    destinationAlarmDir.mkdirs();

                    String info = "";
                    if (resourceDesignation.equals(activity.himnoTonePrefix + "esp")) {
                        info = "Himno Tono Esp";
                    } else if (resourceDesignation.equals(activity.himnoTonePrefix + "letra")) {
                        info = "Himno Tono Esp Letra";
                    } else if (resourceDesignation.equals(activity.himnoTonePrefix + "sol")) {
                        info = "Himno Tono Cara Sol";
                    }

                    // Files are named as in the M branch, from the same three tone names.
                    File f = new File(destinationRingtoneDir, info + ".mp3");
                    File f2 = new File(destinationAlarmDir, info + ".mp3");

                    int resId = activity.getResources().getIdentifier(resourceDesignation, "raw",
                            activity.getPackageName());
                    // Copies the same way as above, and a failure deletes both files and rethrows.
                    try (InputStream in_s = activity.getResources().openRawResource(resId);
                            FileOutputStream fos = new FileOutputStream(f);
                            FileOutputStream fos2 = new FileOutputStream(f2)) {
                        byte[] buffer = new byte[in_s.available()];
                        in_s.read(buffer);

                        fos.write(buffer);
                        fos2.write(buffer);
                    } catch (IOException e) {
                        // A failed copy leaves no empty or partial tone behind.
                        f.delete();
                        f2.delete();
                        throw e;
                    }

                    // Scans both copies so they show up as ringtone and alarm.
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(f)));
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(f2)));

                    Toast.makeText(activity,
                            info + activity.getResources().getString(R.string.txt_dialogTono),
                            Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    // Any IOException from the copy gives the same error toast as the M branch.
                    Toast.makeText(activity, R.string.txt_dialogTonoError,
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                // Unmounted storage gives the same error toast without touching any file.
                Toast.makeText(activity, R.string.txt_dialogTonoError,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
