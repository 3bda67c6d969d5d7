/*
 * Holds the should_have_sharing_friction flag, which is false when absent, and bloks_app_url as an
 * untyped Object that takes whatever JSON value arrives, null included.
 */
package download.video.videodownloader.model.newversion;

import com.google.gson.annotations.SerializedName;

public class SharingFrictionInfo {

    @SerializedName("should_have_sharing_friction")
    public boolean shouldHaveSharingFriction;
    @SerializedName("bloks_app_url")
    public Object bloksAppUrl;

    public Object getBloksAppUrl() {
        return bloksAppUrl;
    }

    public boolean isShouldHaveSharingFriction() {
        return shouldHaveSharingFriction;
    }

}
