/*
 * Gson reads the height and width keys into two boxed Long fields, which stay null when a key is
 * absent, so unboxing them then throws NullPointerException.
 */
package download.video.videodownloader.model;

import com.google.gson.annotations.SerializedName;

public class Dimensions
{

    @SerializedName("height")
    public Long mHeight;
    @SerializedName("width")
    public Long mWidth;

    public Long getHeight()
    {
        return mHeight;
    }

    public Long getWidth()
    {
        return mWidth;
    }

    public void setHeight(Long height)
    {
        mHeight = height;
    }

    public void setWidth(Long width)
    {
        mWidth = width;
    }

}
