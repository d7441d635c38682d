/*
 * Shows the settings screen: a sound toggle, the current purchase tier, and rows for buying,
 * sharing, feedback, privacy and more apps. onCreateView inflates the layout, binds the views,
 * sets up the toolbar, then creates the billing, preference and sound helpers and reads the stored
 * sound and purchase flags to fill in the labels. The integer flags live in preferences reached
 * through ShadesPreferencesControl. soundState and compVersion re-read them on every refresh, so
 * stateSound, stateNoAds and stateFull match storage afterwards. Click handlers launch intents,
 * open billing dialogs, or flip the sound flag and refresh.
 */
package com.rentenor.texturesminecraftpe.utils.jewel;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.rentenor.texturesminecraftpe.R;
import com.rentenor.texturesminecraftpe.fragment.MainFragment;
import com.rentenor.texturesminecraftpe.kissrater.KissRateFeedbackActivity;
import com.rentenor.texturesminecraftpe.utils.animations.AnimateTransition;
import com.rentenor.texturesminecraftpe.utils.billingService.BillingPurchase;
import com.rentenor.texturesminecraftpe.utils.customComponents.TextViewPlus;
import com.rentenor.texturesminecraftpe.utils.shadesPreferences.ShadesPreferencesControl;
import com.rentenor.texturesminecraftpe.utils.sounds.SoundControl;

