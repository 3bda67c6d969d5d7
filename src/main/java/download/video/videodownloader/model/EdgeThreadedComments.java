/*
 * Reached from Node's edge_threaded_comments key, this holds count, edges and page_info; because
 * each Edge wraps a Node, Gson recurses through nested nodes using the same classes.
 */
package download.video.videodownloader.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EdgeThreadedComments
{

    @SerializedName("count")
    public Long mCount;

    @SerializedName("edges")
    public List<Edge> mEdges;

    /**
     * This is left null when page_info is missing, so check it before reading the cursor.
     */
    @SerializedName("page_info")
    public PageInfo mPageInfo;

    public Long getCount()
    {
        return mCount;
    }

    public List<Edge> getEdges()
    {
        return mEdges;
    }

    public PageInfo getPageInfo()
    {
        return mPageInfo;
    }

    public void setCount(Long count)
    {
        mCount = count;
    }

    public void setEdges(List<Edge> edges)
    {
        mEdges = edges;
    }

    public void setPageInfo(PageInfo pageInfo)
    {
        mPageInfo = pageInfo;
    }

}
