package com.torteren.show.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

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
            Uri table = MediaStore.Audio.Media.getContentUriForPath(audioPath);
            // one MediaStore row per file: an earlier entry of the same path is replaced
            resolver.delete(table, MediaStore.MediaColumns.DATA + "=?", new String[]{audioPath});
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, audioPath);
            values.put(MediaStore.MediaColumns.TITLE, new File(audioPath).getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp4");
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            Uri uri = resolver.insert(table, values);
            if (uri != null) {
                RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
