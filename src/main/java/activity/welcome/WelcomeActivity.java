/*
 * Shows the onboarding slider and records the welcome screen as the current app screen state. A
 * ViewPager is filled with the view model's fragment list and a dot indicator is linked to it.
 * Each selected page is reported to the view model, which supplies the button label through
 * LiveData. On each button tap, the view model decides whether to open the login screen or slide
 * to the next page.
 */
package activity.welcome;

import activity.userprofile.LoginActivity;

import adaptor.WelcomePageAdapter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.root.skor.R;

import database.PrefManager;

import me.relex.circleindicator.CircleIndicator;

import viewmodel.WelcomeViewModel;

public class WelcomeActivity extends AppCompatActivity {

    public WelcomeViewModel viewModel;

    public ViewPager viewPager;
    public CircleIndicator circleIndicator;
    public MaterialButton nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        /*--
         * Shared Preference for Screen Status
         * 1. Welcome Screen
         --*/
        PrefManager.initializeInstance(this);
        // Value 1 marks the welcome screen in the stored screen state; initializeInstance is
        // called first so getInstance has a context to work with.
        PrefManager.getInstance().setValue("app_screen_state", 1);

        viewModel = new ViewModelProvider(this).get(WelcomeViewModel.class);
        viewPager = findViewById(R.id.vpWelcomeScreen);
        circleIndicator = findViewById(R.id.ciWelcomeScreen);
        nextButton = findViewById(R.id.btnWelcomeSkip);

        // LiveData only delivers once the activity is started, which is after onCreate, so any
        // text the view model holds replaces the fixed next label set further down.
        viewModel.getTextInButton().observe(this, text-> nextButton.setText(text));

        WelcomePageAdapter welcomePageAdapter = new WelcomePageAdapter (
                getSupportFragmentManager(),
                1,
                viewModel.getFragmentList()
        );

        viewPager.setAdapter(welcomePageAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the selected page is passed on; the two scroll callbacks are left empty on
                // purpose of this flow, as the view model needs just the final position.
                viewModel.setSliderPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Bound after setAdapter because the indicator reads the pager's adapter to draw one dot
        // per page.
        circleIndicator.setViewPager(viewPager);
        nextButton.setText(R.string.next);
        nextButton.setOnClickListener(view -> {

            // The view model makes this choice from the slider position reported by onPageSelected
            // above.
            if(viewModel.isMoveAnotherScreen()) {
                startActivity(new Intent(getBaseContext(), LoginActivity.class));
                // finish removes the welcome screen from the back stack, so Back from the login
                // screen does not return here.
                finish();
            }
            else {
                // ViewPager clamps the index to the last page, so a tap past the end does not move
                // the pager.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
        });
    }
}
