package android.app.wallpaper;

/**
 * Test-only placeholder: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class,
 * which android-all for sdk 35 lacks.
 */
public final class WallpaperDescription {
    private WallpaperDescription() {
    }
}
