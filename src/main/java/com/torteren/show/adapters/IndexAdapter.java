/*
 * Supplies five pager pages, built once in the constructor in fixed order: search, recommend, hot
 * list, class and settings. The adapter also relays scroll-click events: it registers itself as
 * the settings fragment's ScrollClick listener and passes each call on to the listener set through
 * setScrollClick.
 */
package com.torteren.show.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torteren.show.fragments.ClassFragmentNew;
import com.torteren.show.fragments.HotAndLastestFragment;
import com.torteren.show.fragments.RecommendFragment2;
import com.torteren.show.fragments.SearchIndexFragment;
import com.torteren.show.fragments.SettingFragment2;
import com.torteren.show.interfaces.ScrollClick;

import java.util.ArrayList;

public class IndexAdapter extends FragmentPagerAdapter implements ScrollClick{
    private ArrayList<Fragment> list = new ArrayList<>();
    /**
     * Null until setScrollClick is called; scrollClick() checks for that and then does nothing.
     */
    private ScrollClick scrollClick = null;

    public void setScrollClick(ScrollClick scrollClick)
    {
        this.scrollClick = scrollClick;
    }

    public IndexAdapter(FragmentManager fm) {
        super(fm);
        list.add(new SearchIndexFragment());
        list.add(RecommendFragment2.newInstance("type", 0,"1"));
        // The hot-list page gets typeId "0" and a name label as arguments before it is added.
        HotAndLastestFragment lastestFragment = new HotAndLastestFragment();
        Bundle bundle = new Bundle();
        bundle.putString("typeId","0");
        bundle.putString("name","最热");
        lastestFragment.setArguments(bundle);
        list.add(lastestFragment);
        list.add(new ClassFragmentNew());
       SettingFragment2 settingFragment = new SettingFragment2();
       settingFragment.setScrollClick(this);
        list.add(settingFragment);

    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        // Fixed at 5 to match the five fragments added in the constructor; getItem indexes the
        // list directly, so a larger count would throw.
        return 5;
    }

    @Override
    public void scrollClick() {
        if (scrollClick !=null)
        {
            scrollClick.scrollClick();
        }
    }
}
