package download.video.videodownloader.model;

import c.e.e.y.b_2;

import java.util.List;

/**
 * The list may be null. setEdges stores the caller's list itself, not a copy.
 */
public class EdgeMediaToCaption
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
