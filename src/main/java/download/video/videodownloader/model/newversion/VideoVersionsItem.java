/*
 * Gson model of one video rendition that binds width, height, id, type and url from JSON keys of
 * the same names; getters return the values as read, and missing keys leave defaults.
 */
package download.video.videodownloader.model.newversion;

import com.google.gson.annotations.SerializedName;

public class VideoVersionsItem {

	@SerializedName("width")
	public int width;

	@SerializedName("height")
	public int height;

	@SerializedName("id")
	public String id;

	@SerializedName("type")
	public int type;

	@SerializedName("url")
	public String url;

	public int getHeight() {
		return height;
	}

	public String getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public int getWidth() {
		return width;
	}
}
