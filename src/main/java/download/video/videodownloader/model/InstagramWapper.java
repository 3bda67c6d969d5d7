package download.video.videodownloader.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of one load: the posts of a link and their owner.
 */
public class InstagramWapper {
    public List<Post> posts = new ArrayList<>();
    public User user;

    public List<Post> getPosts() {
        return posts;
    }

    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
