// Stand-in for KProgressHUD: a progress dialog with a spinner and a label.
package com.kaopiz.kprogresshud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {
    // Only the indeterminate spinner is used.
    public enum Style { SPIN_INDETERMINATE }

    public final ProgressDialog progressDialog;
    public float dimAmount; // behind the dialog
    public Context context;
    public int animateSpeed = 1; // the spinner keeps the platform's speed
    public int graceTimeMs; // before showing
    public Handler graceTimer;
    public boolean finished; // a pending delayed show is skipped

    public KProgressHUD(Context context) {
        this.context = context;
        progressDialog = new ProgressDialog(context);
    }

    // Sets the style; SPIN_INDETERMINATE is the spinner the dialog always shows.
    public KProgressHUD setStyle(Style style) {
        // The style is dropped here, while the library builds the matching indicator view when the
        // style is set.
        return this;
    }

    public KProgressHUD setLabel(String label) {
        progressDialog.label = label;
        if (progressDialog.labelText != null) {
            progressDialog.labelText.setText(label);
            progressDialog.labelText.setVisibility(label != null ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public boolean isShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public KProgressHUD show() {
        if (!isShowing()) {
            finished = false;
            if (graceTimeMs == 0) {
                progressDialog.show();
            } else {
                (graceTimer = new Handler()).postDelayed(new DelayedShow(this), graceTimeMs);
            }
        }
        return this;
    }

    public void dismiss() {
        finished = true;
        if (context != null && !((Activity) context).isFinishing() && isShowing()) {
            progressDialog.dismiss();
        }
        if (graceTimer != null) {
            graceTimer.removeCallbacksAndMessages(null);
            graceTimer = null;
        }
    }

    public class ProgressDialog extends Dialog {
        public TextView labelText; // made in onCreate
        public String label;

        public ProgressDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(dimAmount);
            int pad = Math.round(getContext().getResources().getDisplayMetrics().density * 16);
            // This stub builds the box in code, with a fixed dark rounded background and the
            // platform ProgressBar, while the library inflates its own layout with its own spinner
            // view.
            LinearLayout box = new LinearLayout(getContext());
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding(pad, pad, pad, pad);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#B0000000"));
            bg.setCornerRadius(pad / 2f);
            box.setBackground(bg);
            box.addView(new ProgressBar(getContext()));
            labelText = new TextView(getContext());
            labelText.setTextColor(Color.WHITE);
            labelText.setPadding(0, pad / 2, 0, 0);
            box.addView(labelText);
            setContentView(box);
            setLabel(label);
        }
    }
}
