/*
 * Shows the app's pages as tabs in a ViewPager and passes key presses to whichever page is on
 * screen. The adapter builds each page from PAGES through the fragment manager's FragmentFactory
 * and takes each tab title from the class's Page annotation. onKeyDown offers the key to
 * BaseFragment pages first and falls back to the activity's own handling.
 */
package com.meldedex.wodexuetangjilu;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meldedex.wodexuetangjilu.core.BaseFragment;
import com.meldedex.wodexuetangjilu.fragment.xuetang.XueTangTiplistFragment;
import com.meldedex.wodexuetangjilu.fragment.xuetang.XuetangAddFragment;
import com.meldedex.wodexuetangjilu.fragment.xuetang.XuetangChartFragment;
import com.meldedex.wodexuetangjilu.fragment.xuetang.XuetangListFragment;
import com.meldedex.wodexuetangjilu.fragment.xuetang.XuetangTargetSetFragment;
import com.xuexiang.xpage.annotation.Page;

public class MainActivity extends AppCompatActivity {

    /**
     * The order here is the tab order, and position 0 is the page shown on launch. Each class
     * needs a public no-argument constructor for the factory and a Page annotation, or
     * getPageTitle throws a NullPointerException.
     */
    private static final Class<?>[] PAGES = {XuetangAddFragment.class, XuetangListFragment.class,
            XuetangChartFragment.class, XueTangTiplistFragment.class, XuetangTargetSetFragment.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.view_pager);
        // This adapter calls setMenuVisibility when a page is shown, which the list and chart
        // pages use to refresh.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Builds the page by class name through the factory rather than with new, so a
                // custom factory set on this manager could supply the instance.
                return getSupportFragmentManager().getFragmentFactory()
                        .instantiate(getClassLoader(), PAGES[position].getName());
            }

            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return PAGES[position].getAnnotation(Page.class).name();
            }
        });
    }

    /**
     * The shown page is the resumed one with its menu visible: the pager's current tab, or a page
     * opened over it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // The first page that returns true consumes the key and ends the loop. If none does,
            // the default handling of the activity runs.
            if (fragment instanceof BaseFragment && fragment.isMenuVisible() && fragment.isResumed()
                    && ((BaseFragment<?>) fragment).onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
