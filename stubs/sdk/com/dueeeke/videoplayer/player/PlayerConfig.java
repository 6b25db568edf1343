// Stand-in for DKPlayer 2.x's PlayerConfig: the player's options.
package com.dueeeke.videoplayer.player;

public class PlayerConfig {
    boolean mLooping;

    public static class Builder {
        private final PlayerConfig config = new PlayerConfig();

        public Builder setLooping() {
            config.mLooping = true;
            return this;
        }

        /** The stand-in streams straight from the url; there is no local cache to turn on. */
        public Builder enableCache() {
            return this;
        }

        /** The stand-in always plays through android.media.MediaPlayer. */
        public Builder usingAndroidMediaPlayer() {
            return this;
        }

        public PlayerConfig build() {
            return config;
        }
    }
}
