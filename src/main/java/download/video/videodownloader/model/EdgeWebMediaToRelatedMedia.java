package download.video.videodownloader.model;

import c.e.e.y.b_2;

import java.util.List;

/**
 * The edges list may be null. The setter keeps the caller's reference rather than a copy.
 */
public class EdgeWebMediaToRelatedMedia
{


    @b_2("edges")
    public List<Edge> mEdges;

    public List<Edge> getEdges()
    {
        return mEdges;
    }

    public void setEdges(List<Edge> edges)
    {
        mEdges = edges;
    }

}
