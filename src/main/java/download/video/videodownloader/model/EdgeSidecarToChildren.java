/*
 * Stores an edges array as Edge objects, so the node key of each element is parsed with the same
 * Node class.
 */
package download.video.videodownloader.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EdgeSidecarToChildren
{

    @SerializedName("edges")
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
