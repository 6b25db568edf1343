/*
 * Extracts the audio track of a video file into an MPEG-4 audio file without re-encoding.
 * MediaExtractor reads the compressed samples one at a time, and MediaMuxer writes them unchanged
 * to a new track. Any exception makes the method return null.
 */
package com.torteren.show.utils;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;

public class MuxerAudio {

    /**
     * Copies the audio track of the video into an .m4a file beside it and returns that file's
     * path; null when the video has no audio track or cannot be read.
     */
    public static String muxerAudio(String videoPath) {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(videoPath);
            int track = -1;
            // The track < 0 test ends the loop at the first audio track, so a video with several
            // audio tracks yields the lowest-numbered one.
            for (int i = 0; i < extractor.getTrackCount() && track < 0; i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    track = i;
                }
            }
            if (track < 0) {
                return null;
            }
            MediaFormat format = extractor.getTrackFormat(track);
            extractor.selectTrack(track);
            // Only a final extension after the last slash is replaced. For example,
            // "/sdcard/v/clip.mp4" becomes "/sdcard/v/clip.m4a", and "/sdcard/v.d/clip" becomes
            // "/sdcard/v.d/clip.m4a".
            String audioPath = videoPath.replaceFirst("\\.[^./]*$", "") + ".m4a";
            muxer = new MediaMuxer(audioPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // MediaMuxer accepts tracks only before start, so addTrack must come first.
            int outTrack = muxer.addTrack(format);
            muxer.start();
            // The buffer must hold the largest sample. It falls back to 1 MiB when the track
            // format gives no maximum.
            ByteBuffer buffer = ByteBuffer.allocate(format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                    ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // readSampleData returns -1 when no samples remain, which ends the copy.
            while ((info.size = extractor.readSampleData(buffer, 0)) >= 0) {
                info.offset = 0;
                info.presentationTimeUs = extractor.getSampleTime();
                // SAMPLE_FLAG_SYNC has the value of BUFFER_FLAG_KEY_FRAME
                info.flags = extractor.getSampleFlags() & MediaCodec.BUFFER_FLAG_KEY_FRAME;
                muxer.writeSampleData(outTrack, buffer, info);
                extractor.advance();
            }
            // stop finishes the MPEG-4 file; without it the output is not playable.
            muxer.stop();
            return audioPath;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            extractor.release();
            if (muxer != null) {
                // A failure in release is caught here so it cannot replace the path or null
                // already being returned.
                try {
                    muxer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
