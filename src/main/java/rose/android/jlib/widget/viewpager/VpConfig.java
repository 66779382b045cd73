package rose.android.jlib.widget.viewpager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Sets up a ViewPager whose pages are the given fragments. Subclasses may override onPageShow
 * (each time a page becomes the current one) and initiate (once, after create, with the current
 * page; the default reports it to onPageShow).
 */
public class VpConfig {

    private FragmentManager manager;
    private int offScreenSize = 1;
    private Fragment[] objects = new Fragment[0];
    private ViewPager view;

    public VpConfig manager(FragmentManager manager) {
        this.manager = manager;
        return this;
    }

    /** Pages kept alive on each side of the current one. */
    public VpConfig offScreenSize(int size) {
        this.offScreenSize = size;
        return this;
    }

    public VpConfig objects(Fragment... fragments) {
        this.objects = fragments;
        return this;
    }

    public VpConfig view(ViewPager view) {
        this.view = view;
        return this;
    }

    public VpConfig create() {
        view.setOffscreenPageLimit(Math.max(1, offScreenSize));
        view.setAdapter(new FragmentPagerAdapter(manager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return objects[position];
            }

            @Override
            public int getCount() {
                return objects.length;
            }
        });
        view.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageShow(position);
            }
        });
        initiate(view.getCurrentItem());
        return this;
    }

    protected void onPageShow(int index) {
    }

    protected void initiate(int position) {
        onPageShow(position);
    }
}
