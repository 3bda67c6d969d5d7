/*
 * Root type for parsing a post response; Gson descends from the graphql key into Graphql, then to
 * ShortcodeMedia.
 */
package download.video.videodownloader.model;

import com.google.gson.annotations.SerializedName;

public class InstagramPost
{

    @SerializedName("graphql")
    public Graphql mGraphql;

    public Graphql getGraphql()
    {
        return mGraphql;
    }

    public void setGraphql(Graphql graphql)
    {
        mGraphql = graphql;
    }

}
