// Stand-in for KProgressHUD (c.f.a.f_2): a progress dialog with a spinner and a label.
package c.f.a;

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

public class f_2 {
    // Only the indeterminate spinner is used.
    public enum b_2 { SPIN_INDETERMINATE }

    public final a_2 a;
    public float b; // dim amount behind the dialog
    public Context e;
    public int f = 1; // animation speed (the spinner keeps the platform's speed)
    public int h; // grace time in ms before showing
    public Handler i;
    public boolean j; // finished: a pending delayed show is skipped

    public f_2(Context context) {
        e = context;
        a = new a_2(context);
    }

    // Sets the style; SPIN_INDETERMINATE is the spinner the dialog always shows.
    public f_2 a(b_2 style) {
        return this;
    }

    public f_2 c(String label) {
        a.g = label;
        if (a.e != null) {
            a.e.setText(label);
            a.e.setVisibility(label != null ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public boolean b() {
        return a != null && a.isShowing();
    }

    public f_2 e() {
        if (!b()) {
            j = false;
            if (h == 0) {
                a.show();
            } else {
                (i = new Handler()).postDelayed(new e_2(this), h);
            }
        }
        return this;
    }

    public void a() {
        j = true;
        if (e != null && !((Activity) e).isFinishing() && b()) {
            a.dismiss();
        }
        if (i != null) {
            i.removeCallbacksAndMessages(null);
            i = null;
        }
    }

    public class a_2 extends Dialog {
        public TextView e; // label view, made in onCreate
        public String g; // label text

        public a_2(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(f_2.this.b);
            int pad = Math.round(getContext().getResources().getDisplayMetrics().density * 16);
            LinearLayout box = new LinearLayout(getContext());
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding(pad, pad, pad, pad);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#B0000000"));
            bg.setCornerRadius(pad / 2f);
            box.setBackground(bg);
            box.addView(new ProgressBar(getContext()));
            e = new TextView(getContext());
            e.setTextColor(Color.WHITE);
            e.setPadding(0, pad / 2, 0, 0);
            box.addView(e);
            setContentView(box);
            c(g);
        }
    }
}
