/*
 * Parses just an edges array into Edge objects; an empty JSON array yields an empty list, and a
 * missing key yields null.
 */
package download.video.videodownloader.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EdgeMediaToSponsorUser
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
