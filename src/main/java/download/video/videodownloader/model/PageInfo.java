/*
 * Gson reads the end_cursor string and has_next_page flag of page_info, and both are null when
 * their keys are absent.
 */
package download.video.videodownloader.model;

import com.google.gson.annotations.SerializedName;

public class PageInfo
{

    @SerializedName("end_cursor")
    public String mEndCursor;
    /**
     * Unboxing a null has_next_page in a loop condition throws NullPointerException.
     */
    @SerializedName("has_next_page")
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
