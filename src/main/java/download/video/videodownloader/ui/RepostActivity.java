/*
 * Shows a stored post with a movable credit badge, and lets the user copy its caption or hashtags
 * and share it, either through the system chooser or limited to the com.instagram.android package.
 * onCreate loads the post row named by the POST_ID extra, fills the views and wires every button.
 * The corner buttons and theme labels keep cornerIndex and themeIndex, which
 * createCaptionBackground and the share paths read later. When zzabm.u is true for the video URL,
 * sharing snapshots the picture frame to a PNG. Otherwise the badge is drawn to a bitmap, scaled
 * to the video's width and burned in as a watermark by Mp4Composer on a worker thread. The
 * progress HUD is shown before sharing starts and is closed when a snapshot fails or in onPause.
 */
package download.video.videodownloader.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import androidx.appcompat.app.AppCompatActivity;
import com.bumptech.glide.util.Preconditions;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daasuu.mp4compose.composer.Mp4Composer;
import com.daasuu.mp4compose.filter.GlWatermarkFilter;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.bumptech.glide.Glide;

import com.google.android.gms.internal.ads.zzabm;

import de.hdodenhof.circleimageview.CircleImageView;

import top.defaults.drawabletoolbox.DrawableBuilder;
import top.defaults.drawabletoolbox.DrawableProperties;

import download.video.videodownloader.R;
import download.video.videodownloader.model.Post;
import download.video.videodownloader.model.User;

