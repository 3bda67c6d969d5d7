/*
 * Holds only the edges array; Gson turns each element into an Edge and leaves the list null if
 * edges is missing.
 */
package download.video.videodownloader.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EdgeMediaToCaption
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
