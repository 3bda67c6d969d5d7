/*
 * Gson fills this dash_info object by matching each @SerializedName key to its public field, and
 * any key absent from the JSON leaves its field null.
 */
package download.video.videodownloader.model;

import com.google.gson.annotations.SerializedName;

public class DashInfo
{

    @SerializedName("is_dash_eligible")
    public Boolean mIsDashEligible;
    @SerializedName("number_of_qualities")
    public Long mNumberOfQualities;
    /**
     * Typed as Object, so Gson keeps this value in its generic JSON form, such as a map, list or
     * string, rather than as a model class.
     */
    @SerializedName("video_dash_manifest")
    public Object mVideoDashManifest;

    public Boolean getIsDashEligible()
    {
        return mIsDashEligible;
    }

    public Long getNumberOfQualities()
    {
        return mNumberOfQualities;
    }

    public Object getVideoDashManifest()
    {
        return mVideoDashManifest;
    }

    public void setIsDashEligible(Boolean isDashEligible)
    {
        mIsDashEligible = isDashEligible;
    }

    public void setNumberOfQualities(Long numberOfQualities)
    {
        mNumberOfQualities = numberOfQualities;
    }

    public void setVideoDashManifest(Object videoDashManifest)
    {
        mVideoDashManifest = videoDashManifest;
    }

}