import app.instagram.db.InstagramDatabase;
import app.main.common.listener.InstagramShareListener;
import app.main.common.listener.ShareListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class RepostActivity extends AppCompatActivity {
    public LinearLayout creditLayout;
    public TextView nameText;
    public ImageView playIcon;
    public KProgressHUD progressDialog;
    public ImageView repostImage;
    /**
     * Becomes true only when hashtags are copied from their dialog. While it is false, both share
     * methods first copy the full caption. copyCaption resets it to false as soon as its dialog
     * opens.
     */
    public boolean captionCopied;
    /**
     * Radius in pixels for the one rounded corner of the badge. The constructor's 10 is replaced
     * in onCreate by 3 dp converted through the screen density.
     */
    public int cornerRadius;
    public List<ImageButton> cornerButtons;
    /**
     * Badge position: 0 left top, 1 right top, 2 left bottom, 3 right bottom, 4 hidden. It indexes
     * cornerPaddings and is passed to toCornerPosition, so only 0 to 3 may reach
     * createCaptionBackground.
     */
    public int cornerIndex;
    /**
     * Four radius arrays, one per visible badge position, each in the order top-left, top-right,
     * bottom-right, bottom-left.
     */
    public List<Integer[]> cornerPaddings;
    public ImageButton leftBottomButton;
    public ImageButton leftTopButton;
    public ImageButton noneButton;
    public Post post;
    public ImageButton rightBottomButton;
    public ImageButton rightTopButton;
    /**
     * 0 picks lightTheme and 1 picks darkTheme from themes. The theme labels set it, and the
     * corner buttons read it to recolor the badge.
     */
    public int themeIndex;
    public List<ThemeStyle> themes;
    public TextView blackWhiteText;
    public VideoView videoView;
    public TextView whiteBlackText;

    /**
     * Colors are kept as hex strings and parsed with Color.parseColor at each use. imageResId is
     * the icon put into repostImage.
     */
    public class ThemeStyle {
        public String backgroundColor;
        public int imageResId;
        public String textColor;

        public ThemeStyle(String backgroundColor, String textColor, int imageResId) {
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
            this.imageResId = imageResId;
        }
    }

    /**
     * Light is a white background with black name text, and dark is the reverse. Their order in
     * themes matters because themeIndex indexes that list.
     */
    public ThemeStyle lightTheme = new ThemeStyle("#FFFFFF", "#000000", R.drawable.ic_refreshing_black);
    public ThemeStyle darkTheme = new ThemeStyle("#000000", "#FFFFFF", R.drawable.ic_refreshing);

    /**
     * The defaults place the badge at left bottom (2) with the light theme, which matches the
     * white background onCreate first gives the badge.
     */
    public RepostActivity() {
        this.themes = Arrays.asList(this.lightTheme, this.darkTheme);
        this.cornerButtons = new ArrayList<>();
        this.cornerIndex = 2;
        this.themeIndex = 0;
        this.cornerRadius = 10;
    }

    // Background of the credit badge; only the corner listed for the current position is rounded.
    public final Drawable createCaptionBackground(int color) {
        // Example: at left top (0) the array is {0, 0, r, 0}, so only the bottom-right corner, the
        // one pointing into the picture, is rounded. A cornerIndex of 4 would be past the end of
        // the four-entry list and throw.
        Integer[] radii = this.cornerPaddings.get(this.cornerIndex);
        DrawableBuilder builder = new DrawableBuilder();
        DrawableProperties config = builder.properties;
        config.shape = GradientDrawable.RECTANGLE;
        config.solidColor = color;
        config.topLeftRadius = radii[0];
        config.topRightRadius = radii[1];
        config.bottomRightRadius = radii[2];
        config.bottomLeftRadius = radii[3];
        // The builder's properties are applied to a fresh GradientDrawable on each call, so each
        // view background gets its own drawable.
        GradientDrawable gradientDrawable = new GradientDrawable();
        builder.prepareGradientDrawable(gradientDrawable);
        return builder.wrap(gradientDrawable);
    }

    /**
     * Sends a video file as a SEND intent. With toInstagram true, the intent is limited to the
     * com.instagram.android package.
     */
    public static void shareVideo(RepostActivity repostActivity, String videoPath, boolean toInstagram) {
        Intent intent = new Intent("android.intent.action.SEND");
        if (toInstagram) {
            intent.setPackage("com.instagram.android");
        }
        intent.setType("video/*");
        ContentValues contentValues = new ContentValues(2);
        contentValues.put("mime_type", "video/*");
        contentValues.put("_data", videoPath);
        // The authority must match this app's declared FileProvider, or getUriForFile throws
        // IllegalArgumentException. videoPath must be a plain filesystem path.
        intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(repostActivity, "download.video.videodownloader.provider", new File(videoPath)));
        // Wrapped in a chooser so the user picks the receiving app each time.
        repostActivity.startActivity(Intent.createChooser(intent, "Share Video"));
    }

    /**
     * Static accessor so the anonymous worker Runnables can close the HUD after a failed snapshot.
     */
    public static KProgressHUD getProgressDialog(RepostActivity repostActivity) {
        return repostActivity.progressDialog;
    }

    // Resets the background of every corner button except the selected one.
    public final void selectCornerButton(ImageButton imageButton) {
        // Callers set the selected drawable on the tapped button first. This loop then restores
        // the plain quarter drawable on the other four, so exactly one button looks selected.
        for (ImageButton other : this.cornerButtons) {
            if (imageButton != other) {
                if (other == this.noneButton) {
                    other.setBackground(getDrawable(R.drawable.ic_quarter_none));
                } else if (other == this.leftBottomButton) {
                    other.setBackground(getDrawable(R.drawable.ic_quarter_3));
                } else if (other == this.leftTopButton) {
                    other.setBackground(getDrawable(R.drawable.ic_quarter_4));
                } else if (other == this.rightBottomButton) {
                    other.setBackground(getDrawable(R.drawable.ic_quarter_2));
                } else if (other == this.rightTopButton) {
                    other.setBackground(getDrawable(R.drawable.ic_quarter_1));
                }
            }
        }
    }

    /**
     * Resolves a content URI to the filesystem path in its _data column, taken from the first row.
     * A file URI already holds its path.
     */
    public String getVideoPath(Uri uri) {
        // For any other scheme the resolver is queried for the _data column. A provider without
        // that column makes getColumnIndexOrThrow throw IllegalArgumentException.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String[] projection = {"_data"};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        int dataColumn = cursor.getColumnIndexOrThrow("_data");
        // Only the first row is read, and the cursor is closed before the path is returned.
        cursor.moveToFirst();
        String path = cursor.getString(dataColumn);
        cursor.close();
        return path;
    }

    /**
     * Shows the whole caption in a dialog. COPY passes zzabm.b a text built as "#Repost @" +
     * username + zzabm.w(...) + a five-bullet separator line + the caption.
     */
    public void copyCaption(User user, View view) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(this.post.getContent());
        builder.positiveText("COPY");
        builder.positiveColor(Color.parseColor("#009A89"));
        // The content is read again when COPY is tapped, not taken from the dialog text.
        builder.onPositive((dialog, which) -> {
            String content = this.post.getContent();
            zzabm.b(getApplicationContext(), "#Repost @" + user.getUsername() + zzabm.w(getApplicationContext()) + "\n• • • • •\n" + content);
            Toast.makeText(getApplicationContext(), "Copied caption to clipboard", Toast.LENGTH_SHORT).show();
        });
        builder.show();
        // Runs as soon as the dialog opens, not on COPY. So the next share always copies the full
        // caption again, whether or not COPY was pressed.
        this.captionCopied = false;
    }

    public void copyHashtags(User user, View view) {
        // Hashtags are whole space-separated tokens that start with '#'. Example: "Sunny #beach
        // #sea day" splits into "Sunny", "#beach", "", "#sea", "day" and gives "#beach #sea". The
        // empty token from the double space is dropped, and tokens separated only by newlines stay
        // as one token.
        String[] words = this.post.getContent().split(" ");
        final ArrayList<String> hashtags = new ArrayList<>();
        for (String word : words) {
            String tag = word.trim();
            if (tag.startsWith("#")) {
                hashtags.add(tag);
            }
        }
        String joined = "";
        if (!hashtags.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String tag : hashtags) {
                sb.append(tag);
                sb.append(" ");
            }
            // Joins the tags with single spaces, then trims the trailing one.
            joined = sb.toString().trim();
        }
        final String tags = joined;
        // With no tags, only a toast is shown: there is no dialog, and captionCopied stays as it
        // was.
        if (tags.isEmpty()) {
            Toast.makeText(getApplicationContext(), "There is no tag to copy", Toast.LENGTH_SHORT).show();
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(tags);
        builder.positiveText("COPY");
        builder.positiveColor(Color.parseColor("#009A89"));
        builder.onPositive((dialog, which) -> {
            // This copied text has a six-bullet separator and holds only the tags.
            zzabm.b(getApplicationContext(), "#Repost @" + user.getUsername() + zzabm.w(getApplicationContext()) + "\n• • • • • •\n" + tags);
            Toast.makeText(getApplicationContext(), "Copied caption to clipboard", Toast.LENGTH_SHORT).show();
            // Marks the clipboard text as already set, so the next share does not overwrite these
            // tags with the full caption.
            this.captionCopied = true;
        });
        builder.show();
    }

    /**
     * Shares through the system chooser without a target package. shareImageToInstagram follows
     * the same steps but limits every intent to com.instagram.android.
     */
    public void shareImage(User user, View view) {
        final String content = this.post.getContent();
        // Copies the full caption unless hashtags were copied after the last caption dialog.
        if (!this.captionCopied) {
            zzabm.b(getApplicationContext(), "#Repost @" + user.getUsername() + zzabm.w(getApplicationContext()) + "\n• • • • • •\n" + content);
            Toast.makeText(getApplicationContext(), "Copied caption to clipboard", Toast.LENGTH_SHORT).show();
        }
        // zzabm.t is started on its own thread, and nothing waits for it to finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                zzabm.t(RepostActivity.this.getApplicationContext());
            }
        }).start();
        // When zzabm.u holds for the video URL, the post is handled as a picture, as in onCreate,
        // which hides the video views in that case. The framed picture is then shared as a PNG
        // snapshot.
        if (zzabm.u(this.post.getVideoUrl())) {
            // Looked up on the main thread and captured by the worker, which only draws it.
            final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.wrapPicture);
            try {
                // A failure to show the HUD is ignored so that sharing still goes ahead.
                this.progressDialog.show();
            } catch (Exception unused) {
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An empty VmPolicy drops StrictMode VM checks for the whole process from
                        // here on, not just for this share.
                        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                        // measure(0, 0) passes UNSPECIFIED specs. The drawing cache then renders
                        // the frame as it is laid out, badge included.
                        frameLayout.measure(0, 0);
                        frameLayout.setDrawingCacheEnabled(true);
                        frameLayout.buildDrawingCache();
                        Bitmap drawingCache = frameLayout.getDrawingCache(true);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        drawingCache.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                        // Named by the current time in milliseconds inside the app's external
                        // cache dir. The FileProvider authority below must cover that dir, or
                        // getUriForFile throws.
                        File file = new File(RepostActivity.this.getExternalCacheDir(), new Date().getTime() + ".png");
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        drawingCache.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        file.setReadable(true, false);
                        Intent intent = new Intent("android.intent.action.SEND");
                        ContentValues contentValues = new ContentValues(2);
                        contentValues.put("mime_type", "image/*");
                        contentValues.put("_data", file.getAbsolutePath());
                        intent.setType("image/*");
                        intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(RepostActivity.this, "download.video.videodownloader.provider", file));
                        // On success the HUD stays up, and onPause closes it once the chooser
                        // covers this activity.
                        RepostActivity.this.startActivity(Intent.createChooser(intent, "Share"));
                    } catch (Exception unused2) {
                        // Any failure, including a null drawing cache or a FileProvider error,
                        // only closes the HUD; no message is shown.
                        RepostActivity.getProgressDialog(RepostActivity.this).dismiss();
                    } finally {
                        // Runs on both paths, so the cached bitmap is freed before the next
                        // snapshot.
                        frameLayout.destroyDrawingCache();
                    }
                }
            }).start();
            return;
        }
        // The post, the views and cornerIndex are read on the main thread and handed to the worker
        // as fixed values. A corner change during encoding therefore does not affect this share.
        final Post post = this.post;
        final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.credit);
        final FrameLayout pictureLayout = (FrameLayout) findViewById(R.id.wrapPicture);
        final int corner = this.cornerIndex;
        try {
            this.progressDialog.setLabel("Please wait...");
            this.progressDialog.show();
        } catch (Exception unused2) {
        }
        // shareCroppedVideo runs entirely on this worker, including its startActivity calls and
        // the composer start.
        new Thread(() -> shareCroppedVideo(corner, post, linearLayout, pictureLayout)).start();
    }

    /**
     * Same flow as shareImage, but every intent it sends names com.instagram.android as its
     * package.
     */
    public void shareImageToInstagram(User user, View view) {
        final String content = this.post.getContent();
        if (!this.captionCopied) {
            zzabm.b(getApplicationContext(), "#Repost @" + user.getUsername() + zzabm.w(getApplicationContext()) + "\n• • • • • •\n" + content);
            Toast.makeText(getApplicationContext(), "Copied caption to clipboard", Toast.LENGTH_SHORT).show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                zzabm.t(RepostActivity.this.getApplicationContext());
            }
        }).start();
        if (zzabm.u(this.post.getVideoUrl())) {
            final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.wrapPicture);
            try {
                this.progressDialog.show();
            } catch (Exception unused) {
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                        frameLayout.measure(0, 0);
                        frameLayout.setDrawingCacheEnabled(true);
                        frameLayout.buildDrawingCache();
                        Bitmap drawingCache = frameLayout.getDrawingCache(true);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        drawingCache.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                        File file = new File(RepostActivity.this.getExternalCacheDir(), new Date().getTime() + ".png");
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        drawingCache.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        file.setReadable(true, false);
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setPackage("com.instagram.android");
                        ContentValues contentValues = new ContentValues(2);
                        contentValues.put("mime_type", "image/*");
                        contentValues.put("_data", file.getAbsolutePath());
                        intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(RepostActivity.this, "download.video.videodownloader.provider", file));
                        // Lets the receiving app read the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setType("image/*");
                        RepostActivity.this.startActivity(Intent.createChooser(intent, "Share Image"));
                    } catch (Exception unused2) {
                        RepostActivity.getProgressDialog(RepostActivity.this).dismiss();
                    } finally {
                        frameLayout.destroyDrawingCache();
                    }
                }
            }).start();
            return;
        }
        final Post post = this.post;
        final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.credit);
        final FrameLayout pictureLayout = (FrameLayout) findViewById(R.id.wrapPicture);
        final int corner = this.cornerIndex;
        try {
            this.progressDialog.setLabel("Please wait...");
            this.progressDialog.show();
        } catch (Exception unused2) {
        }
        // Uses shareCroppedVideoToInstagram, which finishes through InstagramShareListener instead
        // of ShareListener. Both listeners receive the output path and the post.
        new Thread(() -> shareCroppedVideoToInstagram(corner, post, linearLayout, pictureLayout)).start();
    }

    /**
     * Burns the credit badge into the video as a watermark and gives the result to
     * InstagramShareListener. A hidden badge, unreadable metadata or a setup failure each send the
     * original video URI to the same package instead.
     */
    public void shareCroppedVideoToInstagram(int corner, final Post post, final LinearLayout linearLayout, final FrameLayout frameLayout) {
        // Relaxed first, so a file URI of the original video can be sent on every path.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Hidden badge (4): there is nothing to burn in, so the original URI is sent unchanged.
        if (corner == 4) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("video/*");
            intent.setPackage("com.instagram.android");
            intent.putExtra("android.intent.extra.STREAM", Uri.parse(post.getVideoUrl()));
            startActivity(Intent.createChooser(intent, "Share"));
            return;
        }
        // Turning the cache off and then on discards any earlier bitmap, so the capture shows the
        // current theme and corner.
        linearLayout.setDrawingCacheEnabled(false);
        linearLayout.setDrawingCacheEnabled(true);
        linearLayout.buildDrawingCache();
        // The badge width as a fraction of the on-screen picture width. Multiplying by the video
        // width keeps the badge the same share of the frame. Example: a 270 px badge in a 1080 px
        // frame gives 0.25, so on a 720 px video the watermark is 180 px wide. A 75 px tall badge
        // then becomes 75 * 180 / 270 = 50 px.
        float width = (float) linearLayout.getWidth() / frameLayout.getWidth();
        int[] videoDimensions = getVideoDimensions(post.getVideoUrl());
        // The metadata could not be read, so the original URI is shared without encoding.
        if (videoDimensions == null) {
            Intent intent2 = new Intent("android.intent.action.SEND");
            intent2.setType("video/*");
            intent2.setPackage("com.instagram.android");
            intent2.putExtra("android.intent.extra.STREAM", Uri.parse(post.getVideoUrl()));
            startActivity(Intent.createChooser(intent2, "Share"));
            return;
        }
        int videoWidth = videoDimensions[0];
        int watermarkWidth = (int) (width * videoWidth);
        Bitmap scaleBitmap = scaleBitmap(linearLayout.getDrawingCache(false), watermarkWidth, (linearLayout.getHeight() * watermarkWidth) / linearLayout.getWidth());
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        scaleBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        // The PNG is written to the cache, but the composer receives the bitmap itself, not this
        // file.
        File file = new File(getExternalCacheDir(), new Date().getTime() + ".png");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            scaleBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            file.setReadable(true, false);
            // Each share writes a new timestamp-named mp4 to the external cache, and nothing in
            // this class deletes older ones.
            String outputPath = getExternalCacheDir() + "/" + new Date().getTime() + ".mp4";
            Mp4Composer composer = new Mp4Composer(getVideoPath(Uri.parse(post.getVideoUrl())).replace("file://", ""), outputPath);
            // toCornerPosition turns cornerIndex 0 to 3 into the matching watermark corner.
            composer.filter = new GlWatermarkFilter(scaleBitmap, toCornerPosition(corner));
            composer.listener = new InstagramShareListener(this, outputPath, post);
            // start() begins encoding in the background, and this method returns without waiting;
            // the assigned listener receives the composer's callbacks.
            composer.start();
        } catch (Throwable th) {
            th.printStackTrace();
            Intent intent3 = new Intent("android.intent.action.SEND");
            intent3.setType("video/*");
            intent3.setPackage("com.instagram.android");
            intent3.putExtra("android.intent.extra.STREAM", Uri.parse(post.getVideoUrl()));
            startActivity(Intent.createChooser(intent3, "Share"));
        } finally {
            // Frees the badge's cached bitmap after each attempt.
            linearLayout.destroyDrawingCache();
        }
    }

    /**
     * Same steps as shareCroppedVideoToInstagram, but with no target package and finishing through
     * ShareListener.
     */
    public void shareCroppedVideo(int corner, final Post post, final LinearLayout linearLayout, final FrameLayout frameLayout) {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        if (corner == 4) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("video/*");
            intent.putExtra("android.intent.extra.STREAM", Uri.parse(post.getVideoUrl()));
            startActivity(Intent.createChooser(intent, "Share"));
            return;
        }
        linearLayout.setDrawingCacheEnabled(false);
        linearLayout.setDrawingCacheEnabled(true);
        linearLayout.buildDrawingCache();
        float width = (float) linearLayout.getWidth() / frameLayout.getWidth();
        int[] videoDimensions = getVideoDimensions(post.getVideoUrl());
        // This fallback resolves the file path and sends a FileProvider URI with a read grant. The
        // other two fallbacks in this method send the parsed URL as it is.
        if (videoDimensions == null) {
            Intent intent2 = new Intent("android.intent.action.SEND");
            intent2.setType("video/*");
            intent2.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, "download.video.videodownloader.provider", new File(getVideoPath(Uri.parse(post.getVideoUrl())))));
            intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent2, "Share"));
            return;
        }
        int videoWidth = videoDimensions[0];
        int watermarkWidth = (int) (width * videoWidth);
        Bitmap scaleBitmap = scaleBitmap(linearLayout.getDrawingCache(false), watermarkWidth, (linearLayout.getHeight() * watermarkWidth) / linearLayout.getWidth());
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        scaleBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        File file = new File(getExternalCacheDir(), new Date().getTime() + ".png");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            scaleBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            file.setReadable(true, false);
            String outputPath = getExternalCacheDir() + "/" + new Date().getTime() + ".mp4";
            Mp4Composer composer = new Mp4Composer(getVideoPath(Uri.parse(post.getVideoUrl())).replace("file://", ""), outputPath);
            composer.filter = new GlWatermarkFilter(scaleBitmap, toCornerPosition(corner));
            composer.listener = new ShareListener(this, outputPath, post);
            composer.start();
        } catch (Throwable th) {
            Intent intent3 = new Intent("android.intent.action.SEND");
            intent3.setType("video/*");
            intent3.putExtra("android.intent.extra.STREAM", Uri.parse(post.getVideoUrl()));
            startActivity(Intent.createChooser(intent3, "Share"));
        } finally {
            linearLayout.destroyDrawingCache();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_repost);
        // A non-cancelable spinner used by both share flows; dimAmount 0.5 half-darkens the screen
        // behind it.
        KProgressHUD hud = new KProgressHUD(this);
        hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        hud.setLabel("Please wait...");
        hud.progressDialog.setCancelable(false);
        hud.progressDialog.setOnCancelListener(null);
        hud.animateSpeed = 2;
        hud.dimAmount = 0.5f;
        this.progressDialog = hud;
        // 3 dp in pixels: densityDpi / 160 gives the scale. For example, 480 dpi gives 3.0 × 3 = 9
        // px.
        this.cornerRadius = Math.round(Resources.getSystem().getDisplayMetrics().densityDpi / 160.0f * 3.0f);
        ArrayList<Integer[]> arrayList = new ArrayList<>();
        // Each array holds one position's four radii in DrawableProperties order: top-left,
        // top-right, bottom-right, bottom-left.
        Integer[] roundTopLeft = {this.cornerRadius, 0, 0, 0};
        Integer[] roundTopRight = {0, this.cornerRadius, 0, 0};
        Integer[] roundBottomRight = {0, 0, this.cornerRadius, 0};
        Integer[] roundBottomLeft = {0, 0, 0, this.cornerRadius};
        // Indexed by cornerIndex: left top, right top, left bottom, right bottom
        arrayList.add(roundBottomRight);
        arrayList.add(roundBottomLeft);
        arrayList.add(roundTopRight);
        arrayList.add(roundTopLeft);
        this.cornerPaddings = arrayList;
        this.post = null;
        // Without a POST_ID extra, the row with post_id 1 is loaded.
        int postId = getIntent().getIntExtra("POST_ID", 1);
        InstagramDatabase postDatabaseHelper = new InstagramDatabase(getApplicationContext());
        SQLiteDatabase readableDatabase = postDatabaseHelper.getReadableDatabase();
        // The id is bound as a query argument rather than joined into the SQL text.
        Cursor rawQuery = readableDatabase.rawQuery("select * from post where post_id = ? ", new String[]{postId + ""});
        if (rawQuery != null && rawQuery.getCount() != 0) {
            rawQuery.moveToFirst();
            Post post = new Post();
            // Columns are read by position, so this relies on the post table's column order: id,
            // local image path, post URL, user id, video URL, content.
            post.setPostId(rawQuery.getInt(0));
            post.setLocalPathImage(rawQuery.getString(1));
            post.setPostUrl(rawQuery.getString(2));
            post.setUserId(rawQuery.getInt(3));
            post.setVideoUrl(rawQuery.getString(4));
            post.setContent(rawQuery.getString(5));
            this.post = post;
        }
        if (rawQuery != null) rawQuery.close();
        readableDatabase.close();
        // A post row must have been found above, because this.post is dereferenced here.
        final User userById = postDatabaseHelper.getUserById(this.post.getUserId());
        this.videoView = (VideoView) findViewById(R.id.videoView);
        this.playIcon = (ImageView) findViewById(R.id.play);
        // For a picture post the video player and its play icon are hidden.
        if (zzabm.u(this.post.getVideoUrl())) {
            this.playIcon.setVisibility(View.GONE);
            this.videoView.setVisibility(View.GONE);
        }
        // Toggles playback: a dimmed pause icon (alpha 100) shows while playing, and a
        // full-opacity play icon shows while paused.
        this.playIcon.setOnClickListener(view -> {
            if (!this.videoView.isPlaying()) {
                this.playIcon.setImageAlpha(100);
                this.playIcon.setImageResource(R.drawable.pause);
                this.videoView.start();
            } else if (this.videoView.canPause()) {
                this.playIcon.setImageAlpha(255);
                this.videoView.pause();
                this.playIcon.setImageResource(R.drawable.play);
            }
        });
        ImageView imageView = (ImageView) findViewById(R.id.main_photo);
        // Checks that this activity is non-null before Glide builds a request manager for it.
        Preconditions.checkNotNull(this, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        // The picture loads from the post's local path with a request tied to this activity; the
        // avatar below uses the application context instead.
        Glide.get(this).getRequestManagerRetriever().get(this).load(this.post.getLocalPathImage()).into(imageView);
        this.creditLayout = (LinearLayout) findViewById(R.id.credit);
        // The first badge is white with cornerIndex 2, so its top-right corner is rounded.
        this.creditLayout.setBackground(createCaptionBackground(Color.parseColor("#FFFFFF")));
        this.repostImage = (ImageView) findViewById(R.id.repostImage);
        this.nameText = (TextView) findViewById(R.id.name);
        this.nameText.setText(userById.getUsername());
        CircleImageView circleImageView = (CircleImageView) findViewById(R.id.avatar);
        Glide.with(getApplicationContext()).load(userById.getUserAvatar()).into(circleImageView);
        this.leftTopButton = (ImageButton) findViewById(R.id.leftTop);
        this.leftBottomButton = (ImageButton) findViewById(R.id.leftBottom);
        this.rightBottomButton = (ImageButton) findViewById(R.id.rightBottom);
        this.rightTopButton = (ImageButton) findViewById(R.id.rightTop);
        this.noneButton = (ImageButton) findViewById(R.id.none);
        // The list holds all five position buttons so that selectCornerButton can reset the ones
        // not chosen.
        this.cornerButtons.add(this.leftBottomButton);
        this.cornerButtons.add(this.leftTopButton);
        this.cornerButtons.add(this.rightBottomButton);
        this.cornerButtons.add(this.rightTopButton);
        this.cornerButtons.add(this.noneButton);
        this.blackWhiteText = (TextView) findViewById(R.id.black_white);
        this.whiteBlackText = (TextView) findViewById(R.id.white_black);
        // Each action gets the loaded user for the "@username" credit.
        findViewById(R.id.captionTxt).setOnClickListener(v -> copyCaption(userById, v));
        findViewById(R.id.hashtag).setOnClickListener(v -> copyHashtags(userById, v));
        findViewById(R.id.shareTxt).setOnClickListener(v -> shareImage(userById, v));
        findViewById(R.id.repostTxt).setOnClickListener(v -> shareImageToInstagram(userById, v));
        // Each corner button moves the badge by FrameLayout gravity, shows it, stores the position
        // and rebuilds the background. cornerIndex must be set before createCaptionBackground,
        // which reads it.
        this.leftTopButton.setOnClickListener(v -> {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, zzabm.n(getApplicationContext(), 25));
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            this.creditLayout.setLayoutParams(layoutParams);
            this.creditLayout.setVisibility(View.VISIBLE);
            ThemeStyle themeStyle = this.themes.get(this.themeIndex);
            this.cornerIndex = 0;
            this.creditLayout.setBackground(createCaptionBackground(Color.parseColor(themeStyle.backgroundColor)));
            this.leftTopButton.setBackground(getDrawable(R.drawable.ic_quarter_4_selected));
            selectCornerButton(this.leftTopButton);
        });
        this.leftBottomButton.setOnClickListener(v -> {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, zzabm.n(getApplicationContext(), 25));
            layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            this.creditLayout.setLayoutParams(layoutParams);
            this.creditLayout.setVisibility(View.VISIBLE);
            this.cornerIndex = 2;
            ThemeStyle themeStyle = this.themes.get(this.themeIndex);
            this.creditLayout.setBackground(createCaptionBackground(Color.parseColor(themeStyle.backgroundColor)));
            this.leftBottomButton.setBackground(getDrawable(R.drawable.ic_quarter_3_selected));
            selectCornerButton(this.leftBottomButton);
        });
        this.rightBottomButton.setOnClickListener(v -> {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, zzabm.n(getApplicationContext(), 25));
            layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            this.creditLayout.setLayoutParams(layoutParams);
            this.creditLayout.setVisibility(View.VISIBLE);
            this.cornerIndex = 3;
            ThemeStyle themeStyle = this.themes.get(this.themeIndex);
            this.creditLayout.setBackground(createCaptionBackground(Color.parseColor(themeStyle.backgroundColor)));
            this.rightBottomButton.setBackground(getDrawable(R.drawable.ic_quarter_2_selected));
            selectCornerButton(this.rightBottomButton);
        });
        this.rightTopButton.setOnClickListener(v -> {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, zzabm.n(getApplicationContext(), 25));
            layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
            this.creditLayout.setLayoutParams(layoutParams);
            this.creditLayout.setVisibility(View.VISIBLE);
            this.cornerIndex = 1;
            ThemeStyle themeStyle = this.themes.get(this.themeIndex);
            this.creditLayout.setBackground(createCaptionBackground(Color.parseColor(themeStyle.backgroundColor)));
            this.rightTopButton.setBackground(getDrawable(R.drawable.ic_quarter_1_selected));
            selectCornerButton(this.rightTopButton);
        });
        // Hiding keeps the old background. Index 4 makes the theme labels skip the background and
        // the share paths skip the watermark.
        this.noneButton.setOnClickListener(v -> {
            this.creditLayout.setVisibility(View.GONE);
            this.noneButton.setBackground(getDrawable(R.drawable.ic_quarter_none_selected));
            selectCornerButton(this.noneButton);
            this.cornerIndex = 4;
        });
        // Dark theme. The background is rebuilt only while the badge is visible, since
        // createCaptionBackground cannot take index 4. Setting themeIndex lets later corner taps
        // keep this color.
        this.blackWhiteText.setOnClickListener(v -> {
            this.nameText.setTextColor(Color.parseColor(this.darkTheme.textColor));
            if (this.cornerIndex != 4) {
                this.creditLayout.setBackground(createCaptionBackground(Color.parseColor(this.darkTheme.backgroundColor)));
            }
            this.repostImage.setImageResource(this.darkTheme.imageResId);
            this.themeIndex = 1;
        });
        // Light theme, mirroring the dark one.
        this.whiteBlackText.setOnClickListener(v -> {
            this.nameText.setTextColor(Color.parseColor(this.lightTheme.textColor));
            if (this.cornerIndex != 4) {
                this.creditLayout.setBackground(createCaptionBackground(Color.parseColor(this.lightTheme.backgroundColor)));
            }
            this.repostImage.setImageResource(this.lightTheme.imageResId);
            this.themeIndex = 0;
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        KProgressHUD hud = this.progressDialog;
        if (hud != null && hud.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        // Resets the player on each resume. Picture posts only hide the play icon. Otherwise the
        // video is reloaded, moved to 1 ms so a frame shows, and left paused with the play icon.
        super.onResume();
        if (zzabm.u(this.post.getVideoUrl())) {
            this.playIcon.setVisibility(View.GONE);
            return;
        }
        this.playIcon.setImageResource(R.drawable.play);
        this.playIcon.setImageAlpha(255);
        this.videoView.setVideoURI(Uri.parse(this.post.getVideoUrl()));
        this.videoView.seekTo(1);
        this.videoView.pause();
    }

    /**
     * Draws bitmap stretched to width × height, scaling x and y independently, so the aspect ratio
     * follows the arguments. Example: 270×75 into 180×50 scales by 2/3 on both axes. Sizes are
     * truncated to int and must be at least 1, because createBitmap rejects zero.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, float width, float height) {
        Bitmap scaled = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
        float scaleX = width / bitmap.getWidth();
        float scaleY = height / bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        Canvas canvas = new Canvas(scaled);
        canvas.setMatrix(matrix);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        return scaled;
    }

    /**
     * Reads the width and height from the video's metadata and returns {width, height}, or null on
     * any failure. Callers in this class use only the width.
     */
    public final int[] getVideoDimensions(String videoUrl) {
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(getApplicationContext(), Uri.parse(videoUrl));
            // A missing value makes parseInt throw, which returns null like any other failure.
            int width = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            mediaMetadataRetriever.release();
            return new int[]{width, height};
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Turns cornerIndex into a watermark corner: 1 is right top, 2 left bottom and 3 right bottom,
     * while 0 and any other value give left top. Both callers return before this when the index is
     * 4.
     */
    public final GlWatermarkFilter.Position toCornerPosition(int corner) {
        GlWatermarkFilter.Position position = GlWatermarkFilter.Position.LEFT_TOP;
        if (corner != 0) {
            if (corner == 1) {
                return GlWatermarkFilter.Position.RIGHT_TOP;
            }
            if (corner == 2) {
                return GlWatermarkFilter.Position.LEFT_BOTTOM;
            }
            if (corner == 3) {
                return GlWatermarkFilter.Position.RIGHT_BOTTOM;
            }
        }
        return position;
    }
}
