package download.video.videodownloader.model;

import c.e.e.y.b_2;

/**
 * Holds a single Node. mNode may be null, so check it before dereferencing.
 */
public class Edge
{
    @b_2("node")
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
