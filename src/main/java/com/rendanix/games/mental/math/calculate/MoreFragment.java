/*
 * Builds the More page. One row opens the credits screen and another opens the consent SDK's
 * privacy options form through the shared consent manager. The privacy row is shown or hidden on
 * every resume from a static flag that another screen sets.
 */
package com.rendanix.games.mental.math.calculate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rendanix.games.mental.math.calculate.math.CreditScreen;
import com.rendanix.games.mental.math.calculate.ump.GoogleMobileAdsConsentManager;

/**
 * Fourth page of the home pager: opens the credits screen and, while the consent SDK requires
 * them (SplashActivity.consent_visible), the privacy options form.
 */
public class MoreFragment extends Fragment {

    Activity activity;
    Context context;
    TextView privacyTextView;

    /**
     * The framework uses this empty constructor when it re-creates the fragment. onCreateView
     * fills activity and context itself, so this form works as well as the two-argument one.
     */
    public MoreFragment() {
    }

    public MoreFragment(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_more, container, false);
        // These are taken from the host each time the view is built, replacing any values passed
        // to the constructor.
        activity = requireActivity();
        context = requireContext();
        root.findViewById(R.id.more_credits_textview).setOnClickListener(v ->
                startActivity(new Intent(activity, CreditScreen.class)));
        privacyTextView = root.findViewById(R.id.more_privacy_textview);
        privacyTextView.setOnClickListener(v ->
                GoogleMobileAdsConsentManager.Companion.getInstance(activity).showPrivacyOptionsForm(activity, formError -> {
                }));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is read again on every resume, so the row follows it even if it changed while
        // the page was away.
        privacyTextView.setVisibility(SplashActivity.consent_visible ? View.VISIBLE : View.GONE);
    }
}
