/*
 * Stand-in, tests only: the API 36 class that Robolectric 4.18.1's ShadowWallpaperManager names in
 * a method signature but android-all 35 lacks; without it WallpaperManager cannot load at sdk 35.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
