package download.video.videodownloader.model;

import c.e.e.y.b_2;

/**
 * Both size fields and mSrc may be null, and nothing here checks that mSrc is non-empty.
 */
public class DisplayResource
{

    @b_2("config_height")
    public Long mConfigHeight;
    @b_2("config_width")
    public Long mConfigWidth;
    @b_2("src")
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
