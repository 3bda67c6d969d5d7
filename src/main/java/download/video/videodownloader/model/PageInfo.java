package download.video.videodownloader.model;

import c.e.e.y.b_2;

/**
 * mEndCursor may be null even when mHasNextPage is true. Nothing here enforces consistency between
 * them.
 */
public class PageInfo
{

    @b_2("end_cursor")
    public String mEndCursor;
    @b_2("has_next_page")
    public Boolean mHasNextPage;

    public String getEndCursor()
    {
        return mEndCursor;
    }

    public Boolean getHasNextPage()
    {
        return mHasNextPage;
    }

    public void setEndCursor(String endCursor)
    {
        mEndCursor = endCursor;
    }

    public void setHasNextPage(Boolean hasNextPage)
    {
        mHasNextPage = hasNextPage;
    }

}
