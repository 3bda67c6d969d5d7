/*
 * Gson target for one entry of a candidates array; only url is mapped and read through getUrl.
 */
package download.video.videodownloader.model.newversion;

import com.google.gson.annotations.SerializedName;

/**
 * One picture size of image_versions2.candidates.
 */
public class CandidatesItem {

	@SerializedName("url")
	public String url;

	public String getUrl() {
		return url;
	}
}
