package download.video.videodownloader.model;

/**
 * A history row: an account with its number of saved posts, and whether it is selected.
 */
public class Instagram extends User {
    public int numOfPhoto;
    public boolean selected;

    public int getNumOfPhoto() {
        return numOfPhoto;
    }

    public void setNumOfPhoto(int numOfPhoto) {
        this.numOfPhoto = numOfPhoto;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
