/*
 * Hosts the tide list in the activity_masterdetail layout and reacts when a row is picked. Without
 * a detail container the pick opens TidePagerActivity on that location; with one, the detail pane
 * is refilled in place.
 */
package com.zenvotia.tidesireland;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class TideListActivity extends SingleFragmentActivity
        implements TideListFragment.Callbacks {

    @Override
    protected Fragment createFragment() {
        return new TideListFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_masterdetail;
    }

    @Override
    public void onTideSelected(Tide tide) {
        // Whether the layout has this container decides between the single pane and two pane
        // cases.
        if (findViewById(R.id.detailFragmentContainer) == null ){
            Intent intent = new Intent(this, TidePagerActivity.class);
            // The location text is the key the pager uses to find its starting page.
            intent.putExtra(TidesFragment.EXTRA_TIDE_ID, tide.getLocation());
            startActivity(intent);
        } else {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment oldDetail = fm.findFragmentById(R.id.detailFragmentContainer);
            Fragment newDetail = TidesFragment.newInstance(tide.getLocation());

            // Removing the old detail before adding the new one in the same transaction keeps a
            // single detail fragment in the container.
            if (oldDetail != null) {
                ft.remove(oldDetail);
            }
            ft.add(R.id.detailFragmentContainer, newDetail);
            ft.commit();
        }
    }
}
