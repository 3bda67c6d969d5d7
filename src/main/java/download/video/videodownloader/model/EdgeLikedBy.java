package download.video.videodownloader.model;

import c.e.e.y.b_2;

/**
 * Holds only a count. It is boxed, so it stays null until set.
 */
public class EdgeLikedBy
{

    @b_2("count")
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
