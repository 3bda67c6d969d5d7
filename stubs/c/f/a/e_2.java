// Stand-in for KProgressHUD's delayed show (c.f.a.e_2): shows the HUD after its grace time unless it was dismissed.
package c.f.a;

public class e_2 implements Runnable {
    public final f_2 a;

    public e_2(f_2 hud) {
        a = hud;
    }

    @Override
    public void run() {
        if (!a.j) {
            a.a.show();
        }
    }
}
