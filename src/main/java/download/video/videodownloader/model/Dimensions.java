package download.video.videodownloader.model;

import c.e.e.y.b_2;

/**
 * Height and width are boxed Long and may be null, so check both before unboxing either.
 */
public class Dimensions
{

    @b_2("height")
    public Long mHeight;
    @b_2("width")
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
