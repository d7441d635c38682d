/*
 * Builds the main screen: a toolbar, a two-tab pager, a search bar that replaces the tabs, and a
 * tag list shown on the current page. onCreateView does all setup once. It binds fields through
 * ButterKnife, reads the sound and purchase flags from preferences, and wires the toolbar, tabs
 * and pager so they stay in step. Touch handlers switch between tab mode and search mode, and
 * search opens only when stateFull is 1. isTagOpen records whether the current page's tag list is
 * showing, and three handlers share it: search close, tag toggle and tab change.
 */
package com.rentenor.texturesminecraftpe.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.rentenor.texturesminecraftpe.R;
import com.rentenor.texturesminecraftpe.adapter.MinecraftMapsAdapter;
import com.rentenor.texturesminecraftpe.callback.CustomCallBack;
import com.rentenor.texturesminecraftpe.fragment.pagesFragments.PageFragment01;
import com.rentenor.texturesminecraftpe.fragment.pagesFragments.PageFragment02;
import com.rentenor.texturesminecraftpe.fragment.pagesFragments.Pager;
import com.rentenor.texturesminecraftpe.jsonOnline.MinecraftMap;
import com.rentenor.texturesminecraftpe.utils.androidCompControl.HideSoftKeyboard;
import com.rentenor.texturesminecraftpe.utils.animations.animateReveal;
import com.rentenor.texturesminecraftpe.utils.billingService.BillingPurchase;
import com.rentenor.texturesminecraftpe.utils.jewel.MoreAppsFragment;
import com.rentenor.texturesminecraftpe.utils.jewel.SettingsFragment;
import com.rentenor.texturesminecraftpe.utils.notifications.Toast;
import com.rentenor.texturesminecraftpe.utils.shadesPreferences.ShadesPreferencesControl;
import com.rentenor.texturesminecraftpe.utils.sounds.SoundControl;

import java.util.Map;

