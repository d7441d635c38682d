/*
 * Shows one Minecraft map's detail screen and lets the user favourite it, download its zip, or buy
 * the full version or ad removal. onCreateView inflates the layout, binds views, reads cached
 * purchase flags from preferences and prepares a reusable interstitial ad. onStart then fetches
 * the map by the integer id in the arguments and fills the views, or finishes the host activity
 * when no map matches. The click handlers depend on state set in that order: stateFull and
 * stateNoAds from onCreateView, and map and favManager from onStart. The same interstitial is
 * shown, or reloaded when not ready, on back, on view teardown and after an install starts.
 */
package com.rentenor.texturesminecraftpe.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.rentenor.texturesminecraftpe.R;
import com.rentenor.texturesminecraftpe.dialogs.HelpDialog;
import com.rentenor.texturesminecraftpe.jsonInternal.FavManager;
import com.rentenor.texturesminecraftpe.jsonOnline.MapsRepository;
import com.rentenor.texturesminecraftpe.jsonOnline.MapsRepositoryImpl;
import com.rentenor.texturesminecraftpe.jsonOnline.MinecraftMap;
import com.rentenor.texturesminecraftpe.utils.adService.AdMob;
import com.rentenor.texturesminecraftpe.utils.adService.Mobusi;
import com.rentenor.texturesminecraftpe.utils.billingService.BillingPurchase;
import com.rentenor.texturesminecraftpe.utils.customComponents.TextViewPlus;
import com.rentenor.texturesminecraftpe.utils.javaResources.GenerateUUID;
import com.rentenor.texturesminecraftpe.utils.notifications.SnackBar;
import com.rentenor.texturesminecraftpe.utils.notifications.Toast;
import com.rentenor.texturesminecraftpe.utils.shadesPreferences.ShadesPreferencesControl;
import com.rentenor.texturesminecraftpe.utils.zipManager.ZipDownloader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Map;

public class DetailFragment extends Fragment {
    // Views bound by DetailFragment$$ViewBinder
    ImageView imgMain;
    TextViewPlus txtName;
    TextViewPlus txtDescription;
    ImageButton btnInstallMap;
    ImageButton btnDeletePubli;
    CoordinatorLayout clMain;
    ImageView iBtnFavAdd;
    ImageView iBtnPremiumAdd;

    private ProgressDialog pDialog;

    private static String TAG = DetailFragment.class.getSimpleName();
    /**
     * Read as an int by getIdFromExtras; callers must put it into the arguments bundle themselves,
     * since newInstance stores only param1 and param2.
     */
    public static final String ID_MAP = "id_map";
    public static final String DIRECTORY_MAP = "MapsMinecraft";
    private static final int REQUEST_WRITE_STORAGE = 112;

    private static final String URL_RUTA_IMAGE = "https://images.example/MapsMC/android/images/";
    private static final String URL_RUTA_IMAGE_DEFAULT = "img_default.png";

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    View rootView;

    FavManager favManager;
    Toolbar toolbar;
    MinecraftMap map;
    private Map<Integer, MinecraftMap> maps;

    /**
     * Compared against 1 throughout: stateFull 1 unlocks premium maps and add-on installs, and
     * either flag at 1 hides the remove-ads button.
     */
    int stateFull;
    int stateNoAds;
    int ads;
    String premium;
    /**
     * Refreshed from stored favourites by compFav before every toggle, so it mirrors the saved
     * state rather than earlier clicks.
     */
    private boolean isFav = false;

    SnackBar snackBar;
    Toast toast;
    HelpDialog helpDialog;
    Mobusi mobusi;
    AdMob adMob;

    ShadesPreferencesControl shadesPreferencesControl;

    private FirebaseAnalytics mFirebaseAnalytics;
    BillingPurchase billingPurchase;

    private String mParam1;
    private String mParam2;

    MapsRepository repository;

    InterstitialAd interstitialAd;

    public static DetailFragment newInstance(String param1, String param2) {
        DetailFragment fragment = new DetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public DetailFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        rootView = inflater.inflate(R.layout.fragment_detail, container, false);

        // Both steps need rootView, and binding must finish before btnDeletePubli and clMain are
        // used a few lines below.
        configToolbar();
        injectView();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        shadesPreferencesControl = new ShadesPreferencesControl(getContext());

        billingPurchase = new BillingPurchase(getActivity(), getContext(), mFirebaseAnalytics);

        configRepository();

        // Read once per view creation; every later handler compares these cached values instead of
        // reading preferences again.
        stateNoAds = shadesPreferencesControl.ShadesReadInt("EstadoBanner", "BannerComprado");
        stateFull = shadesPreferencesControl.ShadesReadInt("EstadoFullVersion", "FullVersionComprado");
        ads = shadesPreferencesControl.ShadesReadInt("Ads", "StatusAds");

        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);

