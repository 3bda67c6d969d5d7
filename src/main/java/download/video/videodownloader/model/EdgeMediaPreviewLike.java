/*
 * Same shape as the comment preview: a count plus an edges list, each element an Edge wrapping a
 * Node.
 */
package download.video.videodownloader.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EdgeMediaPreviewLike
{

    /**
     * The blank line below does not detach this annotation from mCount.
     */
    @SerializedName("count")

    public Long mCount;

    @SerializedName("edges")
    public List<Edge> mEdges;

    public Long getCount()
    {
        return mCount;
    }

    public List<Edge> getEdges()
    {
        return mEdges;
    }

    public void setCount(Long count)
    {
        mCount = count;
    }

    public void setEdges(List<Edge> edges)
    {
        mEdges = edges;
    }

}
