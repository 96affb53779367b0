// Stand-in for Youmi's ad SDK, which no registry serves: ads are not shown, so init does nothing.
package net.youmi.android;

public class AdManager
{
    public static void init(String appId, String appSecret, int interval, boolean testMode, String version)
    {
    }
}
