package download.video.videodownloader.model.newversion;

import c.e.e.y.b_2;

/**
 * Plain data holder. Each getter returns its public field unchanged. url and id stay null unless
 * assigned.
 */
public class VideoVersionsItem {

	@b_2("width")
	public int width;

	@b_2("height")
	public int height;

	@b_2("id")
	public String id;

	@b_2("type")
	public int type;

	@b_2("url")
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
