/*
 * Carries only the count key as a Long, which is null when the key is absent.
 */
package download.video.videodownloader.model;

import com.google.gson.annotations.SerializedName;

public class EdgeLikedBy
{

    @SerializedName("count")
    public Long mCount;

    public Long getCount()
    {
        return mCount;
    }

    public void setCount(Long count)
    {
        mCount = count;
    }

}
