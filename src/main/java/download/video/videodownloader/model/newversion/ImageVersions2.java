/*
 * Wraps the candidates list of an image_versions2 object; getCandidates returns null when the key
 * is absent.
 */
package download.video.videodownloader.model.newversion;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImageVersions2 {

    @SerializedName("candidates")
    public List<CandidatesItem> candidates;

    public List<CandidatesItem> getCandidates() {
        return candidates;
    }

}
