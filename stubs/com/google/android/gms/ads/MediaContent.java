// Stand-in for Google Mobile Ads (MediaContent): the media of a native ad (see zzzs).
package com.google.android.gms.ads;

public interface MediaContent {
}
