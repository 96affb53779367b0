// Stand-in for an SDK 36 class that the host's (Robolectric 4.18.1) wallpaper shadow names but
// SDK 35 lacks; without it WallpaperManager cannot initialise and setWallpaper fails.
package android.app.wallpaper;

public class WallpaperDescription
{
}