public class MainFragment extends Fragment
        implements TabLayout.OnTabSelectedListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    //Views binded
    DrawerLayout dlMain;
    /**
     * These fields and dlMain are filled by ButterKnife.bind in injectView and set back to null by
     * the binder's unbind. They must not be private, because the binder writes them directly.
     */
    ImageButton iBtnSearch;
    LinearLayout llSwapSearch;
    ImageButton btnDeleteAdds;

    //Views
    View rootView;
    /**
     * It is static, so each new MainFragment overwrites it. It must be assigned before viewPager()
     * runs, because the initial tab selection clears and hides it.
     */
    public static EditText etSerach;
    Toolbar toolbar;
    public static ListView lvMenuCategorias;
    public static LinearLayout llTags;
    public static ImageButton iBtnSearchClose, iBtnTags;
    MinecraftMapsAdapter adapter;
    Map<Integer, MinecraftMap> allMaps;
    public static TabLayout tabLayout;

    /**
     * Read once when the view is built and passed to every mainSound call. A later change to the
     * preference is not seen by this instance.
     */
    private int stateSound;
    /**
     * True while the tag list of the page under the selected tab is visible. Tag toggle, search
     * close and tab change all reset it.
     */
    private boolean isTagOpen = false;
    private ViewPager viewPager;
    private String mParam1, mParam2;

    //Objects
    BillingPurchase billingPurchase;
    ShadesPreferencesControl shadesPreferencesControl;
    HideSoftKeyboard hideSoftKeyboard;
    Toast toast;
    Pager pagerAdapter;
    PageFragment01 p1;
    PageFragment02 p2;
    /**
     * Purchase flags read from preferences, where 1 means owned. onTouchSearch also checks
     * stateFull for 0; any other value makes a search tap do nothing.
     */
    int stateNoAds, stateFull;
    FirebaseAnalytics mFirebaseAnalytics;
    CustomCallBack customCallBack;
    SoundControl soundControl;

    public MainFragment() {
    }

    /**
     * Stores the two strings in the arguments Bundle so they survive the fragment being recreated;
     * onCreate reads them back.
     */
    public static MainFragment newInstance(String param1, String param2) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the no-argument constructor instead
        // of newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is cached. Later onCreateView calls return the same view without
        // repeating setup, so listeners and tabs are never added twice.
        if (rootView == null) {
            // attachToRoot is false because the fragment manager attaches the returned view to
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_main, container, false);

            //Setup of the ButterKnife
            injectView();

            //Hiden default menu
            setHasOptionsMenu(false);

            //All Fragments (pages)
            p1 = new PageFragment01();
            p2 = new PageFragment02();

            //Leads on control KeyShades
            shadesPreferencesControl = new ShadesPreferencesControl(getContext());

            //Load of the firebaseAnalytics
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

            //Load of the instance of the class BillingPurchase
            billingPurchase = new BillingPurchase(getActivity(), getContext(), mFirebaseAnalytics);

            //Load of the instance SoundController
            soundControl = new SoundControl(getContext());

            //Setup of the classHideSoftKeyboard
            hideSoftKeyboard = new HideSoftKeyboard(getActivity(), rootView);

            //Reads the state of the sounds.
            stateSound = shadesPreferencesControl.ShadesReadInt("SoundState", "State");

            //Finds the view
            iBtnTags = (ImageButton) rootView.findViewById(R.id.ibtn_tags);
            // These two, etSerach, the bound fields, soundControl and hideSoftKeyboard must all
            // exist before viewPager(). Its final tab selection runs onTabSelected, which uses
            // every one of them.
            iBtnSearchClose = (ImageButton) rootView.findViewById(R.id.ibtn_search_close);

            //Toolbar setup
            configToolbar();

            //Tabs and viewPager
            etSerach = (EditText) rootView.findViewById(R.id.et_search);
            // Adding the first tab selects it, so selecting tab 1 at the end of viewPager() fires
            // onTabSelected. That resets the search bar and plays the tab sound once at startup.
            viewPager();

            //Verify the purchases
            stateNoAds = shadesPreferencesControl.ShadesReadInt("EstadoBanner", "BannerComprado");
            // Each flag is read from its own preferences file and key.
            stateFull = shadesPreferencesControl.ShadesReadInt("EstadoFullVersion", "FullVersionComprado");

            //Hide/Show button of exclude purchases
            DrawerLayout.LayoutParams lp = new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT,
                    DrawerLayout.LayoutParams.MATCH_PARENT);
            // If stateFull is 1, or stateFull is 0 and stateNoAds is 1, the remove-ads button is
            // hidden and the drawer gets zero margins. If both flags are 0, the button stays
            // visible and the layout params are left unchanged.
            if (stateFull == 1) {
                btnDeleteAdds.setVisibility(View.GONE);
                lp.setMargins(0, 0, 0, 0);
                dlMain.setLayoutParams(lp);
            } else if (stateNoAds == 1) {
                btnDeleteAdds.setVisibility(View.GONE);
                lp.setMargins(0, 0, 0, 0);
                dlMain.setLayoutParams(lp);

            }

            //Instanciate the toast
            toast = new Toast(getContext());

            lvMenuCategorias = (ListView) rootView.findViewById(R.id.lv_menu_tags);
            llTags = (LinearLayout) rootView.findViewById(R.id.ll_tags);


        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The billing connection is closed when the fragment is destroyed, not when its view is.
        // This matches the view, and the BillingPurchase made with it, being kept across
        // onCreateView calls.
        super.onDestroy();

        //Stop of the service of the purchases
        billingPurchase.stopConnectionService();
    }


    //================================= OnCLicks =================================
    public void onClickDeleteAdd(View v) {
        //Call the method that shows the dialog to buy the non-ads version
        billingPurchase.dialogBuyNoAds();
    }

    //================================= Methods =================================
    private void injectView() {
        // Must run before the purchase check and the first tab selection, which dereference
        // dlMain, btnDeleteAdds, llSwapSearch and iBtnSearch.
        ButterKnife.bind(this, rootView);
    }

    /**
     * The toolbar becomes the activity's support action bar. Its two icon buttons each play the
     * click sound, hide the keyboard and open a full-screen fragment.
     */
    private void configToolbar() {
        //Toolbar config
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        //Toolbar icons
        ImageButton iBtnMoreApps = (ImageButton) toolbar.findViewById(R.id.ibtn_more_apps);
        ImageButton iBtnSettings = (ImageButton) toolbar.findViewById(R.id.ibtn_tools);

        //setting onCLicks
        iBtnMoreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // stateSound is read when the click happens, but its value was fixed in
                // onCreateView.
                soundControl.mainSound(stateSound);
                hideSoftKeyboard.hideKey();

                Fragment fragment = new MoreAppsFragment();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
                // Replacing android.R.id.content swaps out the whole activity content, not just
                // this fragment's area. addToBackStack lets Back return to this screen.
                fragmentTransaction.replace(android.R.id.content, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        iBtnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundControl.mainSound(stateSound);
                hideSoftKeyboard.hideKey();

                Fragment fragment = new SettingsFragment();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Slide animations are applied only on Lollipop and later. On older versions the
                // replace happens without animation.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit);
                }
                fragmentTransaction.replace(android.R.id.content, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
    }

    /**
     * Creates exactly two tabs with custom layouts and links them to the pager in both directions.
     * A tab tap moves the pager through onTabSelected, and a swipe selects the tab through
     * onPageSelected.
     */
    private void viewPager() {
        //Gets the tab view and adds the tabs
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab(), 0);
        tabLayout.addTab(tabLayout.newTab(), 1);

        //Scripting the tabs
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        tabLayout.getTabAt(0).setCustomView(R.layout.tab_favourites);
        tabLayout.getTabAt(1).setCustomView(R.layout.tab_02);

        //Creating adapter of pages
        pagerAdapter = new Pager(getActivity().getSupportFragmentManager(), tabLayout.getTabCount());
        // The adapter receives the tab count, which is 2 here, so the pager shows the same number
        // of pages as there are tabs.
        viewPager.setAdapter(pagerAdapter);

        //Listener
        tabLayout.setOnTabSelectedListener(this);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // When a swipe ends on a page, its tab is selected. If that tab is already
                // selected, TabLayout reports a reselection, which does nothing here, so the two
                // listeners do not call each other endlessly.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //Sets the main selected tab
        tabLayout.getTabAt(1).select();
    }

    //======================== OnTabListener ========================
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        //Sets the cursor on the selected tab
        viewPager.setCurrentItem(tab.getPosition());

        // Play the sound
        soundControl.mainSound(stateSound);

        //Reset the search bar to its initial state
        llSwapSearch.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimaryDark));
        // Puts the bar back in tab mode, matching hideSearch without the animation. Any open
        // search is closed and its text cleared whenever the tab changes.
        tabLayout.setVisibility(View.VISIBLE);
        iBtnSearch.setVisibility(View.VISIBLE);
        iBtnTags.setVisibility(View.GONE);

        etSerach.setVisibility(View.GONE);
        etSerach.setText("");
        iBtnSearchClose.setVisibility(View.GONE);
        hideSoftKeyboard.hideKey();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // The search bar closes on a tab change, so an open tag list is hidden on the page left.
        if (isTagOpen) {
            (tab.getPosition() == 0 ? PageFragment01.lvMenuCategorias : PageFragment02.lvMenuCategorias).setVisibility(View.GONE);
            // Reset so that the next tags tap on the new page opens its list instead of closing
            // it.
            isTagOpen = false;
        }
    }

    /**
     * Left empty on purpose. The pager's onPageSelected can select an already-selected tab, and
     * doing nothing here keeps that from triggering further work.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    //=============== Buttons Open/Close etSearch ===============
    public boolean onTouchSearch(View view, MotionEvent event) {
        // Only the press (ACTION_DOWN) is handled, so a gesture acts once and not again on move or
        // release.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // With stateFull 1, the search bar opens with a reveal centred on the screen point
            // touched. With stateFull 0, the full-version purchase dialog opens instead.
            if (stateFull == 1) {
                revealSearch(event.getRawX(), event.getRawY());
            } else if (stateFull == 0) {
                //Decides whether buy the full version
                billingPurchase.dialogBuyFullVersion();
            }
        }
        // Returning false leaves the touch unconsumed, so the button still processes it normally.
        return false;
    }

    public boolean onTouchCloseSearch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The colour animation shrinks back toward the raw screen point where the close button
            // was pressed.
            hideSearch(event.getRawX(), event.getRawY());
            //Clear the textfield
            etSerach.setText("");
            // An open tag list is closed together with the search bar, so closing search always
            // leaves isTagOpen false.
            if (isTagOpen) {
                hideTags(event.getXPrecision(), event.getYPrecision());
                isTagOpen = false;
            }

            //Hide the keyboard
            hideSoftKeyboard.hideKey();
        }
        return false;
    }

    /**
     * Toggles the tag list of the page under the selected tab and flips isTagOpen to match.
     */
    public boolean onTouchOpenTags(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!isTagOpen) {
                revealTags(event.getXPrecision(), event.getYPrecision());
                isTagOpen = true;

            } else if (isTagOpen) {
                hideTags(event.getXPrecision(), event.getYPrecision());
                isTagOpen = false;
            }
        }
        return false;
    }

    /**
     * On Lollipop and later, llSwapSearch's colour is animated from the point (X, Y). Both
     * branches leave the same views visible: the search field, the close and tags buttons, with
     * the tabs and search button hidden.
     */
    private void revealSearch(float X, float Y) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animateReveal animate = new animateReveal();
            animate.animateRevealColorFromCoordinates(getContext(), llSwapSearch, R.color.search_engine, (int) X,
                    (int) Y, getContext().getResources().getInteger(R.integer.anim_duration_long));
            tabLayout.setVisibility(View.GONE);
            iBtnSearch.setVisibility(View.GONE);
            iBtnTags.setVisibility(View.VISIBLE);
            etSerach.setVisibility(View.VISIBLE);
            iBtnSearchClose.setVisibility(View.VISIBLE);

        } else {
            tabLayout.setVisibility(View.GONE);
            iBtnSearch.setVisibility(View.GONE);
            iBtnTags.setVisibility(View.VISIBLE);
            etSerach.setVisibility(View.VISIBLE);
            iBtnSearchClose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The reverse of revealSearch. It animates back to colorPrimaryDark on Lollipop and later,
     * then restores the tabs and search button.
     */
    private void hideSearch(float X, float Y) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animateReveal animate = new animateReveal();
            animate.animateRevealColorFromCoordinates(getContext(), llSwapSearch, R.color.colorPrimaryDark, (int) X,
                    (int) Y, getContext().getResources().getInteger(R.integer.anim_duration_long));
            tabLayout.setVisibility(View.VISIBLE);
            iBtnSearch.setVisibility(View.VISIBLE);
            iBtnTags.setVisibility(View.GONE);
            etSerach.setVisibility(View.GONE);
            iBtnSearchClose.setVisibility(View.GONE);

        } else {
            tabLayout.setVisibility(View.VISIBLE);
            iBtnSearch.setVisibility(View.VISIBLE);
            iBtnTags.setVisibility(View.GONE);
            etSerach.setVisibility(View.GONE);
            iBtnSearchClose.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the page fragment's static tag list by the selected tab position. A position other
     * than 0 or 1 does nothing, and X and Y are not read.
     */
    private void revealTags(float X, float Y) {
        if (tabLayout.getSelectedTabPosition() == 0) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
                anim.setDuration(getContext().getResources().getInteger(R.integer.anim_duration_long));
                // The slide_up animation is attached and started with the long duration from
                // resources, and the list is then made visible.
                PageFragment01.lvMenuCategorias.setAnimation(anim);
                PageFragment01.lvMenuCategorias.animate();
                anim.start();
                PageFragment01.lvMenuCategorias.setVisibility(View.VISIBLE);
            } else {
                PageFragment01.lvMenuCategorias.setVisibility(View.VISIBLE);
                // This pre-Lollipop path also shows the page's llTags container, which the
                // animated path leaves as it is.
                PageFragment01.llTags.setVisibility(View.VISIBLE);
            }
        } else if (tabLayout.getSelectedTabPosition() == 1) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
                anim.setDuration(getContext().getResources().getInteger(R.integer.anim_duration_long));
                PageFragment02.lvMenuCategorias.setAnimation(anim);
                PageFragment02.lvMenuCategorias.animate();
                anim.start();
                PageFragment02.lvMenuCategorias.setVisibility(View.VISIBLE);
            } else {
                PageFragment02.lvMenuCategorias.setVisibility(View.VISIBLE);
                PageFragment02.llTags.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Mirrors revealTags with slide_down, ending with the list GONE. llTags is not hidden in
     * either branch.
     */
    private void hideTags(float X, float Y) {
        if (tabLayout.getSelectedTabPosition() == 0) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);
                anim.setDuration(getContext().getResources().getInteger(R.integer.anim_duration_long));
                PageFragment01.lvMenuCategorias.setAnimation(anim);
                PageFragment01.lvMenuCategorias.animate();
                anim.start();
                PageFragment01.lvMenuCategorias.setVisibility(View.GONE);
            } else {
                PageFragment01.lvMenuCategorias.setVisibility(View.GONE);
            }
        } else if (tabLayout.getSelectedTabPosition() == 1) {
            // Same steps as for page 0, applied to PageFragment02's list.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);
                anim.setDuration(getContext().getResources().getInteger(R.integer.anim_duration_long));
                PageFragment02.lvMenuCategorias.setAnimation(anim);
                PageFragment02.lvMenuCategorias.animate();
                anim.start();
                PageFragment02.lvMenuCategorias.setVisibility(View.GONE);
            } else {
                PageFragment02.lvMenuCategorias.setVisibility(View.GONE);
            }
        }

    }


}
