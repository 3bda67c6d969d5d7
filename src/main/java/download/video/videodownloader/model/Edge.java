/*
 * Wraps the node object of one edge, so every edges list here parses its entries into Node.
 */
package download.video.videodownloader.model;

import com.google.gson.annotations.SerializedName;

public class Edge
{
    @SerializedName("node")
    public Node mNode;

    public Node getNode()
    {
        return mNode;
    }

    public void setNode(Node node)
    {
        mNode = node;
    }

}
