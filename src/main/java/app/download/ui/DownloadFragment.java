/*
 * Takes a post URL that is typed, copied to the clipboard or shared into MainActivity, loads it
 * with PostLoadTask, shows the result, saves it and offers copy, share and repost actions, while
 * placing native and banner ads around it. onCreateView binds the views, registers the clipboard
 * listener, prepares the loading HUD and calls refreshAdsVisibility, which picks the visible cards
 * and the ad to request. URLs reach PostLoadTask from the click listener, the clipboard listener,
 * or submitUrl, called from onResume for shares and from onStart for a URL kept in pendingUrl. On
 * success deliverResult fills the post card, stores the wrapper, refreshes history and alerts by
 * notification or vibration. The view fields are set in onCreateView, so every later path assumes
 * it has run.
 */
package app.download.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import androidx.core.R.dimen;
import androidx.core.app.NotificationCompat;

import com.kaopiz.kprogresshud.DelayedShow;
import com.kaopiz.kprogresshud.KProgressHUD;

import com.bumptech.glide.Glide;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.internal.ads.zzabm;
import com.google.android.gms.internal.ads.zzago;
import com.google.android.gms.internal.ads.zzzs;
import com.google.android.material.card.MaterialCardView;

import de.hdodenhof.circleimageview.CircleImageView;

import app.instagram.db.InstagramDatabase;
import app.instagram.task.InstagramLoadTask;
import app.ui.animation.AnimationListenerAdapter;
import app.ui.animation.ButtonResetAction;
import app.ui.animation.LoadingAnimUpdater;
import app.ui.animation.MatrixButtonResetAction;
import app.ui.animation.MatrixScaleListener;
import app.history.HistoryFragment;
import app.billing.MediaDownloader;
import download.video.videodownloader.MainActivity;
import download.video.videodownloader.R;
import download.video.videodownloader.model.InstagramWapper;
import download.video.videodownloader.model.Post;
import download.video.videodownloader.ui.FullScreenActivity;
import download.video.videodownloader.ui.LoadingButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

/**
 * The views are held in public fields that the listeners, the inner task and the ad callbacks all
 * read and write; onResume reaches the live fragment through the static instance.
 */
public class DownloadFragment extends Fragment {

    /**
     * Set at the end of onCreateView; onResume calls submitUrl through it rather than through
     * this, and nothing here clears it.
     */
    public static DownloadFragment instance;
    /**
     * Created in onCreateView only when zzabm.x is false and no URL has been submitted;
     * loadDownloadAd shows it and dismisses it about 2.5 seconds later.
     */
    public KProgressHUD loadingDialog;
    public InstagramDatabase postStore;
    public EditText urlInput;
    public MaterialCardView mainCard;
    public MaterialCardView adsCard;
    public LinearLayout instructionLayout;
    /**
     * A LoadingButton whose state, animating, paint and progressAngle fields PostLoadTask drives
     * directly.
     */
    public LoadingButton downloadButton;

    public FrameLayout contentWrapper;
    public FrameLayout adPlaceholder;
    /**
     * Each ad field keeps only the latest ad of its kind, so it can be destroyed when replaced and
     * again in onDestroy.
     */
    public UnifiedNativeAd downloadAd;
    public FrameLayout instructionAdPlaceholder;
    public UnifiedNativeAd instructionAd;
    public FrameLayout repostAdPlaceholder;
    public UnifiedNativeAd repostAd;
    public TextView usernameView;
    public TextView fullNameView;
    public TextView captionView;
    public CircleImageView profileImage;
    public ImageView imagesView;
    public MaterialCardView adsCard1;
    public MaterialCardView cardAds;
    public ScrollView scrollView;
    public ImageView markView;
    /**
     * Filled in onCreateView with the window metrics that size contentWrapper.
     */
    public DisplayMetrics dm;
    /**
     * The first post of the last successful load, taken before the list is reversed; the copy,
     * share and repost actions read its caption and media here, so they need a load to have
     * finished.
     */
    public Post currentPost;
    public ClipboardManager clipboardManager;
    /**
     * Kept so onDestroyView can unregister the same listener object that was registered.
     */
    public ClipboardManager.OnPrimaryClipChangedListener clipListener;
    /**
     * A post URL seen on the clipboard while no activity was attached; onStart submits it, and
     * deliverResult clears it on any result.
     */
    public String pendingUrl;
    /**
     * Set by submitUrl; the delayed check in refreshAdsVisibility reads it, so a shared URL
     * suppresses the HUD and the download ad, and onCreateView skips the HUD setup when it is
     * already true.
     */
    public boolean urlSubmitted;
    /**
     * Loaded through zzabm.C in the how-to case and in the no-repost branch of
     * refreshAdsVisibility; hidden after a successful load.
     */
    public AdView bannerAd;

