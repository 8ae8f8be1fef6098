/*
 * Shows the user guide as a pager of guide fragments under a toolbar, with a dot indicator that
 * onCreate binds to the pager by hand. Guide pages report button codes through
 * OnButtonClickListener. Code 1 advances the pager, while codes 2 and 3 close the activity with
 * RESULT_OK and an extra that tells the caller which action was chosen. The close menu item
 * finishes without setting a result.
 */
package jp.co.valvilio.pointpartner.partnersdk.userguide;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import jp.co.valvilio.pointpartner.partnersdk.R;
import jp.co.valvilio.pointpartner.partnersdk.utility.RPCCircleIndicator;

import adapter.UserGuidePagerAdapter;

public class RPCUserGuideActivity extends AppCompatActivity implements UserGuideFragment.OnButtonClickListener {
    public ViewPager viewPager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rpcsdk_activity_user_guide);

        Toolbar toolbar = (Toolbar) findViewById(R.id.rpcsdk_user_guide_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The toolbar shows no title text.
            actionBar.setDisplayShowTitleEnabled(false);
        }

        viewPager = (ViewPager) findViewById(R.id.rpcsdk_user_guide_pager);
        viewPager.setAdapter(new UserGuidePagerAdapter(getSupportFragmentManager()));

        RPCCircleIndicator indicator = (RPCCircleIndicator) findViewById(R.id.rpcsdk_user_guide_indicator);
        // bind the indicator to the pager and create one dot per page
        indicator.viewPager = viewPager;
        // If the pager or its adapter is missing, this is skipped and the indicator stays without
        // dots.
        if (viewPager != null && viewPager.getAdapter() != null) {
            // Clears the indicator's remembered position and old dots so the rebuild starts empty.
            indicator.lastPosition = -1;
            indicator.removeAllViews();
            int count = indicator.viewPager.getAdapter().getCount();
            if (count > 0) {
                int currentItem = indicator.viewPager.getCurrentItem();
                int orientation = indicator.getOrientation();
                for (int i = 0; i < count; i++) {
                    int backgroundResId;
                    Animator animator;
                    // Only the current page's dot gets the selected drawable and animator. For
                    // example, with three pages on page 0, dot 0 is selected and dots 1 and 2 use
                    // the unselected pair.
                    if (currentItem == i) {
                        backgroundResId = indicator.selectedDrawableResId;
                        animator = indicator.selectedAnimator;
                    } else {
                        backgroundResId = indicator.unselectedDrawableResId;
                        animator = indicator.unselectedAnimator;
                    }
                    // An animator still running from an earlier dot is ended and cancelled before
                    // it is aimed at the new dot.
                    if (animator.isRunning()) {
                        animator.end();
                        animator.cancel();
                    }
                    View dot = new View(indicator.getContext());
                    dot.setBackgroundResource(backgroundResId);
                    indicator.addView(dot, indicator.itemWidth, indicator.itemHeight);
                    // The cast relies on the indicator giving its children
                    // LinearLayout.LayoutParams.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dot.getLayoutParams();
                    // Margins run along the layout axis: left and right when horizontal, top and
                    // bottom otherwise, each set to itemMargin.
                    if (orientation != LinearLayout.HORIZONTAL) {
                        layoutParams.bottomMargin = layoutParams.topMargin = indicator.itemMargin;
                    } else {
                        layoutParams.rightMargin = layoutParams.leftMargin = indicator.itemMargin;
                    }
                    dot.setLayoutParams(layoutParams);
                    animator.setTarget(dot);
                    animator.start();
                }
            }
            // Removing before adding keeps the listener from being registered twice. The direct
            // onPageSelected call then syncs the indicator with the current page without waiting
            // for a swipe.
            indicator.viewPager.removeOnPageChangeListener(indicator.pageChangeListener);
            indicator.viewPager.addOnPageChangeListener(indicator.pageChangeListener);
            indicator.pageChangeListener.onPageSelected(indicator.viewPager.getCurrentItem());
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.rpcsdk_main, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Closing only finishes; without a setResult call the caller receives the default
        // cancelled result.
        if (id == R.id.rpsdk_action_close) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onButtonClick(int button) {
        switch (button) {
            // Code 1, from the first page, moves the pager to the second page (index 1).
            case 1:
                viewPager.setCurrentItem(1);
                break;
            // Register button: returns the BUTTON extra as 2.
            case 2:
                Intent intentNext = new Intent();
                intentNext.putExtra("rakuten.pointcard.intent.extra.BUTTON", 2);
                setResult(RESULT_OK, intentNext);
                finish();
                break;
            // Either login button: returns the BUTTON extra as 1. Codes 2 and 3 therefore map to
            // extras 2 and 1, and any other code does nothing.
            case 3:
                Intent intentLogin = new Intent();
                intentLogin.putExtra("rakuten.pointcard.intent.extra.BUTTON", 1);
                setResult(RESULT_OK, intentLogin);
                finish();
                break;
        }
    }
}
