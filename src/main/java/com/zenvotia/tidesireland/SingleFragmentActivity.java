/*
 * Base for screens that host one fragment: subclasses supply the fragment and may swap the layout,
 * which must contain a view with id fragmentContainer.
 */
package com.zenvotia.tidesireland;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows getLayoutResId() and puts createFragment() in its fragmentContainer, unless a fragment is
 * already there.
 */
public abstract class SingleFragmentActivity extends AppCompatActivity {

    protected abstract Fragment createFragment();

    protected int getLayoutResId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());

        FragmentManager fm = getSupportFragmentManager();
        // After a re-creation such as a rotation, the restored fragment is already here, and
        // adding another would stack a second one.
        if (fm.findFragmentById(R.id.fragmentContainer) == null) {
            fm.beginTransaction()
                    .add(R.id.fragmentContainer, createFragment())
                    .commit();
        }
    }
}
