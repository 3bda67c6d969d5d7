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
import android.view.View;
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
    public boolean captionCopied;
    public int cornerRadius;
    public List<ImageButton> cornerButtons;
    public int cornerIndex;
    public List<Integer[]> cornerPaddings;
    public ImageButton leftBottomButton;
    public ImageButton leftTopButton;
    public ImageButton noneButton;
    public Post post;
    public ImageButton rightBottomButton;
    public ImageButton rightTopButton;
    public int themeIndex;
    public List<ThemeStyle> themes;
    public TextView blackWhiteText;
    public VideoView videoView;
    public TextView whiteBlackText;

    public class ThemeStyle {
        public String backgroundColor;
        public int imageResId;
        public String textColor;

        public ThemeStyle(String str, String str2, int i) {
            this.backgroundColor = str;
            this.textColor = str2;
            this.imageResId = i;
        }
    }

    public ThemeStyle lightTheme = new ThemeStyle("#FFFFFF", "#000000", R.drawable.ic_refreshing_black);
    public ThemeStyle darkTheme = new ThemeStyle("#000000", "#FFFFFF", R.drawable.ic_refreshing);

    public RepostActivity() {
        // Field initializers run before this body, so both theme objects exist here. The list
        // order defines themeIndex: 0 is light and 1 is dark, as the theme handlers set it.
        List<ThemeStyle> asList = Arrays.asList(this.lightTheme, this.darkTheme);
        this.themes = asList;
        this.cornerButtons = new ArrayList<>();
        // 2 is left-bottom, the index the left-bottom button sets. It picks the badge shape drawn
        // in onCreate.
        this.cornerIndex = 2;
        this.themeIndex = 0;
        // Replaced in onCreate with a density-based value before any drawable is built.
        this.cornerRadius = 10;
    }

    // Background of the credit badge; only the corner listed for the current position is rounded.
    public final Drawable createCaptionBackground(int i) {
        // cornerIndex must be 0 to 3 here. Index 4 (no badge) has no entry, so get() would throw
        // IndexOutOfBoundsException; callers skip this method while it is 4.
        Integer[] radii = this.cornerPaddings.get(this.cornerIndex);
        DrawableBuilder builder = new DrawableBuilder();
        DrawableProperties config = builder.properties;
        config.shape = 0;
        config.solidColor = i;
        // Slots are copied in array order. By onCreate's array names, slot 0 is top-left, then
        // top-right, bottom-right and bottom-left.
        int intValue = radii[0].intValue();
        int intValue2 = radii[1].intValue();
        int intValue3 = radii[2].intValue();
        int intValue4 = radii[3].intValue();
        DrawableProperties corners = builder.properties;
        corners.topLeftRadius = intValue;
        corners.topRightRadius = intValue2;
        corners.bottomRightRadius = intValue3;
        corners.bottomLeftRadius = intValue4;
        GradientDrawable gradientDrawable = new GradientDrawable();
        builder.prepareGradientDrawable(gradientDrawable);
        return builder.wrap(gradientDrawable);
    }

    public static void shareVideo(RepostActivity repostActivity, String str, boolean z) {
        // A null activity fails fast with a NullPointerException before any intent is built.
        if (repostActivity == null) {
            throw null;
        }
        Intent intent = new Intent("android.intent.action.SEND");
        if (z) {
            intent.setPackage("com.instagram.android");
        }
        intent.setType("video/*");
        ContentValues contentValues = new ContentValues(2);
        contentValues.put("mime_type", "video/*");
        contentValues.put("_data", str);
        // The authority must match this app's declared FileProvider, or getUriForFile throws
        // IllegalArgumentException. str must be a plain filesystem path.
        intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(repostActivity, "download.video.videodownloader.provider", new File(str)));
        repostActivity.startActivity(Intent.createChooser(intent, "Share Video"));
    }

    /**
     * Static accessor so the anonymous Runnable classes in the share methods can reach the dialog.
     */
    public static KProgressHUD getProgressDialog(RepostActivity repostActivity) {
        return repostActivity.progressDialog;
    }

    // Resets the background of every corner button except the selected one.
    public final void selectCornerButton(ImageButton imageButton) {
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
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String[] projection = {"_data"};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_data");
        cursor.moveToFirst();
        String string = cursor.getString(columnIndexOrThrow);
        cursor.close();
        return string;
    }

    public void copyCaption(User user, View view) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(this.post.getContent());
        builder.positiveText("COPY");
        builder.positiveColor(Color.parseColor("#009A89"));
        builder.onPositive((dialog, which) -> {
            String content = this.post.getContent();
            zzabm.b(getApplicationContext(), "#Repost @" + user.getUsername() + zzabm.w(getApplicationContext()) + "\n• • • • •\n" + content);
            Toast.makeText(getApplicationContext(), "Copied caption to clipboard", 0).show();
        });
        builder.show();
        // This is cleared as soon as the dialog is built. A later share therefore copies the full
        // caption again, even after an earlier hashtag copy.
        this.captionCopied = false;
    }

    public void copyHashtags(User user, View view) {
        // Words are split on single spaces only, so a tag after a line break stays inside its
        // neighbour's word. A word like nice\n#sun starts with n and is dropped.
        String[] words = this.post.getContent().split(" ");
        final ArrayList<String> hashtags = new ArrayList<>();
        for (String word : words) {
            String trim = word.trim();
            if (trim.startsWith("#")) {
                hashtags.add(trim);
            }
        }
        // Tags are joined with single spaces, so [#a, #b] gives "#a #b". With no tags the string
        // stays empty and the toast below ends the method.
        String joined = "";
        if (!hashtags.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String tag : hashtags) {
                sb.append(tag);
                sb.append(" ");
            }
            joined = sb.toString().trim();
        }
        final String tags = joined;
        if (tags.isEmpty()) {
            Toast.makeText(getApplicationContext(), "There is no tag to copy", 0).show();
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(tags);
        builder.positiveText("COPY");
        builder.positiveColor(Color.parseColor("#009A89"));
        builder.onPositive((dialog, which) -> {
            zzabm.b(getApplicationContext(), "#Repost @" + user.getUsername() + zzabm.w(getApplicationContext()) + "\n• • • • • •\n" + tags);
            Toast.makeText(getApplicationContext(), "Copied caption to clipboard", 0).show();
            // Marks the clipboard as holding the hashtag text, so the share buttons do not
            // overwrite it with the full caption.
            this.captionCopied = true;
        });
        builder.show();
    }

    public void shareImage(User user, View view) {
        final String content = this.post.getContent();
        // Skipped after a hashtag copy so the clipboard keeps the tags.
        if (!this.captionCopied) {
            zzabm.b(getApplicationContext(), "#Repost @" + user.getUsername() + zzabm.w(getApplicationContext()) + "\n• • • • • •\n" + content);
            Toast.makeText(getApplicationContext(), "Copied caption to clipboard", 0).show();
        }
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
            final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.wrapPicture);
            // Dialog errors are swallowed so the share still goes ahead.
            try {
                this.progressDialog.show();
            } catch (Exception unused) {
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An empty VmPolicy turns off every VM-wide StrictMode check for the whole
                        // process, not just for this share.
                        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                        frameLayout.measure(0, 0);
                        frameLayout.setDrawingCacheEnabled(true);
                        frameLayout.buildDrawingCache();
                        Bitmap drawingCache = frameLayout.getDrawingCache(true);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        drawingCache.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                        // Named by the current time in milliseconds, so each share writes a new
                        // file in the external cache directory.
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
                        RepostActivity.this.startActivity(Intent.createChooser(intent, "Share"));
                    } catch (Exception unused2) {
                        // Only reached on failure. After a successful start the dialog is left for
                        // onPause, which runs once the chooser covers this activity.
                        RepostActivity.getProgressDialog(RepostActivity.this).dismiss();
                    } finally {
                        // Runs on both paths so the snapshot bitmap is released.
                        frameLayout.destroyDrawingCache();
                    }
                }
            }).start();
            return;
        }
        final Post post = this.post;
        final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.credit);
        final FrameLayout pictureLayout = (FrameLayout) findViewById(R.id.wrapPicture);
        // Copied before the thread starts, so a corner tap during processing cannot change the
        // position used.
        final int corner = this.cornerIndex;
        try {
            this.progressDialog.setLabel("Please wait...");
            this.progressDialog.show();
        } catch (Exception unused2) {
        }
        new Thread(() -> shareCroppedVideo(corner, post, linearLayout, pictureLayout)).start();
    }

    public void shareImageToInstagram(User user, View view) {
        final String content = this.post.getContent();
        if (!this.captionCopied) {
            zzabm.b(getApplicationContext(), "#Repost @" + user.getUsername() + zzabm.w(getApplicationContext()) + "\n• • • • • •\n" + content);
            Toast.makeText(getApplicationContext(), "Copied caption to clipboard", 0).show();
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
                        // 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read
                        // the content URI.
                        intent.addFlags(1);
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
        new Thread(() -> shareCroppedVideoToInstagram(corner, post, linearLayout, pictureLayout)).start();
    }

    public void shareCroppedVideoToInstagram(int i, final Post post, final LinearLayout linearLayout, final FrameLayout frameLayout) {
        // Relaxed first, so a file URI of the original video can be sent on every path.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // 4 means no badge, so the original video is shared without a watermark.
        if (i == 4) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("video/*");
            intent.setPackage("com.instagram.android");
            intent.putExtra("android.intent.extra.STREAM", Uri.parse(post.getVideoUrl()));
            startActivity(Intent.createChooser(intent, "Share"));
            return;
        }
        // Turning the cache off discards any old bitmap, so buildDrawingCache renders the badge
        // with its current theme and corner.
        linearLayout.setDrawingCacheEnabled(false);
        linearLayout.setDrawingCacheEnabled(true);
        linearLayout.buildDrawingCache();
        // This is the badge width as a share of the picture frame. It is applied to the video
        // width so the watermark keeps the same relative size.
        float width = (float) linearLayout.getWidth() / frameLayout.getWidth();
        int[] videoDimensions = getVideoDimensions(post.getVideoUrl());
        // With no readable video size, the untouched video is shared instead.
        if (videoDimensions == null) {
            Intent intent2 = new Intent("android.intent.action.SEND");
            intent2.setType("video/*");
            intent2.setPackage("com.instagram.android");
            intent2.putExtra("android.intent.extra.STREAM", Uri.parse(post.getVideoUrl()));
            startActivity(Intent.createChooser(intent2, "Share"));
            return;
        }
        int videoWidth = videoDimensions[0];
        // Example: a 300 px badge in a 1080 px frame over a 720 px video gives 300 / 1080 × 720 =
        // 200 px wide. A 75 px badge height then becomes 75 × 200 / 300 = 50 px, using integer
        // division.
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
            composer.filter = new GlWatermarkFilter(scaleBitmap, toCornerPosition(i));
            composer.listener = new InstagramShareListener(this, outputPath, post);
            composer.start();
        } catch (Throwable th) {
            th.printStackTrace();
            Intent intent3 = new Intent("android.intent.action.SEND");
            intent3.setType("video/*");
            intent3.setPackage("com.instagram.android");
            intent3.putExtra("android.intent.extra.STREAM", Uri.parse(post.getVideoUrl()));
            startActivity(Intent.createChooser(intent3, "Share"));
        } finally {
            // Runs on every path after the cache was built, including the fallbacks.
            linearLayout.destroyDrawingCache();
        }
    }

    public void shareCroppedVideo(int i, final Post post, final LinearLayout linearLayout, final FrameLayout frameLayout) {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // 4 means no badge, so the original video is shared as it is.
        if (i == 4) {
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
        if (videoDimensions == null) {
            Intent intent2 = new Intent("android.intent.action.SEND");
            intent2.setType("video/*");
            intent2.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, "download.video.videodownloader.provider", new File(getVideoPath(Uri.parse(post.getVideoUrl())))));
            intent2.addFlags(1);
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
            composer.filter = new GlWatermarkFilter(scaleBitmap, toCornerPosition(i));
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
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1 is FEATURE_NO_TITLE and 1024 is FLAG_FULLSCREEN. Window features must be requested
        // before setContentView.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_repost);
        KProgressHUD hud = new KProgressHUD(this);
        hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        hud.setLabel("Please wait...");
        hud.progressDialog.setCancelable(false);
        hud.progressDialog.setOnCancelListener(null);
        hud.animateSpeed = 2;
        hud.dimAmount = 0.5f;
        this.progressDialog = hud;
        // The radius is 3 dp in pixels. A densityDpi of 480 gives 480 / 160 × 3 = 9 px, and 420
        // gives 7.875, rounded to 8.
        this.cornerRadius = Math.round(Resources.getSystem().getDisplayMetrics().densityDpi / 160.0f * 3.0f);
        ArrayList<Integer[]> arrayList = new ArrayList<>();
        // Each array holds one non-zero radius. Its slots are copied in order into four fields in
        // createCaptionBackground.
        Integer[] roundTopLeft = {Integer.valueOf(this.cornerRadius), 0, 0, 0};
        Integer[] roundTopRight = {0, Integer.valueOf(this.cornerRadius), 0, 0};
        Integer[] roundBottomRight = {0, 0, this.cornerRadius, 0};
        Integer[] roundBottomLeft = {0, 0, 0, Integer.valueOf(this.cornerRadius)};
        // Indexed by cornerIndex: left top, right top, left bottom, right bottom
        arrayList.add(roundBottomRight);
        arrayList.add(roundBottomLeft);
        arrayList.add(roundTopRight);
        arrayList.add(roundTopLeft);
        // Must be assigned before the first createCaptionBackground call below, because that
        // method indexes this list by cornerIndex.
        this.cornerPaddings = arrayList;
        this.post = null;
        // Falls back to post id 1 when the extra is missing.
        int intExtra = getIntent().getIntExtra("POST_ID", 1);
        InstagramDatabase postDatabaseHelper = new InstagramDatabase(getApplicationContext());
        SQLiteDatabase readableDatabase = postDatabaseHelper.getReadableDatabase();
        Cursor rawQuery = readableDatabase.rawQuery("select * from post where post_id = ? ", new String[]{intExtra + ""});
        if (rawQuery != null && rawQuery.getCount() != 0) {
            // Columns are read by position, so this relies on the post table's column order: id,
            // local image path, post URL, user id, video URL, content.
            rawQuery.moveToFirst();
            Post post = new Post();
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
        Post post2 = this.post;
        final User userById = postDatabaseHelper.getUserById(post2.getUserId());
        this.videoView = (VideoView) findViewById(R.id.videoView);
        this.playIcon = (ImageView) findViewById(R.id.play);
        // For a picture post the video player and its play icon are hidden; 8 is GONE.
        if (zzabm.u(this.post.getVideoUrl())) {
            this.playIcon.setVisibility(8);
            this.videoView.setVisibility(8);
        }
        this.playIcon.setOnClickListener(view -> {
            if (!this.videoView.isPlaying()) {
                // The icon is dimmed while playing and returns to full opacity when paused.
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
        Preconditions.checkNotNull(this, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        Glide.get(this).getRequestManagerRetriever().get(this).load(post2.getLocalPathImage()).into(imageView);
        this.creditLayout = (LinearLayout) findViewById(R.id.credit);
        // The initial badge is white, matching themeIndex 0, with the shape for the default
        // cornerIndex 2.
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
        this.cornerButtons.add(this.leftBottomButton);
        this.cornerButtons.add(this.leftTopButton);
        this.cornerButtons.add(this.rightBottomButton);
        this.cornerButtons.add(this.rightTopButton);
        this.cornerButtons.add(this.noneButton);
        this.blackWhiteText = (TextView) findViewById(R.id.black_white);
        this.whiteBlackText = (TextView) findViewById(R.id.white_black);
        findViewById(R.id.captionTxt).setOnClickListener(v -> copyCaption(userById, v));
        findViewById(R.id.hashtag).setOnClickListener(v -> copyHashtags(userById, v));
        findViewById(R.id.shareTxt).setOnClickListener(v -> shareImage(userById, v));
        findViewById(R.id.repostTxt).setOnClickListener(v -> shareImageToInstagram(userById, v));
        this.leftTopButton.setOnClickListener(v -> {
            // -2 is WRAP_CONTENT. Gravity 51 is TOP|LEFT; the handlers below use 83 for
            // BOTTOM|LEFT, 85 for BOTTOM|RIGHT and 53 for TOP|RIGHT.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, zzabm.n(getApplicationContext(), 25));
            layoutParams.gravity = 51;
            this.creditLayout.setLayoutParams(layoutParams);
            this.creditLayout.setVisibility(0);
            ThemeStyle themeStyle = this.themes.get(this.themeIndex);
            // Set before createCaptionBackground runs, since that method reads it.
            this.cornerIndex = 0;
            this.creditLayout.setBackground(createCaptionBackground(Color.parseColor(themeStyle.backgroundColor)));
            this.leftTopButton.setBackground(getDrawable(R.drawable.ic_quarter_4_selected));
            selectCornerButton(this.leftTopButton);
        });
        this.leftBottomButton.setOnClickListener(v -> {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, zzabm.n(getApplicationContext(), 25));
            layoutParams.gravity = 83;
            this.creditLayout.setLayoutParams(layoutParams);
            this.creditLayout.setVisibility(0);
            this.cornerIndex = 2;
            ThemeStyle themeStyle = this.themes.get(this.themeIndex);
            this.creditLayout.setBackground(createCaptionBackground(Color.parseColor(themeStyle.backgroundColor)));
            this.leftBottomButton.setBackground(getDrawable(R.drawable.ic_quarter_3_selected));
            selectCornerButton(this.leftBottomButton);
        });
        this.rightBottomButton.setOnClickListener(v -> {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, zzabm.n(getApplicationContext(), 25));
            layoutParams.gravity = 85;
            this.creditLayout.setLayoutParams(layoutParams);
            this.creditLayout.setVisibility(0);
            this.cornerIndex = 3;
            ThemeStyle themeStyle = this.themes.get(this.themeIndex);
            this.creditLayout.setBackground(createCaptionBackground(Color.parseColor(themeStyle.backgroundColor)));
            this.rightBottomButton.setBackground(getDrawable(R.drawable.ic_quarter_2_selected));
            selectCornerButton(this.rightBottomButton);
        });
        this.rightTopButton.setOnClickListener(v -> {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, zzabm.n(getApplicationContext(), 25));
            layoutParams.gravity = 53;
            this.creditLayout.setLayoutParams(layoutParams);
            this.creditLayout.setVisibility(0);
            this.cornerIndex = 1;
            ThemeStyle themeStyle = this.themes.get(this.themeIndex);
            this.creditLayout.setBackground(createCaptionBackground(Color.parseColor(themeStyle.backgroundColor)));
            this.rightTopButton.setBackground(getDrawable(R.drawable.ic_quarter_1_selected));
            selectCornerButton(this.rightTopButton);
        });
        this.noneButton.setOnClickListener(v -> {
            this.creditLayout.setVisibility(8);
            this.noneButton.setBackground(getDrawable(R.drawable.ic_quarter_none_selected));
            selectCornerButton(this.noneButton);
            // After this, the theme handlers leave the background alone and the share methods send
            // the original video.
            this.cornerIndex = 4;
        });
        this.blackWhiteText.setOnClickListener(v -> {
            this.nameText.setTextColor(Color.parseColor(this.darkTheme.textColor));
            // Guards the cornerPaddings lookup, which has no entry for index 4.
            if (this.cornerIndex != 4) {
                this.creditLayout.setBackground(createCaptionBackground(Color.parseColor(this.darkTheme.backgroundColor)));
            }
            this.repostImage.setImageResource(this.darkTheme.imageResId);
            // Remembered so the next corner change repaints the badge in this theme.
            this.themeIndex = 1;
        });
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
        // Runs whenever the activity leaves the foreground, including when a share chooser opens
        // over it.
        if (hud != null && hud.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (zzabm.u(this.post.getVideoUrl())) {
            this.playIcon.setVisibility(8);
            return;
        }
        this.playIcon.setImageResource(R.drawable.play);
        this.playIcon.setImageAlpha(255);
        // The URI is set again on every resume and the player is parked at 1 ms. A frame shows as
        // a preview, and the play icon reset above matches the paused state.
        this.videoView.setVideoURI(Uri.parse(this.post.getVideoUrl()));
        this.videoView.seekTo(1);
        this.videoView.pause();
    }

    public Bitmap scaleBitmap(Bitmap bitmap, float f, float f2) {
        // Both target sizes are truncated to int and must be at least 1, or createBitmap throws
        // IllegalArgumentException.
        Bitmap createBitmap = Bitmap.createBitmap((int) f, (int) f2, Bitmap.Config.ARGB_8888);
        float width = f / bitmap.getWidth();
        float height = f2 / bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Each axis is scaled independently so the source fills the target exactly. The share
        // methods keep the aspect ratio by deriving the height from the width.
        matrix.postScale(width, height);
        Canvas canvas = new Canvas(createBitmap);
        canvas.setMatrix(matrix);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        return createBitmap;
    }

    public final int[] getVideoDimensions(String str) {
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(getApplicationContext(), Uri.parse(str));
            // 18 and 19 are METADATA_KEY_VIDEO_WIDTH and METADATA_KEY_VIDEO_HEIGHT. A missing
            // value makes parseInt throw, which returns null like any other failure.
            int parseInt = Integer.parseInt(mediaMetadataRetriever.extractMetadata(18));
            int parseInt2 = Integer.parseInt(mediaMetadataRetriever.extractMetadata(19));
            mediaMetadataRetriever.release();
            return new int[]{parseInt, parseInt2};
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Maps cornerIndex 0 to 3 to the same corners the gravity handlers use. Any other value gives
     * LEFT_TOP, but callers return early for 4.
     */
    public final GlWatermarkFilter.Position toCornerPosition(int i) {
        GlWatermarkFilter.Position position = GlWatermarkFilter.Position.LEFT_TOP;
        if (i != 0) {
            if (i == 1) {
                return GlWatermarkFilter.Position.RIGHT_TOP;
            }
            if (i == 2) {
                return GlWatermarkFilter.Position.LEFT_BOTTOM;
            }
            if (i == 3) {
                return GlWatermarkFilter.Position.RIGHT_BOTTOM;
            }
        }
        return position;
    }
}
