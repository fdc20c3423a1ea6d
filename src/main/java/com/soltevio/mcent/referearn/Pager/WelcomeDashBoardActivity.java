/*
 * Help screen: a toolbar with an up arrow sits over a ViewPager. Its WelcomePagerAdapter gets the
 * welcome_page layout, the four help images, and the help_info and help_titles string arrays, side
 * by side.
 */
package com.soltevio.mcent.referearn.Pager;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.soltevio.mcent.referearn.BaseActivity;
import com.soltevio.mcent.referearn.R;

/**
 * Help pages: one page for each part of the app.
 */
public class WelcomeDashBoardActivity extends BaseActivity {

    /**
     * The order of this array sets the page order of the images that go to the adapter together
     * with the two string arrays.
     */
    private static final int[] IMAGES = {R.drawable.help_offers, R.drawable.help_referral,
            R.drawable.help_cash, R.drawable.help_bonus};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        initiwidget();
    }

    @Override
    public void initiwidget() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Help");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new WelcomePagerAdapter(R.layout.welcome_page, IMAGES,
                getResources().getStringArray(R.array.help_info), getResources().getStringArray(R.array.help_titles)));
    }

    /**
     * This screen never shows an alert, so OK needs no action here.
     */
    @Override
    public void onOKButtonPressed(int requestCode) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow in the toolbar acts like the back key. The superclass still gets the item
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
