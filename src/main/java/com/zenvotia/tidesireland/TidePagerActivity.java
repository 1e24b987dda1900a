/*
 * Pages through every saved location, one TidesFragment per page, starting at the location named
 * in the intent. The pager reads TideList's shared list, so its page count and order follow that
 * list, including a preferred location already swapped to the top. The page change listener keeps
 * the title in step with the selected page.
 */
package com.zenvotia.tidesireland;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

public class TidePagerActivity extends AppCompatActivity {

    private ViewPager mViewPager;
    private ArrayList<Tide> mTides;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewPager = new ViewPager(this);
        // A view made in code needs an id before FragmentStatePagerAdapter can add fragments to
        // it.
        mViewPager.setId(R.id.viewPager);
        setContentView(mViewPager);


        mTides = TideList.get(this).getTides();

        FragmentManager fm = getSupportFragmentManager();
        mViewPager.setAdapter(new FragmentStatePagerAdapter(fm) {
            @Override
            public int getCount() {
                return mTides.size();
            }

            @Override
            public Fragment getItem(int pos) {

                // Each page is built from the location text alone; nothing else is passed to
                // TidesFragment.
                return TidesFragment.newInstance(mTides.get(pos).getLocation());
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            public void onPageSelected(int position) {
                Tide tide = mTides.get(position);
                if (tide.getLocation() != null) {
                    setTitle(tide.getLocation());
                }
            }

            public void onPageScrollStateChanged(int state) {

            }
        });

        // The extra was stored with putExtra as a String, which is Serializable, so the cast
        // holds; a null or unmatched value leaves the pager on page 0.
        String tideId = (String) getIntent()
                .getSerializableExtra(TidesFragment.EXTRA_TIDE_ID);
        for (int i = 0; i < mTides.size(); i++) {
            if (mTides.get(i).getLocation().equals(tideId)) {
                // Stops at the first row whose location matches.
                mViewPager.setCurrentItem(i);
                break;
            }
        }


    }
}
