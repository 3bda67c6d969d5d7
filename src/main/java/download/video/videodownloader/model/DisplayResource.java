/*
 * One display_resources array entry as Gson parses it: a src string with config_width and
 * config_height, each null when its key is absent.
 */
package download.video.videodownloader.model;

import com.google.gson.annotations.SerializedName;

public class DisplayResource
{

    /**
     * The key is config_height, not height as in Dimensions, and Gson silently leaves the field
     * null if the key name here does not match.
     */
    @SerializedName("config_height")
    public Long mConfigHeight;
    @SerializedName("config_width")
    public Long mConfigWidth;
    @SerializedName("src")
    public String mSrc;

    public Long getConfigHeight()
    {
        return mConfigHeight;
    }

    public Long getConfigWidth()
    {
        return mConfigWidth;
    }

    public String getSrc()
    {
        return mSrc;
    }

    public void setConfigHeight(Long configHeight)
    {
        mConfigHeight = configHeight;
    }

    public void setConfigWidth(Long configWidth)
    {
        mConfigWidth = configWidth;
    }

    public void setSrc(String src)
    {
        mSrc = src;
    }

}
