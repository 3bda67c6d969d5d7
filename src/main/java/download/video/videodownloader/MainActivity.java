/*
 * Sets up a full-screen screen with a toolbar, a navigation drawer holding a gallery switch, and
 * two tabs (download and history) in a ViewPager. The "VIDEO_DOWNLOADER" preferences hold the
 * state shared across these parts: the open count, the rated and purchased flags, and the gallery
 * choice. onCreate builds the views, stores the activity in the static instance and may show a
 * rating dialog. onResume checks for the Instagram package each time the activity comes back. The
 * options menu either opens Instagram or starts a billing connection through BillingManager, which
 * is handed this activity twice at construction.
 */
package download.video.videodownloader;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.ads.zzabm;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import app.adapters.FragmentTabAdapter;
import app.billing.BillingManager;
import app.download.ui.DownloadFragment;
import app.history.HistoryFragment;

import java.util.List;

public class MainActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener,
        BillingManager.BillingCallback {
    /**
     * Assigned near the end of onCreate, so it stays null until the first onCreate finishes and
     * then points at the most recently created activity. No shown code clears it.
     */
    public static MainActivity instance;
    public ViewPager viewPager;
    public FragmentTabAdapter pagerAdapter;
    public TabLayout tabLayout;

    /**
     * Mirrors the "add_image_to_gallery" preference and writes back to it only through
     * onGallerySwitchClicked.
     */
    public SwitchCompat gallerySwitch;
    /**
     * The content frame, passed as the parent when inflating dialog layouts so their layout params
     * resolve. It is not attached, because attachToRoot is false.
     */
    public ViewGroup rootView;
    /**
     * Created once in onCreate, but its billingClient is replaced each time "remove ads" is
     * chosen.
     */
    public BillingManager billingManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws. Hiding the
        // title and going full screen therefore happens first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        rootView=(ViewGroup)findViewById(android.R.id.content);
        // Raises the appTool view above its siblings in drawing order so the content does not
        // cover it.
        findViewById(R.id.appTool).bringToFront();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitle("Video Downloader");
        toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        setSupportActionBar(toolbar);

        billingManager=new BillingManager(this,this,false);
        
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Tints the drawer arrow black to match the black toolbar title set above.
        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.black));
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        MenuItem gallerySwitchItem = navigationView.getMenu().findItem(R.id.nav_switch);
        gallerySwitch = (SwitchCompat)gallerySwitchItem.getActionView().findViewById(R.id.switcher);
        // Defaults to true when the key has never been written.
        gallerySwitch.setChecked(this.getApplicationContext().
                getSharedPreferences("VIDEO_DOWNLOADER",Context.MODE_PRIVATE).getBoolean("add_image_to_gallery",true));
        // A click listener rather than a checked-change listener, so the setChecked call above
        // does not trigger a preference write; only user taps do.
        gallerySwitch.setOnClickListener(this::onGallerySwitchClicked);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.headerTab);

        // Fragments and titles are parallel lists, so an entry added to one must be added to the
        // other at the same index. Here index 0 is DOWNLOAD and index 1 is HISTORY.
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        pagerAdapter.fragments.add(new DownloadFragment());
        pagerAdapter.titles.add("DOWNLOAD");
        pagerAdapter.fragments.add(new HistoryFragment());
        pagerAdapter.titles.add("HISTORY");
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // Runs after the adapter is set so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
        instance=this;
        // Stores one more than the value zzabm.p returns under "app_open_times". apply updates the
        // in-memory preferences at once and writes to disk later.
        SharedPreferences.Editor editor = this.getApplicationContext().getSharedPreferences("VIDEO_DOWNLOADER", Context.MODE_PRIVATE).edit();
        editor.putInt("app_open_times", zzabm.p(this.getApplicationContext()) + 1);
        editor.apply();
        int apptime = zzabm.p(this.getApplicationContext());
        // A dialog is shown only when the count read back is a multiple of three. For example, 3,
        // 6 and 9 pass, while 4 and 5 skip it. It is also skipped once "is_rated" is true.
        if (apptime % 3 == 0) {
            if (!this.getApplicationContext().getSharedPreferences("VIDEO_DOWNLOADER", Context.MODE_PRIVATE).getBoolean("is_rated", false)) {

                final View rateView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.rating_claim, rootView, false);
                final AlertDialog.Builder dialog2 = new AlertDialog.Builder(this);
                // Not cancelable, so only the two buttons below can close it.
                dialog2.setCancelable(false);
                dialog2.setView(rateView);
                final AlertDialog alertDialog2 = dialog2.create();
                rateView.findViewById(R.id.rate_later).setOnClickListener(v -> {
                    alertDialog2.dismiss();
                    // Both buttons pass true to zzabm.L, so "later" and "go to store" end the same
                    // way there.
                    zzabm.L(this.getApplicationContext(), true);
                });
                rateView.findViewById(R.id.gotostore).setOnClickListener(v -> {
                    zzabm.L(this.getApplicationContext(), true);
                    // Tries the market: scheme first. When no app handles it,
                    // ActivityNotFoundException sends the user to the web store URL instead.
                    Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY keeps the store screen out of the back stack. MULTIPLE_TASK
                    // together with NEW_DOCUMENT opens it as a separate task.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                    try {
                        this.startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        this.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
                    }
                    alertDialog2.dismiss();
                });
                // A transparent window background lets the inflated layout's own shape show
                // instead of the default dialog frame.
                alertDialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog2.show();
            }
        }

        //check and ask for the required permission
        zzabm.g(this);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        try
        {
            // Hides the first menu item when zzabm.x returns true, and also when that check
            // throws. This relies on the item order in R.menu.main.
            if(zzabm.x(this.getApplicationContext())){
                menu.getItem(0).setVisible(false);
            }
        }catch (Exception e){
            menu.getItem(0).setVisible(false);
        }

        // Returning true makes the menu visible.
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning false means no drawer item is marked as selected, and a drawer selection has
        // no other effect.
        return false;
    }

    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent instead of the one that
        // first launched the activity.
        this.setIntent(intent);
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()){
            case R.id.instagram:
                // Settings.canDrawOverlays exists from API 23. The overlay tip is only offered on
                // API 23 through 28. Below 23 and from 29 up, Instagram is launched directly.
                if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 29) {
                    if (!Settings.canDrawOverlays(getApplicationContext())) {
                        final MaterialDialog.Builder instagramAlert = new MaterialDialog.Builder(this);
                        instagramAlert.title("Tip!");
                        instagramAlert.content("Please grant Draw Over Other Apps permission to fast download file");
                        instagramAlert.negativeText("NO");
                        instagramAlert.positiveText("YES");
                        // "NO" still launches Instagram, just without the overlay permission.
                        instagramAlert.onNegative((dialog, which) -> {
                            Intent instagram = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
                            try {
                               // Any exception from the launch, for example when the package has
                               // no launch intent, becomes a toast instead of a crash.
                               startActivity(instagram);
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), "Instagram Install Required!", Toast.LENGTH_SHORT).show();
                            }
                        });
                        instagramAlert.onPositive((dialog, which) -> {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + this.getPackageName()));
                            // Opens the system overlay settings for this package with request code
                            // 101.
                            this.startActivityForResult(intent, 101);
                        });
                        instagramAlert.show();
                    }else{
                        Intent instagram = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
                        try {
                            startActivity(instagram);
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Instagram Install Required!", Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    Intent instagram = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
                    try {
                        startActivity(instagram);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Instagram Install Required!", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            case R.id.removeads:
                // Builds a fresh client each time with pending purchases enabled and
                // billingManager as the purchases listener, then connects. No return follows, so
                // the result comes from the default branch below.
                billingManager.billingClient = BillingClient.newBuilder(billingManager.activity)
                        .enablePendingPurchases()
                        .setListener(billingManager)
                        .build();
                billingManager.connect();

            default:
                return super.onOptionsItemSelected(item);

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only request code 2309 is handled. An empty result (a cancelled request) or a denied
            // first entry calls zzabm.g again, as onCreate does.
            case 2309: {
                //Check if request is cancelled or denied
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    //ask user to grant permission again
                    zzabm.g(this);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Context context = this.getApplicationContext();
        boolean instagramInstalled;
        try {
            // Throws NameNotFoundException when the package is absent, which sets
            // instagramInstalled to false.
            context.getPackageManager().getApplicationInfo("com.instagram.android", 0);
            instagramInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            instagramInstalled = false;
        }
        // Checked on every resume, so the dialog appears each time the activity returns to the
        // foreground while the package is missing.
        if (!instagramInstalled) {
            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
            dialogBuilder.title("Instagram Install!");
            dialogBuilder.content("You need to install Instagram before using this app. Click on download to install Instagram");
            dialogBuilder.positiveText("Download");
            // Neither the back key nor an outside touch closes it, so "Download" is the only
            // action offered.
            dialogBuilder.cancelable(false);
            dialogBuilder.canceledOnTouchOutside(false);
            dialogBuilder.onPositive((dialog, which) -> {
                // The same market-then-web fallback as the rating dialog, but aimed at the
                // Instagram store page.
                String url = "market://details?id=com.instagram.android";
                Uri uri = Uri.parse(url);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                try {
                    this.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    this.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.instagram.android")));
                }
            });
            dialogBuilder.show();
        }


    }

    public void launchBillingFlow(List<SkuDetails> skuDetailsList) {
        // An empty list does nothing. Otherwise only the first SkuDetails is offered, launched on
        // billingManager.activity.
        if(!skuDetailsList.isEmpty()){
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetailsList.get(0))
                    .build();
            billingManager.billingClient.launchBillingFlow(billingManager.activity, flowParams);
        }

    }
    /**
     * Not cancelable. "later" dismisses and passes true to zzabm.L, while the other button
     * dismisses and starts LoginScreen.
     */
    public void showLoginRequiredDialog(){
        
       //request login info
        final View loginView=LayoutInflater.from(this).inflate(R.layout.require_login,rootView,false);
        final AlertDialog.Builder rateDialog=new AlertDialog.Builder(this);
        rateDialog.setCancelable(false);
        rateDialog.setView(loginView);
        final AlertDialog alertDialog=rateDialog.create();
        
        loginView.findViewById(R.id.later).setOnClickListener(v -> {
            alertDialog.dismiss();
            zzabm.L(this.getApplicationContext(),true);
        });
        loginView.findViewById(R.id.gotostore).setOnClickListener(v -> {
            alertDialog.dismiss();
            this.startActivity(new Intent(this.getApplicationContext(),LoginScreen.class));
        });
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }
    public void showPurchaseSuccess(boolean success){
        // A false result is ignored with no feedback.
        if(success){
            try{
                // The purchased flag is applied before any view work, so it persists even if
                // inflating or showing the dialog then throws into the empty catch.
                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("VIDEO_DOWNLOADER",Context.MODE_PRIVATE).edit();
                editor.putBoolean("is_purchased",true);
                editor.apply();
                LayoutInflater congLayout=LayoutInflater.from(this.getApplicationContext());
                final View congView=(View)congLayout.inflate(R.layout.congratunation,rootView,false);
                final AlertDialog.Builder congbuilder=new AlertDialog.Builder(this);
                congbuilder.setCancelable(false);
                congbuilder.setView(congView);
                final AlertDialog alChure=congbuilder.create();
                // "oki" is the only way to close this non-cancelable dialog.
                congView.findViewById(R.id.oki).setOnClickListener(v -> {
                    alChure.dismiss();
                });
                alChure.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alChure.show();
            }catch(Exception e){

            }
        }
    }
    public void onGallerySwitchClicked(View view){
        //save to preference
        boolean isSelect=gallerySwitch.isChecked();
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("VIDEO_DOWNLOADER",Context.MODE_PRIVATE).edit();
        editor.putBoolean("add_image_to_gallery",isSelect);
        editor.apply();
    }

}
