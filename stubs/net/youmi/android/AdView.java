// Stand-in for Youmi's ad SDK, which no registry serves: Main only holds a field of this type.
package net.youmi.android;

public class AdView
{
}
