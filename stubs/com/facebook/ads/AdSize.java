// Stand-in for the Facebook Audience Network SDK: the two banner heights the app asks for.
package com.facebook.ads;

public class AdSize
{
	public static final AdSize BANNER_HEIGHT_50 = new AdSize();
	public static final AdSize BANNER_HEIGHT_90 = new AdSize();

	private AdSize()
	{
	}
}
