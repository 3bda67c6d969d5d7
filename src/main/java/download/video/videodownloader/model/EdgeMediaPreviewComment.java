package download.video.videodownloader.model;

import c.e.e.y.b_2;

import java.util.List;

/**
 * Nothing here keeps mCount equal to mEdges.size(), and either may be null.
 */
public class EdgeMediaPreviewComment
{

    @b_2("count")

    public Long mCount;

    @b_2("edges")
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
