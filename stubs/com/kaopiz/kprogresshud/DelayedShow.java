// Stand-in for KProgressHUD's delayed show: shows the HUD after its grace time unless it was dismissed.
package com.kaopiz.kprogresshud;

public class DelayedShow implements Runnable {
    public final KProgressHUD hud;

    public DelayedShow(KProgressHUD hud) {
        this.hud = hud;
    }

    @Override
    public void run() {
        if (!hud.finished) {
            hud.progressDialog.show();
        }
    }
}