public class SettingsFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    /**
     * These flags are compared only against 0 and 1; any other stored value matches no branch
     * below, and the related labels are left as they are.
     */
    private int stateSound;
    private int stateNoAds;
    private int stateFull;
    BillingPurchase billingPurchase;
    ShadesPreferencesControl shadesPreferencesControl;
    SoundControl soundControl;
    FirebaseAnalytics mFirebaseAnalytics;
    AnimateTransition animateTransition;

    View rootView;
    CoordinatorLayout clMain;
    LinearLayout llDeleteAds;
    LinearLayout llFullversion;
    LinearLayout llMoreApps;
    TextViewPlus btnSoundState;
    TextViewPlus tvSoundState;
    TextViewPlus tvVersionMode;
    TextViewPlus tvVersionSub;
    TextViewPlus tvVersionUp;
    ImageButton btnDeleteAdds;
    LinearLayout btnFeedback;
    LinearLayout btnShare;
    LinearLayout ll_privacy;
    Toolbar toolbar;

    public SettingsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SettingsFragment.
     */
    public static SettingsFragment newInstance(String param1, String param2) {
        // The values go into the arguments Bundle, because the framework recreates fragments
        // through the empty constructor and restores only their arguments.
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An instance made with the plain constructor has no arguments, so both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        // soundState and compVersion below write to the bound fields, so binding has to happen
        // first.
        injectView();
        configToolbar();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        animateTransition = new AnimateTransition(getActivity(), getContext());
        billingPurchase = new BillingPurchase(getActivity(), getContext(), mFirebaseAnalytics);
        shadesPreferencesControl = new ShadesPreferencesControl(getContext());
        soundControl = new SoundControl(getContext());

        stateSound = shadesPreferencesControl.ShadesReadInt("SoundState", "State");
        soundState();
        compVersion();
        stateNoAds = shadesPreferencesControl.ShadesReadInt("EstadoBanner", "BannerComprado");
        stateFull = shadesPreferencesControl.ShadesReadInt("EstadoFullVersion", "FullVersionComprado");

        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,CoordinatorLayout.LayoutParams.MATCH_PARENT);
        // If either purchase flag is 1, the delete-ads button is hidden and the coordinator gets
        // new match-parent params with zero margins. If both flags are 0, the params stay as
        // inflated.
        if (stateFull == 1 || stateNoAds == 1) {
            btnDeleteAdds.setVisibility(View.GONE);
            params.setMargins(0, 0, 0, 0);
            clMain.setLayoutParams(params);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the billing helper's service connection when the fragment is destroyed.
        billingPurchase.stopConnectionService();
    }

    private void configToolbar() {
        // The toolbar is found with plain findViewById rather than through the binder. The cast
        // below requires the host activity to be an AppCompatActivity.
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        ImageButton btnBack = (ImageButton) toolbar.findViewById(R.id.ibtn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back builds a new MainFragment and replaces the whole content area with it,
                // rather than popping this fragment. addToBackStack makes the swap reversible with
                // the system back key.
                MainFragment sectionMain = new MainFragment();
                FragmentTransaction secTrans = getFragmentManager().beginTransaction();
                // The fade animations are applied only on API 21 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    secTrans.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                secTrans.replace(android.R.id.content, sectionMain);
                secTrans.addToBackStack(null);
                secTrans.commit();
            }
        });
    }

    /**
     * Pops the top back-stack entry of the activity's fragment manager. This is a plain public
     * method, so it runs only when the host calls it.
     */
    public void onBackPressed() {
        getActivity().getSupportFragmentManager().popBackStack();
    }


    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

    private void injectView() {
        ButterKnife.bind(this, rootView);
    }

    void onClickPrivacy() {
        String privaUrl = getString(R.string.privacy_policy_url);
        Intent openPrivacyUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(privaUrl));
        startActivity(openPrivacyUrl);
    }

    public void onClickShare(View view) {
        String app_title = getString(R.string.shareUsing);
        // The share text ends with a store link built from the app's own package name, so the link
        // follows the installed package.
        String app_share_text = getResources().getString(R.string.settingsShareText) + " https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TITLE, app_title);
        intent.putExtra(Intent.EXTRA_TEXT, app_share_text);
        intent.setType("text/plain");
        // createChooser always shows the app picker, even if the user has a default for text
        // sharing.
        startActivity(Intent.createChooser(intent, getString(R.string.shareUsing)));
    }

    public void onClickFeedback(View view) {
        Intent kissIntent = new Intent(getActivity(), KissRateFeedbackActivity.class);
        // The feedback screen is its own activity, started for a result under request code 999.
        startActivityForResult(kissIntent, 999);
    }

    public void onClickDeleteAdd(View view) {
        // compVersion runs straight after the dialog call, so the labels show whatever flags are
        // stored at that moment.
        billingPurchase.dialogBuyNoAds();
        compVersion();
    }

    public void onClickFullVersion(View view) {
        billingPurchase.dialogBuyFullVersion();
        compVersion();
    }

    public void onClickMoreApps(View view) {
        Intent openMoreApps = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
        startActivity(openMoreApps);
    }

    public void onClickSound(View view) {
        // Flips the stored flag: 0 becomes 1 and 1 becomes 0, and any other value is left alone.
        // soundState then re-reads it, so mainSound gets the new value; for example, stored 0
        // leads to writing 1, then stateSound becomes 1 and mainSound(1) is called.
        if (stateSound == 0) {
            shadesPreferencesControl.ShadesWrite("SoundState", "State", 1);
        } else if (stateSound == 1) {
            shadesPreferencesControl.ShadesWrite("SoundState", "State", 0);
        }
        soundState();
        soundControl.mainSound(stateSound);
    }

    private void soundState() {
        stateSound = shadesPreferencesControl.ShadesReadInt("SoundState", "State");
        // Flag 0 shows the off label and colour with a prompt to enable sound; flag 1 shows the on
        // label and colour with a prompt to disable it.
        if (stateSound == 0) {
            btnSoundState.setText(getContext().getResources().getString(R.string.btn_sound_off));
            btnSoundState.setTextColor(getContext().getResources().getColor(R.color.sound_off));
            tvSoundState.setText(getContext().getResources().getString(R.string.tv_sound_enable));
        } else if (stateSound == 1) {
            btnSoundState.setText(getContext().getResources().getString(R.string.btn_sound_on));
            btnSoundState.setTextColor(getContext().getResources().getColor(R.color.sound_on));
            tvSoundState.setText(getContext().getResources().getString(R.string.tv_sound_disable));
        }

    }

    private void compVersion() {
        stateNoAds = shadesPreferencesControl.ShadesReadInt("EstadoBanner", "BannerComprado");
        stateFull = shadesPreferencesControl.ShadesReadInt("EstadoFullVersion", "FullVersionComprado");

        // The three checks are not exclusive and run in order, so the last match wins. With both
        // flags at 1, the no-ads branch sets its texts and then the full branch overwrites them
        // and hides both purchase rows. The basic branch needs both flags to be exactly 0, so
        // stored values such as 2 and 0 match no branch.
        if (stateNoAds == 0 && stateFull == 0) {
            tvVersionMode.setText(getContext().getResources().getString(R.string.settings_title_basic));
            tvVersionSub.setText(getContext().getResources().getString(R.string.settings_subtitle_basic));
            llDeleteAds.setVisibility(View.VISIBLE);
            llFullversion.setVisibility(View.VISIBLE);
        }
        if (stateNoAds == 1) {
            tvVersionMode.setText(getContext().getResources().getString(R.string.settings_title_noads));
            tvVersionSub.setText(getContext().getResources().getString(R.string.settings_subtitle_noads));
            llDeleteAds.setVisibility(View.GONE);
            llFullversion.setVisibility(View.VISIBLE);

        }
        if (stateFull == 1) {
            tvVersionMode.setText(getContext().getResources().getString(R.string.settings_title_full));
            tvVersionSub.setText(getContext().getResources().getString(R.string.settings_subtitle_full));
            llDeleteAds.setVisibility(View.GONE);
            llFullversion.setVisibility(View.GONE);
        }

    }

}