    /**
     * Binds a native ad with media into an ad_unified view: registers each asset view, fills the
     * text assets, hides the missing ones, attaches the ad, then sizes the media view. The media
     * height follows the width of adsCard, so it suits the download ad placed in adPlaceholder.
     */
    public final void populateMediaAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        // FIT_XY stretches the media to the view, and the height computed at the end keeps that
        // view in the media's aspect ratio.
        mediaView.setImageScaleType(ImageView.ScaleType.FIT_XY);
        adView.setMediaView(mediaView);

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // A null body or advertiser collapses its view with GONE so the layout closes up around
        // it.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        }

        // INVISIBLE, unlike the GONE used for body and advertiser, keeps the button's space in the
        // layout.
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // The icon is read through the zzago and zzdfb fields, not through a public getter; a null
        // zzdfb hides the icon view.
        zzago nativeAdImpl = (zzago) nativeAd;
        if (nativeAdImpl.zzdfb == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAdImpl.zzdfb.zzdey);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
        VideoController mediaController = nativeAd.getVideoController();
        // The lifecycle callback does nothing; it is only set when the ad carries video.
        if (mediaController.hasVideoContent()) {
            mediaController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                }
            });
        }
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        // Only a positive aspect ratio resizes the media view; otherwise its inflated height
        // stays. Example: an adsCard 1000 px wide and a ratio of 1.6 give a height of 625 px.
        if (((zzzs) nativeAd.getMediaContent()).getAspectRatio() > 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adView.getMediaView().getLayoutParams();
            params.height = (int) (adsCard.getWidth() / ((zzzs) nativeAd.getMediaContent()).getAspectRatio());
            mediaView.setLayoutParams(params);
        }
    }
    /**
     * Binds a text-only native ad into the ad_unified_format_two layout used for
     * repostAdPlaceholder: headline, body, call to action and icon. There is no media or
     * advertiser view, so no height is computed.
     */
    public final void populateTextAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        zzago nativeAdImpl = (zzago) nativeAd;
        if (nativeAdImpl.zzdfb == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAdImpl.zzdfb.zzdey);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);

    }
    /**
     * Same binding as populateMediaAd, but the media height comes from the width of adsCard1;
     * loadInstructionAd uses it for the ad placed in instructionAdPlaceholder.
     */
    public final void populateMediaAdSecond(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        mediaView.setImageScaleType(ImageView.ScaleType.FIT_XY);
        adView.setMediaView(mediaView);

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        zzago nativeAdImpl = (zzago) nativeAd;
        if (nativeAdImpl.zzdfb == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAdImpl.zzdfb.zzdey);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);

        VideoController mediaController = nativeAd.getVideoController();
        if (mediaController.hasVideoContent()) {
            mediaController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                }
            });
        }
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        if (((zzzs) nativeAd.getMediaContent()).getAspectRatio() > 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adView.getMediaView().getLayoutParams();
            // Example: an adsCard1 720 px wide and a ratio of 1.2 give a height of 600 px.
            params.height = (int) (adsCard1.getWidth() / ((zzzs) nativeAd.getMediaContent()).getAspectRatio());
            mediaView.setLayoutParams(params);
        }
    }

    /**
     * One listener serves the download, repost, share, copy, how-to and image views; an id with no
     * case here, such as overlay, does nothing when tapped.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.download:
                    // Only text accepted by MediaDownloader.isInstagramPostUrl starts a load;
                    // anything else shows the url_require message.
                    if (MediaDownloader.isInstagramPostUrl(urlInput.getText().toString())) {
                        new PostLoadTask(getContext())
                                .execute(urlInput.getText().toString());
                    } else
                        Toast.makeText(getContext(), getResources().getText(R.string.url_require), Toast.LENGTH_LONG).show();
                    break;
                case R.id.repost:
                    // The caption text is built from the username on screen and currentPost's
                    // content, so this case needs a loaded post. Repost and share differ only in
                    // the last shareMedia argument, which restricts repost to the Instagram app.
                    zzabm.b(getContext(), "#Repost @" + usernameView.getText() + "\n" + "..." + "\n" + currentPost.getContent());//set to Clipboard
                    Toast.makeText(getContext(), "Copied caption to clipboard", Toast.LENGTH_SHORT).show();
                    // When zzabm.u holds for the video URL, the local image path is shared as a
                    // photo; otherwise the video URL is shared as video.
                    if (zzabm.u(currentPost.getVideoUrl())) {
                        DownloadFragment.shareMedia(DownloadFragment.this, currentPost.getLocalPathImage(), true, true);
                    } else {
                        DownloadFragment.shareMedia(DownloadFragment.this, currentPost.getVideoUrl(), false, true);
                    }
                    zzabm.t(getContext());
                    break;
                case R.id.shareBtn:
                    zzabm.b(getContext(), "#Repost @" + usernameView.getText() + "\n" + "..." + "\n" + currentPost.getContent());//set to Clipboard
                    Toast.makeText(getContext(), "Copied caption to clipboard", Toast.LENGTH_SHORT).show();
                    if (zzabm.u(currentPost.getVideoUrl())) {
                        DownloadFragment.shareMedia(DownloadFragment.this, currentPost.getLocalPathImage(), true, false);
                    } else {
                        DownloadFragment.shareMedia(DownloadFragment.this, currentPost.getVideoUrl(), false, false);
                    }
                    zzabm.t(getContext());
                    break;
                case R.id.copyBtn:
                    zzabm.b(getContext(), "#Repost @" + usernameView.getText() + "\n" + "..." + "\n" + currentPost.getContent());
                    Toast.makeText(getContext(), "Copied caption to clipboard", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.howTO:
                    // Switches to the instruction layout with the banner, as the no-repost branch
                    // of refreshAdsVisibility does; a failure while loading the instruction ad is
                    // ignored.
                    mainCard.setVisibility(View.GONE);
                    adsCard.setVisibility(View.GONE);
                    instructionLayout.setVisibility(View.VISIBLE);
                    cardAds.setVisibility(View.GONE);
                    bannerAd.setVisibility(View.VISIBLE);
                    zzabm.C(getContext(), bannerAd);
                    try {
                        loadInstructionAd();
                    } catch (Exception e) {
                    }
                    break;
                case R.id.images:
                    // FullScreenActivity receives position 0 and the username currently on screen
                    // as extras.
                    Intent i = new Intent(getContext(), FullScreenActivity.class);
                    i.putExtra("POSITION", 0);
                    i.putExtra("USER_NAME", usernameView.getText());
                    startActivity(i);
                    break;
            }
        }
    };

    /**
     * Builds an ACTION_SEND intent with an image or video MIME type and the URL parsed as the
     * EXTRA_STREAM URI, then starts it inside a chooser titled Share. It is static and takes the
     * fragment, so the click listener passes DownloadFragment.this.
     */
    public static void shareMedia(DownloadFragment fragment, String url, boolean isPhoto, boolean isToInstagram) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if (isPhoto) {
            shareIntent.setType("image/*");
        } else {
            shareIntent.setType("video/*");
        }
        // With isToInstagram set, the package restriction leaves com.instagram.android as the only
        // target.
        if (isToInstagram)
            shareIntent.setPackage("com.instagram.android");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(url));
        fragment.startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    /**
     * Alerts the user that a load finished while the window was not shown. If the overlay path
     * runs without throwing, nothing else happens; otherwise a high-importance notification that
     * opens MainActivity is posted.
     */
    public static void notifyDownloaded(DownloadFragment fragment, int amount) {
        boolean drawnOverlay = false;
        final String channelId = "1612";
        // Settings.canDrawOverlays exists from API 23; below it the check is skipped and zzabm.M
        // is always tried.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(fragment.getContext())) {
            try {
                zzabm.M(fragment.getContext());
                drawnOverlay = true;
            } catch (Exception e) {
            }
        }

        // An exception thrown by zzabm.M leaves drawnOverlay false, so the notification is the
        // fallback.
        if (drawnOverlay == false) {
            Bitmap btm = BitmapFactory.decodeResource(fragment.getResources(),
                    R.drawable.logo);

            // Create an explicit intent for an Activity in your app
            Intent intent = new Intent(fragment.getContext(), MainActivity.class);
            // Casting the current time in milliseconds to int gives a request code that changes
            // between calls; FLAG_UPDATE_CURRENT updates a matching PendingIntent instead of
            // making a new one.
            PendingIntent pendingIntent = PendingIntent.getActivity(fragment.getContext(), (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager mNotifyMgr = (NotificationManager) fragment.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

            // Channels exist from API 26; the channel is created on every call, which Android
            // allows for an id that already exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel(channelId, "Video Downloader for Instagram", importance);
                notificationChannel.setDescription("Repost and Download for Instagram");
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notificationChannel.setShowBadge(false);
                mNotifyMgr.createNotificationChannel(notificationChannel);
            }

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(fragment.getContext(), channelId);
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            // Example: an amount of 1 gives "Downloaded 1 image successfully!", and an amount of 3
            // gives "Downloaded 3 images".
            mBuilder.setContentTitle("Downloaded " + amount + ((amount > 1) ? " images" : " image successfully!"));
            mBuilder.setContentText("Tap to open");
            mBuilder.setSmallIcon(R.drawable.check_btn);
            // before API 27 the large icon is scaled down to the compat maximum size
            if (btm != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                Resources resources = mBuilder.mContext.getResources();
                int maxWidth = resources.getDimensionPixelSize(dimen.compat_notification_large_icon_max_width);
                int maxHeight = resources.getDimensionPixelSize(dimen.compat_notification_large_icon_max_height);
                if (btm.getWidth() > maxWidth || btm.getHeight() > maxHeight) {
                    // The smaller ratio keeps the aspect, and Math.max(1, ...) avoids dividing by
                    // zero. Example: with a 256 x 128 px maximum and a 512 x 512 bitmap, scale =
                    // min(0.5, 0.25) = 0.25, which gives 128 x 128.
                    double scale = Math.min((double) maxWidth / Math.max(1, btm.getWidth()),
                            (double) maxHeight / Math.max(1, btm.getHeight()));
                    btm = Bitmap.createScaledBitmap(btm, (int) Math.ceil(btm.getWidth() * scale),
                            (int) Math.ceil(btm.getHeight() * scale), true);
                }
            }
            mBuilder.setLargeIcon(btm);
            mBuilder.setContentIntent(pendingIntent);

            Notification notification = mBuilder.build();
            // FLAG_AUTO_CANCEL removes the notification once it is tapped.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // The fixed id 2309 makes each new notification replace the previous one.
            mNotifyMgr.notify(2309, notification);
        }
    }

    /**
     * Shows the loading HUD, dismisses it after a background sleep of about 2.5 seconds, and
     * requests the download native ad through zzabm.E; the ad listener puts the ad into
     * adPlaceholder. Any exception during setup is swallowed, so a failed request leaves the
     * placeholder unchanged.
     */
    public final void loadDownloadAd() {
        try {
            AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    try {
                        // The sleep only times the HUD, and onPostExecute runs on the main thread
                        // once it ends; an interrupt ends the wait early.
                        Thread.sleep(2500);
                    } catch (InterruptedException e) {
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    // dismiss the progress dialog if it is still showing
                    Dialog progressDialog = loadingDialog.progressDialog;
                    // Works on KProgressHUD's fields directly: when the dialog is showing it marks
                    // the HUD finished, dismisses the dialog only if its context is an activity
                    // that is not finishing, and drops any pending delayed show.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        loadingDialog.finished = true;
                        Context hudContext = loadingDialog.context;
                        // The cast to Activity assumes the HUD was built with an activity context.
                        if (hudContext != null && !((Activity) hudContext).isFinishing()) {
                            Dialog dialog = loadingDialog.progressDialog;
                            if (dialog != null && dialog.isShowing()) {
                                loadingDialog.progressDialog.dismiss();
                            }
                        }
                        Handler graceHandler = loadingDialog.graceTimer;
                        if (graceHandler != null) {
                            graceHandler.removeCallbacksAndMessages(null);
                            loadingDialog.graceTimer = null;
                        }
                    }
                }
            };
            asyncTask.execute();

            try {
                // show the progress dialog, right away or after its grace time
                Dialog progressDialog = loadingDialog.progressDialog;
                // Only a HUD that is not already showing is marked unfinished and shown again.
                if (!(progressDialog != null && progressDialog.isShowing())) {
                    loadingDialog.finished = false;
                    // With a grace time of 0 the dialog shows at once; otherwise the show is posted
                    // after it through graceTimer, which the dismissal clears.
                    if (loadingDialog.graceTimeMs == 0) {
                        loadingDialog.progressDialog.show();
                    } else {
                        (loadingDialog.graceTimer = new Handler()).postDelayed(new DelayedShow(loadingDialog), loadingDialog.graceTimeMs);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            AdLoader.Builder builder = new AdLoader.Builder(getContext(), getResources().getString(R.string.native_ads_download));
            builder.forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            // Show the ad.
                            try {
                                // The previous download ad is destroyed before its replacement is
                                // kept, so only one is held at a time.
                                if (downloadAd != null) downloadAd.destroy();
                                downloadAd = unifiedNativeAd;
                                // Inflated without a parent; removeAllViews then leaves a single
                                // ad view in the placeholder.
                                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                                populateMediaAd(unifiedNativeAd, adView);
                                adPlaceholder.removeAllViews();
                                adPlaceholder.addView(adView);
                            } catch (Exception e) {
                            }
                        }
                    });
            // The builder goes to zzabm.E with the listener already attached; the listener runs
            // only if an ad arrives, and its own failures are swallowed.
            zzabm.E(getContext(), builder, null);
        } catch (Exception e) {
        }
    }

    /**
     * Same pattern as loadDownloadAd without the HUD: loads the instruction native ad, keeps one
     * instance in instructionAd and binds it with populateMediaAdSecond into
     * instructionAdPlaceholder.
     */
    public final void loadInstructionAd() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(getContext(),
                    getResources().getString(R.string.native_ads_on_instruction));
            builder.forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            try {
                                if (instructionAd != null) instructionAd.destroy();
                                instructionAd = unifiedNativeAd;
                                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                                populateMediaAdSecond(unifiedNativeAd, adView);
                                instructionAdPlaceholder.removeAllViews();
                                instructionAdPlaceholder.addView(adView);
                            } catch (Exception e) {
                            }
                        }
                    });
            zzabm.E(getContext(), builder, null);
        } catch (Exception e) {
        }
    }

    /**
     * An inner class so it can reach the fragment's views. Callers construct it with a context and
     * call execute with the URL; InstagramLoadTask performs the load and hands deliverResult its
     * InstagramWapper, which may be null.
     */
    public class PostLoadTask extends InstagramLoadTask {

        public PostLoadTask(Context context) {
            super(context);
        }

        /**
         * Runs before the load: starts the button's loading look from state 6 or state 0 and
         * disables the button, so a second tap cannot start a parallel load.
         */
        @Override
        public void onPreExecute() {
            LoadingButton loadingButton = downloadButton;
            // state 6 plays the matrix reset animation, state 0 switches the button to loading
            if (loadingButton.state == 6 && !loadingButton.animating) {
                Matrix matrix = new Matrix();
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
                valueAnimator.setDuration(300L);
                valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                valueAnimator.addUpdateListener(new MatrixScaleListener(loadingButton, matrix));
                valueAnimator.addListener(new AnimationListenerAdapter(new MatrixButtonResetAction(loadingButton, matrix)));
                valueAnimator.start();
            } else if (loadingButton.state == 0) {
                loadingButton.state = 1;
                loadingButton.paint.clearShadowLayer();
                loadingButton.beginLoading(false);
            }
            // deliverResult enables the button again first, on success and on failure alike.
            downloadButton.setEnabled(false);
        }


        @Override
        public void deliverResult(final InstagramWapper result) {
            // The button animation is finished before the result is checked, so the button
            // recovers even when the result is unusable.
            LoadingButton loadingButton = downloadButton;
            loadingButton.setEnabled(true);
            loadingButton.state = 4;
            // The sweep runs from the remaining angle to a full circle. Example: a progressAngle
            // of 100 animates from 260 to 360 over 240 ms, then ButtonResetAction runs.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(360 - loadingButton.progressAngle, 360);
            valueAnimator.setDuration(240L);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new LoadingAnimUpdater(loadingButton));
            valueAnimator.addListener(new AnimationListenerAdapter(new ButtonResetAction(loadingButton)));
            valueAnimator.start();
            // pendingUrl is cleared on any result, because a load has now completed.
            pendingUrl = null;
            try {
                // A null result, or an activity that is gone, finishing or destroyed, ends here
                // with a toast; an empty map from zzabm.r also opens the login-required dialog
                // through MainActivity.instance.
                if (result == null || context == null || getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    HashMap<String, String> map = zzabm.r(getContext());
                    if (map.isEmpty()) {
                        MainActivity.instance.showLoginRequiredDialog();
                    }
                    return;
                }
                // Success shows the post card and cardAds and hides the instructions, the download
                // ad card and the banner.
                mainCard.setVisibility(View.VISIBLE);
                instructionLayout.setVisibility(View.GONE);
                adsCard.setVisibility(View.GONE);
                cardAds.setVisibility(View.VISIBLE);
                bannerAd.setVisibility(View.GONE);
                // Only the first post fills the card; the list is reversed afterwards, so
                // currentPost is the first post as loaded.
                currentPost = result.getPosts().get(0);
                Glide.with(context).load(result.getPosts().get(0).getRemotePathImage()).into(imagesView);
                usernameView.setText(result.getUser().getUsername());
                fullNameView.setText(result.getUser().getFullname());
                Glide.with(context).load(result.getUser().getUserAvatar()).into(profileImage);
                captionView.setText(result.getPosts().get(0).getContent());

                // Several posts show markView with the several drawable. A single post for which
                // zzabm.w holds on the video URL switches it to the record drawable.
                if (result.getPosts().size() > 1) {
                    markView.setImageDrawable(getResources().getDrawable(R.drawable.several));
                    markView.setVisibility(View.VISIBLE);
                } else if (zzabm.w(result.getPosts().get(0).getVideoUrl())) {
                    markView.setImageDrawable(getResources().getDrawable(R.drawable.record));
                    markView.setVisibility(View.VISIBLE);
                } else {
                    markView.setVisibility(View.GONE);
                }

                urlInput.setText("");
                // The posts are saved in reverse order through a new list set on the wrapper, so
                // saveWrapper stores them in the reverse of the loaded order. Example: posts [a,
                // b, c] are stored as [c, b, a].
                ArrayList<Post> posts = new ArrayList<>(result.getPosts());
                Collections.reverse(posts);
                result.setPosts(posts);
                postStore.saveWrapper(result);
                // HistoryFragment.instance has to exist; any exception here is swallowed by the
                // catch below, which skips the alert and the scroll.
                HistoryFragment.instance.new LoadHistoryTask().execute();

                // A decor view that is not shown leads to a notification with the post count; a
                // shown one gets a 300 ms vibration instead.
                boolean isShown = getActivity().getWindow().getDecorView().isShown();
                if (isShown == false) {
                    notifyDownloaded(DownloadFragment.this, posts.size());
                } else {
                    //vibrate
                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        vibrator.vibrate(300);
                    }
                }


                // Posted so the scroll runs after the newly visible mainCard is laid out and
                // getTop returns its position.
                scrollView.post(() -> scrollView.scrollTo(0, mainCard.getTop()));
            } catch (Exception e) {
            }
        }

    }

    /**
     * Picks one of three layouts. When zzabm.x holds, no ad is requested and only the instructions
     * show. Otherwise the repost native ad is requested, then a stored repost count above 0 shows
     * adsCard and, 500 ms later, the HUD with the download ad, while a count of 0 shows adsCard1,
     * the banner, the instructions and the instruction ad.
     */
    public final void refreshAdsVisibility() {
        if (zzabm.x(getContext())) {
            mainCard.setVisibility(View.GONE);
            adsCard.setVisibility(View.GONE);
            adsCard1.setVisibility(View.GONE);
            bannerAd.setVisibility(View.GONE);
            cardAds.setVisibility(View.GONE);
            instructionLayout.setVisibility(View.VISIBLE);
        } else {
            try {
                AdLoader.Builder builder = new AdLoader.Builder(getContext(),
                        getResources().getString(R.string.native_ads_after_repost));
                builder.forUnifiedNativeAd(
                        new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                            @Override
                            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                try {
                                    if (repostAd != null) repostAd.destroy();
                                    repostAd = unifiedNativeAd;
                                    // The repost ad uses the text-only layout with populateTextAd
                                    // and replaces any earlier repostAd.
                                    UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_format_two, null);
                                    populateTextAd(unifiedNativeAd, adView);
                                    repostAdPlaceholder.removeAllViews();
                                    repostAdPlaceholder.addView(adView);
                                } catch (Exception e) {
                                }
                            }
                        });
                zzabm.E(getContext(), builder, null);
            } catch (Exception e) {
            }

            // Read from the VIDEO_DOWNLOADER preferences; a missing key counts as 0.
            int repostCount = getContext().getSharedPreferences("VIDEO_DOWNLOADER", Context.MODE_PRIVATE).getInt("num_of_repost", 0);
            if (repostCount > 0) {
                mainCard.setVisibility(View.GONE);
                instructionLayout.setVisibility(View.GONE);
                adsCard1.setVisibility(View.GONE);
                adsCard.setVisibility(View.VISIBLE);
                cardAds.setVisibility(View.GONE);
                try {
                    // The 500 ms delay gives onResume time to submit a shared URL; if it did,
                    // urlSubmitted is true and neither the HUD nor the download ad is shown.
                    new Handler().postDelayed(() -> {
                        if (!urlSubmitted) loadDownloadAd();
                    }, 500);
                } catch (Exception e) {
                }
            } else {
                mainCard.setVisibility(View.GONE);
                adsCard.setVisibility(View.GONE);
                adsCard1.setVisibility(View.VISIBLE);
                cardAds.setVisibility(View.GONE);
                bannerAd.setVisibility(View.VISIBLE);
                instructionLayout.setVisibility(View.VISIBLE);
                zzabm.C(getContext(), bannerAd);
                try {
                    loadInstructionAd();
                } catch (Exception e) {
                }
            }
        }
    }


    /**
     * The order matters: views and the clipboard listener are bound before the HUD setup, the HUD
     * before refreshAdsVisibility, which touches the cards, the banner and loadingDialog, and
     * instance comes last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_download, container, false);
        mainCard = rootView.findViewById(R.id.cardView);
        adsCard = rootView.findViewById(R.id.adsContainer);
        adsCard1 = rootView.findViewById(R.id.adsContainer1);
        cardAds = rootView.findViewById(R.id.cardAds);
        scrollView = rootView.findViewById(R.id.scrollView);

        // postStore is the database that deliverResult saves each loaded wrapper into.
        postStore = new InstagramDatabase(getContext());
        urlInput = rootView.findViewById(R.id.url);
        instructionLayout = rootView.findViewById(R.id.instruction);
        downloadButton = rootView.findViewById(R.id.download);
        downloadButton.setOnClickListener(clickListener);

        adPlaceholder = rootView.findViewById(R.id.fl_adplaceholder);
        instructionAdPlaceholder = rootView.findViewById(R.id.fl_adplaceholder1);
        repostAdPlaceholder = rootView.findViewById(R.id.fl_adplaceholder3);
        bannerAd = rootView.findViewById(R.id.adView1);

        ImageView imgStep1 = rootView.findViewById(R.id.imgStep1);
        Glide.with(getContext()).load(R.drawable.step1).into(imgStep1);
        ImageView imgStep2 = rootView.findViewById(R.id.imgStep2);
        Glide.with(getContext()).load(R.drawable.step2).into(imgStep2);

        rootView.findViewById(R.id.copyBtn).setOnClickListener(clickListener);
        rootView.findViewById(R.id.repost).setOnClickListener(clickListener);
        rootView.findViewById(R.id.shareBtn).setOnClickListener(clickListener);
        rootView.findViewById(R.id.overlay).setOnClickListener(clickListener);
        rootView.findViewById(R.id.howTO).setOnClickListener(clickListener);
        usernameView = rootView.findViewById(R.id.username);
        fullNameView = rootView.findViewById(R.id.fullname);
        captionView = rootView.findViewById(R.id.caption);
        profileImage = rootView.findViewById(R.id.profile_image);
        imagesView = rootView.findViewById(R.id.images);
        imagesView.setOnClickListener(clickListener);
        markView = rootView.findViewById(R.id.mark);
        markView.setVisibility(View.GONE);

        contentWrapper = rootView.findViewById(R.id.wrapContent);
        // The wrapper height is the screen width minus 16 dp. Example: a screen 1080 px wide at
        // 480 dpi gives 480 / 160 * 16 = 48 px, so a height of 1032 px.
        dm = new DisplayMetrics();
        Objects.requireNonNull(getActivity()).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(dm);
        ((FrameLayout.LayoutParams) contentWrapper.getLayoutParams()).height = (dm.widthPixels) -
                Math.round(android.content.res.Resources.getSystem().getDisplayMetrics().densityDpi / 160f * 16);
        clipboardManager = (ClipboardManager) Objects.requireNonNull(getContext()).getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            // Every clipboard change that is an Instagram post URL starts a load. If the fragment
            // is not attached, the URL is kept in pendingUrl and onStart submits it. onDestroyView
            // removes it, so a rebuilt view adds the only one.
            clipboardManager.addPrimaryClipChangedListener(clipListener = () -> {
                // A clip with no text becomes an empty string, so the URL check never receives
                // null.
                String clipboardUrl = clipboardManager.getText() != null ? clipboardManager.getText().toString() : "";
                if (MediaDownloader.isInstagramPostUrl(clipboardUrl)) {
                    if (getActivity() == null) {
                        pendingUrl = clipboardUrl;
                        return;
                    }
                    urlInput.setText(clipboardUrl);
                    new PostLoadTask(getContext()).execute(clipboardUrl);
                }
            });
        }

        // The HUD is set up under the same zzabm.x test that refreshAdsVisibility uses, because
        // only that branch can reach loadDownloadAd.
        if (!zzabm.x(getContext()) && !urlSubmitted) {
            loadingDialog = new KProgressHUD(getContext());
            loadingDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            // The label is set on the dialog field and also on its text view when that view
            // already exists, so the text shows in both cases.
            loadingDialog.progressDialog.label = "Please wait...";
            TextView message = loadingDialog.progressDialog.labelText;
            if (message != null) {
                message.setText("Please wait...");
                message.setVisibility(View.VISIBLE);
            }
            // The HUD cannot be cancelled, so only the timed dismissal in loadDownloadAd closes
            // it.
            loadingDialog.progressDialog.setCancelable(false);
            loadingDialog.progressDialog.setOnCancelListener(null);
            loadingDialog.animateSpeed = 2;
            loadingDialog.dimAmount = 0.5f;
        }

        // Comes after the HUD setup, because its delayed call to loadDownloadAd uses
        // loadingDialog.
        refreshAdsVisibility();

        instance = this;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Removes the listener added in onCreateView, so clipboard changes stop reaching this
        // fragment once its view is gone.
        if (clipboardManager != null) {
            clipboardManager.removePrimaryClipChangedListener(clipListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Destroys whichever of the three native ads were loaded; each field holds only the latest
        // ad of its kind.
        if (downloadAd != null) {
            downloadAd.destroy();
        }
        if (instructionAd != null) {
            instructionAd.destroy();
        }
        if (repostAd != null) {
            repostAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        zzabm.N(getContext());
        // Reads the intent that started the activity; the cast assumes the host is MainActivity.
        MainActivity mainActivity = (MainActivity) getActivity();
        Intent intent = mainActivity.getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // Only a text share is handled: EXTRA_TEXT is looked up in the post_url column of the post
        // table, and a URL already present there is not loaded again. This check runs on every
        // resume.
        if (Intent.ACTION_SEND.equals(action) && type != null && type.startsWith("text/")) {
            String sharedUrl = intent.getStringExtra(Intent.EXTRA_TEXT);
            InstagramDatabase db = new InstagramDatabase(mainActivity.getApplicationContext());
            // The query binds the shared text as a parameter; the cursor and the database are
            // closed as soon as the count is read.
            Cursor cursor = db.getReadableDatabase().rawQuery("select * from post where post_url = ? ", new String[]{sharedUrl});
            boolean duplicatedUrl = (cursor != null && cursor.getCount() != 0);
            if (cursor != null) cursor.close();
            db.close();
            // The call goes through instance rather than this, and submitUrl ignores text that is
            // not a post URL.
            if (!duplicatedUrl)
                DownloadFragment.instance.submitUrl(sharedUrl);
        }
    }

    /**
     * Loads a URL from a share or from pendingUrl: shows it in the input, marks urlSubmitted and
     * starts PostLoadTask. Text that fails the URL check changes nothing.
     */
    public void submitUrl(String url) {
        if (MediaDownloader.isInstagramPostUrl(url)) {
            urlInput.setText(url);
            urlInput.clearFocus();
            urlSubmitted = true;
            new DownloadFragment.PostLoadTask(getContext())
                    .execute(url);
            // zzabm.x is called here and its result is not used.
            zzabm.x(getContext());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // pendingUrl is filled by the clipboard listener while no activity is attached; when
        // zzabm.w holds for it, it is submitted and then cleared.
        if (zzabm.w(pendingUrl)) {
            submitUrl(pendingUrl);
            pendingUrl = null;
        }
    }
}
