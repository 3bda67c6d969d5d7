package app.adapters;

import androidx.fragment.app.Fragment;

import b.n.a.p;

import java.util.ArrayList;
import java.util.List;

/**
 * fragments and titles are matched by index. titles must be at least as long as fragments, or d
 * throws for the extra tabs.
 */
public class FragmentTabAdapter extends p {
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public FragmentTabAdapter(b.n.a.h_2 fm) {
        super(fm);
    }

    @Override
    public int c() {
        return fragments.size();
    }

    @Override
    public CharSequence d(int position) {
        return titles.get(position);
    }
}
