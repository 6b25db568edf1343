package com.torteren.show.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

public class RingUtil {

    /**
     * Registers the audio file in MediaStore as a ringtone and makes it the default ringtone
     * (needs WRITE_SETTINGS). A null path (no audio extracted) or a failure changes nothing.
     */
    public static void setRingtone(String audioPath, Context context) {
        if (audioPath == null || !new File(audioPath).exists()) {
            return;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.TITLE, new File(audioPath).getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp4");
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Android 10 MediaStore takes no file path: it keeps its own copy, under Ringtones
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES);
                uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    try (OutputStream out = resolver.openOutputStream(uri)) {
                        Files.copy(new File(audioPath).toPath(), out);
                    }
                }
            } else {
                Uri table = MediaStore.Audio.Media.getContentUriForPath(audioPath);
                // one MediaStore row per file: an earlier entry of the same path is replaced
                resolver.delete(table, MediaStore.MediaColumns.DATA + "=?", new String[]{audioPath});
                values.put(MediaStore.MediaColumns.DATA, audioPath);
                uri = resolver.insert(table, values);
            }
            if (uri != null) {
                RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
