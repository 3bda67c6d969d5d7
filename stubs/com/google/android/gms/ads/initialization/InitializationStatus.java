// Stand-in for Google Mobile Ads (InitializationStatus): the state reported when ads initialization completes.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
