package android.app.wallpaper;

/**
 * Stands in, for the tests only, for the SDK 36 class of this name, which the SDK 35 runtime
 * lacks: Robolectric 4.18.1's ShadowWallpaperManager names it in its members, so without it
 * WallpaperManager cannot even be loaded under SDK 35 (NoClassDefFoundError).
 */
public final class WallpaperDescription {
}