        // Full-parent params with zero margins replace whatever layout params clMain had, once the
        // remove-ads button is hidden.
        if(stateFull == 1 || stateNoAds == 1){
            btnDeletePubli.setVisibility(View.GONE);
            params.setMargins(0, 0, 0, 0);
            clMain.setLayoutParams(params);
        }

        snackBar = new SnackBar(getActivity(), getContext(), rootView);
        toast = new Toast(getContext());

        // Must follow the flag reads because initializeInterstitial checks stateFull before the
        // first load.
        initializeInterstitial();

        return rootView;
    }

    /**
     * The close listener requests a new ad each time, so a later show finds a fresh one loaded.
     */
    private void initializeInterstitial(){
        interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId(getContext().getResources().getString(R.string.id_interstitial));
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {}

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                requestAd();
            }
        });

        // Only stateFull 0 starts the first load; stateNoAds does not affect interstitials here.
        if(stateFull == 0) {requestAd();}
    }

    private void requestAd(){
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible, so the map is looked up again and
        // the views refilled every time.
        int id = getIdFromExtras();
        map = getMapFromRepository(id);

        // A missing map, including the -1 default for an absent id, closes the whole host activity
        // instead of leaving an empty screen.
        if (map == null) {
            Log.e(TAG, "No existe un mapa con id=" + id);
            getActivity().finish();
        } else {
            showMap(map);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // billingPurchase is created in onCreateView, so this relies on the view having been
        // created before destruction.
        billingPurchase.stopConnectionService();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Either shows the loaded ad or starts loading one for the next chance.
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
        }else{
            requestAd();
        }
        super.onDestroyView();
    }

    /**
     * Not a Fragment callback; the toolbar back button calls it, and after the ad step it pops
     * this fragment off the activity's back stack.
     */
    public void onBackPressed(){
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
        }else{
            requestAd();
        }
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Strips tabs and turns a few HTML entities into plain characters, e.g. "Sky &#8211; Island"
     * becomes "Sky - Island".
     */
    public static String loadNameMap(String nameMap){
        // Replacements run in this order, so "&#038;" goes last: "&#038;#8211;" ends as the
        // literal "&#8211;", not a dash.
        nameMap = nameMap.replace("\t", "");
        nameMap = nameMap.replace("&#8211;", "-");
        nameMap = nameMap.replace("&#8217;", "'");
        nameMap = nameMap.replace("&#038;", "&");
        return nameMap;
    }

    /**
     * Reads the map field, not a parameter, so it works only after onStart has assigned map.
     */
    private String loadDescriptionMap(){
        String descrMap = map.getDescription();
        // "&raquo;" becomes "»".
        descrMap = descrMap.replace("&raquo;", "»");
        descrMap = descrMap.replace("\t", "");
        return descrMap;
    }

    /**
     * Picasso loads the icon asynchronously; imgMain shows the placeholder until the image
     * arrives.
     */
    private void showMap(final MinecraftMap map) {
        Picasso.with(getContext())
                .load(map.getIcon())
                .placeholder(getContext().getResources().getDrawable(R.drawable.placeholder_image))
                .into(imgMain);

        // Trimming follows the replacements, so spaces left around removed tabs or entities at
        // either end are dropped too.
        txtName.setText(loadNameMap(map.getName()).trim());
        txtDescription.setText(loadDescriptionMap().trim());

        String premium = map.getPremium();

        GenerateUUID generateUUID = new GenerateUUID();

        // A fresh FavManager with a newly generated id is built on every showMap, holding this
        // map's fields for later save, delete and lookup.
        favManager = new FavManager(getActivity(), getContext(), generateUUID.generateUniqueINTID(), map.getIcon(), map.getName(), map.getVersion(), map.getZip(), map.getTag(), map.getPremium(), map.getDescription(), map.getId1(), map.getMaps());

        // A null, "no" or "0" premium value means free; clickInstallMap applies the same test.
        if(premium == null || "no".equals(premium) || "0".equals(premium)) {
            iBtnPremiumAdd.setVisibility(View.GONE);
        }

        // compFav only switches to the favourite icon; otherwise the layout's default drawable
        // stays.
        compFav();
    }

    private void configToolbar(){
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);

        // Both buttons are looked up inside the toolbar, not the root view.
        final ImageButton iBtnBack = (ImageButton) toolbar.findViewById(R.id.ibtn_back);
        final ImageButton iBtnHelp = (ImageButton) toolbar.findViewById(R.id.ibtn_help);

        mobusi = new Mobusi(getContext());
        adMob = new AdMob(getContext());
        helpDialog = new HelpDialog(getActivity(), getContext());

        iBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like system Back: a loaded ad is shown, or another requested, and the list returns.
                onBackPressed();
            }
        });

        iBtnHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpDialog.helpCD();
            }
        });
    }

    private void injectView(){
        ButterKnife.bind(this, rootView);
    }

    private void configRepository() {
        repository = MapsRepositoryImpl.getInstance(getContext());
    }

    private String urlMapDownload(){
        return map.getZip();
    }

    /**
     * Keeps the last path segment and removes every ".zip" in it, e.g. "a/b/SkyIsland.zip" gives
     * index 3, then "SkyIsland.zip", then "SkyIsland"; with no slash, index -1 keeps the whole
     * string.
     */
    private String fileNameDownload(){
        String nameMap = map.getZip();
        int index = nameMap.lastIndexOf("/");
        String nameMapSub = nameMap.substring(index+1);
        nameMapSub = nameMapSub.replace(".zip", "");
        return nameMapSub;
    }

    private void compFav(){
        // Asks FavManager whether this map is already stored among the saved favourites.
        isFav = favManager.loadAddonUrlJSON();

        if(isFav){
            iBtnFavAdd.setBackground(getContext().getResources().getDrawable(R.drawable.ic_fav_add));
        }
    }

    /**
     * Premium maps need stateFull 1, otherwise the full-version purchase dialog opens; free maps
     * skip that check.
     */
    public void clickInstallMap(View view){
        String premium = map.getPremium();
        boolean isPremiumMap = !(premium == null || "no".equals(premium) || "0".equals(premium));
        if(isPremiumMap && stateFull != 1) {
            billingPurchase.dialogBuyFullVersion();
        }else {
            File pathMinecrat = Environment.getExternalStorageDirectory();
            File fileCom = new File(pathMinecrat, "games/com.mojang");
            // The download starts only when the games/com.mojang folder exists on external
            // storage; otherwise a not-installed toast is shown.
            if(fileCom.exists()) {
                ZipDownloader zipDownloader = new ZipDownloader(getActivity(), getContext(), pDialog, fileNameDownload(), ".zip", ".zip");
                // DownloadAsync is an inner class, so it is created through this ZipDownloader
                // instance and given the map's zip URL.
                zipDownloader.new DownloadAsync().execute(urlMapDownload());

                // The ad is shown only after the download has been started.
                if(interstitialAd.isLoaded()){
                    interstitialAd.show();
                }else{
                    requestAd();
                }
            }else {
                toast.addToast(getContext().getResources().getString(R.string.minecraft_not_installed));
            }
        }
    }

    /**
     * Unlike maps, add-ons always need stateFull 1, whatever their premium value, and the
     * minecraftWorlds folder is checked before the purchase state.
     */
    public void clickInstallAddon(View view){
        File pathMinecratWorlds = Environment.getExternalStorageDirectory();
        File fileMinecrat = new File(pathMinecratWorlds, "games/com.mojang/minecraftWorlds");
        if(fileMinecrat.exists()){
            if(stateFull == 1) {
                ZipDownloader zipDownloader = new ZipDownloader(getActivity(), getContext(), pDialog, fileNameDownload(), ".zip", ".mcworld");
                zipDownloader.new DownloadAsync().execute(urlMapDownload());
            }else {
                billingPurchase.dialogBuyFullVersion();
            }
        }else{
            toast.addToast(getContext().getResources().getString(R.string.minecraft_not_installed));
        }
    }

    public void onClickFavAdd(View view){
        // Re-reading stored state first makes the toggle follow what is saved; isFav is not
        // updated afterwards, and the next click reads it again.
        compFav();

        if(!isFav){
            favManager.saveAddonCreatedJSON();

            iBtnFavAdd.setBackground(getContext().getResources().getDrawable(R.drawable.ic_fav_add));
        }else{
            favManager.deleteAddonURLJSON();

            iBtnFavAdd.setBackground(getContext().getResources().getDrawable(R.drawable.ic_fav_noadd));
        }
    }

    public void onClickDeleteAdd(View view){
        billingPurchase.dialogBuyNoAds();
    }

    private int getIdFromExtras() {
        // Returns -1 when the arguments lack ID_MAP.
        return getArguments().getInt(ID_MAP, -1);
    }

    /**
     * Protected so a subclass can replace the repository lookup.
     */
    protected MinecraftMap getMapFromRepository(int id) {
        return repository.getMapById(id);
    }
}
