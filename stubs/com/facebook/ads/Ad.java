// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which is not rebuilt here:
// only the members the app calls. Nothing is ever loaded; every load answers "no fill".
package com.facebook.ads;

public interface Ad
{
}
