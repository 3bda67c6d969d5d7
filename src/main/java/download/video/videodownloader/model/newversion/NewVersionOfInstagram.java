/*
 * The top-level response that Gson parses: items holds the ItemsItem entries, while moreAvailable,
 * numResults and autoLoadMoreEnabled are read straight from the payload.
 */
package download.video.videodownloader.model.newversion;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewVersionOfInstagram {

    @SerializedName("more_available")
    public boolean moreAvailable;
    @SerializedName("items")
    public List<ItemsItem> items;
    @SerializedName("num_results")
    public int numResults;
    @SerializedName("auto_load_more_enabled")
    public boolean autoLoadMoreEnabled;

    /**
     * Null when the items key is absent; numResults is parsed separately, so iterate this list
     * rather than counting on that number.
     */
    public List<ItemsItem> getItems() {
        return items;
    }

    public int getNumResults() {
        return numResults;
    }

    public boolean isAutoLoadMoreEnabled() {
        return autoLoadMoreEnabled;
    }

    public boolean isMoreAvailable() {
        return moreAvailable;
    }

}
