/*
 * Shows a single TidesFragment for the location text passed in the intent under
 * TidesFragment.EXTRA_TIDE_ID; a missing extra passes null to newInstance.
 */
package com.zenvotia.tidesireland;

import android.support.v4.app.Fragment;

public class TidesActivity extends SingleFragmentActivity  {

    @Override
    protected Fragment createFragment() {
        String tideLocation = (String) getIntent()
                .getSerializableExtra(TidesFragment.EXTRA_TIDE_ID);
        return TidesFragment.newInstance(tideLocation);
    }
}
