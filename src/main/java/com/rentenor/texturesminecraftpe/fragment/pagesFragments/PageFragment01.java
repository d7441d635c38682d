/*
 * Shows the locally saved favourite maps in a staggered grid that can be searched, filtered by tag
 * and pulled to refresh, and a tap on an item opens a detail screen. Loading reads the saved maps
 * through FavManager, and showMaps stores them in allMaps, builds the tag menu and installs a new
 * adapter. Each reload (view creation, refresh, cleared search) runs configureRvMain,
 * configRepository and loadMaps in that order. Text typed in MainFragment's search field is copied
 * into tvSearch, whose watcher either filters or reloads. Both the search filter and the tag
 * filter build subsets from allMaps and pass them to the adapter, so a load must have run first.
 */
package com.rentenor.texturesminecraftpe.fragment.pagesFragments;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.TransitionInflater;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.rentenor.texturesminecraftpe.R;
import com.rentenor.texturesminecraftpe.adapter.CategoriasAdapter;
import com.rentenor.texturesminecraftpe.adapter.MinecraftFavAdapter;
import com.rentenor.texturesminecraftpe.callback.CustomCallBack;
import com.rentenor.texturesminecraftpe.fragment.DetailFavFragment;
import com.rentenor.texturesminecraftpe.fragment.MainFragment;
import com.rentenor.texturesminecraftpe.jsonInternal.FavManager;
import com.rentenor.texturesminecraftpe.jsonInternal.FavMap;
import com.rentenor.texturesminecraftpe.jsonOnline.MapsRepository;
import com.rentenor.texturesminecraftpe.jsonOnline.MapsRepositoryImpl;
import com.rentenor.texturesminecraftpe.utils.androidCompControl.HideSoftKeyboard;
import com.rentenor.texturesminecraftpe.utils.notifications.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

public class PageFragment01 extends Fragment {

    /**
     * Inflated once and kept, so later onCreateView calls return the same view without attaching
     * listeners again.
     */
    View rootView;
    MinecraftFavAdapter adapter;
    ArrayAdapter<String> adapterTags;
    StaggeredGridLayoutManager layoutManager;
    /**
     * Distinct menu labels, each a map's tag with "px" appended, rebuilt by showMaps on every
     * load.
     */
    List<String> tagsDiferentes;
    /**
     * Full unfiltered set from the last load; both filters read it, so it must be set by loadMaps
     * before any search or tag click.
     */
    Map<Integer, FavMap> allMaps;
    HideSoftKeyboard hideSoftKeyboard;
    MapsRepository repository;
    CustomCallBack customCallBack;
    Toast toast;
    /**
     * Latest text copied from the main search field; filterSearch receives this value, not
     * tvSearch's text.
     */
    private String strSearch;
    /**
     * Static, so these are shared by all instances and hold the views of whichever instance
     * inflated last.
     */
    public static TextView tvSearch;

    public static ListView lvMenuCategorias;
    public static LinearLayout llTags;


    /**
     * Records the last orientation branch taken: true with 2 columns in landscape, false with 1
     * column in portrait.
     */
    private boolean isListView = false;

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    @Bind(R.id.rv_fragment02)
    RecyclerView rvMain;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PageFragment01.
     */
    public static PageFragment01 newInstance(String param1, String param2) {
        // Both strings go into the arguments bundle so they survive recreation; onCreate reads
        // them back.
        PageFragment01 fragment = new PageFragment01();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public PageFragment01() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the empty constructor and no arguments set, both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Repeat calls reuse the cached view, so the binding and the listeners below are set up
        // once per fragment instance.
        if (rootView == null) {
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.fragement_page01, container, false);
            // Must run before rvMain or swipeRefreshLayout is touched, or those fields are null.
            injectView();
            setHasOptionsMenu(true);
            hideSoftKeyboard = new HideSoftKeyboard(getActivity(), rootView);
            toast = new Toast(getContext());
            tvSearch = (TextView) rootView.findViewById(R.id.tv_search_page);
            lvMenuCategorias = (ListView) rootView.findViewById(R.id.lv_menu_tags);
            llTags = (LinearLayout) rootView.findViewById(R.id.ll_tags);

            // When the main search field does not exist yet, no search listeners are attached and
            // only a log line is written.
            if (MainFragment.etSerach != null) {
                MainFragment.etSerach.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        try {
                            // Setting tvSearch's text fires tvSearch's own watcher below, which
                            // does the actual filtering.
                            strSearch = MainFragment.etSerach.getText().toString();
                            tvSearch.setText(strSearch);
                        } catch (Exception e) {
                            Crashlytics.log(1, "SEARCH ERROR", "PageFragment01");
                            Crashlytics.logException(e);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                MainFragment.etSerach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // The keyboard is hidden only for Done, but returning true marks every
                        // editor action as consumed.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            hideSoftKeyboard.hideKey();
                        }
                        return true;
                    }
                });

                MainFragment.iBtnSearchClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {
                Crashlytics.log(1, "SEARCH ERROR", "PageFragment01");
            }

            // An empty-text check reloads everything from storage, so clearing the search restores
            // the full list. Typing "a" into an empty box: beforeTextChanged sees "" and reloads,
            // onTextChanged sees "a" and filters, and afterTextChanged sees "a" and does nothing.
            tvSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (tvSearch.getText().toString().length() == 0) {
                        configureRvMain();
                        configRepository();
                        loadMaps();
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Filtering or reloading here happens only while the first tab is selected.
                    if (MainFragment.tabLayout.getSelectedTabPosition() == 0) {
                        if (tvSearch.getText().toString().length() != 0) {
                            // strSearch was set by the main field's watcher just before setText,
                            // so it equals tvSearch's new text.
                            filterSearch(adapter, strSearch);
                        } else {
                            configureRvMain();
                            configRepository();
                            loadMaps();
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (tvSearch.getText().toString().length() == 0) {
                        configureRvMain();
                        configRepository();
                        loadMaps();
                    }
                }
            });

            lvMenuCategorias.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Tag clicks act only on the first tab.
                    if (MainFragment.tabLayout.getSelectedTabPosition() == 0) {

                        filterTags(adapter, position);

                        // Hides the menu, then rebuilds its rows from the current tag list.
                        hideTags();
                    }
                }
            });

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    configureRvMain();
                    configRepository();
                    loadMaps();
                    // Loading is synchronous, so the spinner can be stopped as soon as loadMaps
                    // returns.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs on every view creation, including when the cached rootView is reused, so the list
        // is reloaded from storage each time.
        configureRvMain();
        configRepository();
        loadMaps();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void injectView() {
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape gets 2 columns and portrait 1; any other orientation value leaves the span
        // count as it was.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutManager.setSpanCount(2);
            isListView = true;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutManager.setSpanCount(1);
            isListView = false;
        }
    }

    /**
     * Applies the same rule as onConfigurationChanged but reads the current configuration;
     * configureRvMain calls it right after creating the layout manager.
     */
    private void detectScreenOri() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutManager.setSpanCount(2);
            isListView = true;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutManager.setSpanCount(1);
            isListView = false;
        }
    }


    private void configureRvMain() {
        isListView = true;
        // isListView was just set to true, so this builds 1 column. detectScreenOri then sets the
        // columns for the orientation, also on the search and refresh paths that go through here.
        layoutManager = new StaggeredGridLayoutManager(isListView ? 1 : 2, StaggeredGridLayoutManager.VERTICAL);
        rvMain.setLayoutManager(layoutManager);
        detectScreenOri();
    }

    private void configRepository() {
        repository = MapsRepositoryImpl.getInstance(getContext());
    }

    /**
     * Reads the stored favourites through FavManager and passes them to showMaps, which replaces
     * allMaps, the tag menu and the adapter.
     */
    private void loadMaps() {
        FavManager manager = new FavManager(getActivity(), getContext());
        Map<Integer, FavMap> maps = manager.loadAddonCreatedJSON();
        showMaps(maps);
    }

    private void showMaps(Map<Integer, FavMap> maps) {


        // Keeps the full set so the filters can build subsets without reloading.
        allMaps = maps;

        tagsDiferentes = new ArrayList<>();
        // Each map contributes one label, its tag plus "px", and contains() skips repeats. Tags
        // 16, 16 and 32 give ["16px", "32px"] in the map's iteration order.
        for (FavMap m : maps.values()) {
            List<String> splitTags = new ArrayList<>();
            splitTags.add(m.getTag() + "px");
            for (String s : splitTags) {
                if (!tagsDiferentes.contains(s)) {
                    tagsDiferentes.add(s);
                }
            }
        }
        loadTags();

        // A new adapter is created on each load, so the click listener must be attached to it
        // again, which setOnItemClickListener does.
        adapter = new MinecraftFavAdapter(getContext(), maps);
        rvMain.setAdapter(adapter);
        // Keeps up to 5 off-screen item views ready for reuse without rebinding.
        rvMain.setItemViewCacheSize(5);
        setOnItemClickListener();
    }

    private void setOnItemClickListener() {
        MinecraftFavAdapter.OnItemClickListener onItemClickListener = new MinecraftFavAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter's item id is what the detail screen receives as "id_map".
                int id = (int) adapter.getItemId(position);

                hideSoftKeyboard.hideKey();

                // Transitions are set only on API 21 and above; older devices get a plain replace.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    setSharedElementReturnTransition(TransitionInflater.from(
                            getActivity()).inflateTransition(R.transition.shared_image_view));
                    setExitTransition(TransitionInflater.from(
                            getActivity()).inflateTransition(android.R.transition.explode));
                }

                ImageView imageView = (ImageView) view.findViewById(R.id.image);
                DetailFavFragment detailFavFragment = new DetailFavFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("id_map", id);
                detailFavFragment.setArguments(bundle);

                FragmentTransaction transaction = getFragmentManager().beginTransaction();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    detailFavFragment.setSharedElementEnterTransition(TransitionInflater.from(
                            getActivity()).inflateTransition(R.transition.shared_image_view));
                    detailFavFragment.setEnterTransition(TransitionInflater.from(
                            getActivity()).inflateTransition(android.R.transition.explode));
                }

                // Replaces the activity's whole content area and adds the change to the back
                // stack, so Back returns to this list.
                transaction.replace(android.R.id.content, detailFavFragment);
                transaction.addToBackStack(null);
                // The second argument is the transition name that the detail screen's view must
                // carry for the shared-element animation to pair the two images.
                transaction.addSharedElement(imageView, "shared_image_v");
                transaction.commit();
            }
        };
        adapter.setOnItemClickListener(onItemClickListener);
    }


    private void loadTags() {


        // With an empty tag list the previous menu adapter stays in place.
        if ((tagsDiferentes.size() > 0)) {
            // removeElement drops only the first "mapspx" entry, the default tag's label.
            List<String> tagsMenu = Arrays.asList(ArrayUtils.removeElement(tagsDiferentes.toArray(new String[tagsDiferentes.size()]), "mapspx"));
            try {
                // Any exception while building the menu is caught, which leaves the old menu
                // showing.
                adapterTags = new CategoriasAdapter(getContext(), R.layout.row_tags_main, tagsMenu) {

                };

                lvMenuCategorias.setAdapter(adapterTags);
                adapterTags.notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
    }

    private void filterSearch(MinecraftFavAdapter adapter, String strFilter) {

        // A map matches on its tag (case-sensitive) or on its name or description (both
        // lower-cased and compared with the lower-cased query). Query "Sky" matches the name
        // "skyblock", but the tag "sky" does not match because it lacks "Sky".
        Map<Integer, FavMap> filteredMaps = new HashMap<>();

        for (Map.Entry<Integer, FavMap> m : allMaps.entrySet()) {
            String tagFilter = m.getValue().getTag();
            String nameFilter = m.getValue().getName().toLowerCase();
            String descriptionFilter = m.getValue().getDescription().toLowerCase();

            if (tagFilter.contains(strFilter) || nameFilter.contains(strFilter.toLowerCase()) || descriptionFilter.contains(strFilter.toLowerCase())) {
                filteredMaps.put(m.getKey(), m.getValue());
            }
        }
        // Only the adapter gets the subset; allMaps is left intact, so the next search starts from
        // the full set.
        adapter.actualizar(filteredMaps);
    }

    /**
     * The tag argument is a menu position, so the label is read from the menu's own rows.
     */
    private void filterTags(MinecraftFavAdapter adapter, int tag) {
        // The label is compared with each map's tag plus "px", the same form showMaps built, so
        // the label "16px" selects maps whose tag is "16".
        String tagFilter = adapterTags.getItem(tag);

        Map<Integer, FavMap> filteredMaps = new HashMap<>();

        for (Map.Entry<Integer, FavMap> m : allMaps.entrySet()) {
            if (tagFilter.equals(m.getValue().getTag() + "px")) {
                filteredMaps.put(m.getKey(), m.getValue());
            }
            adapter.actualizar(filteredMaps);
        }
    }

    public static void replace(List<String> array) {
        // Lower-cases each element in place through the list iterator, so the caller's list is
        // changed and keeps its size.
        for (ListIterator<String> iter = array.listIterator(); iter.hasNext(); ) {
            String element = iter.next();
            iter.set(element.toLowerCase());
        }
    }

    private void hideTags() {
        // Slide-down animation using the long-duration resource; it starts just before the menu is
        // set to GONE.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);
        animation.setDuration(getContext().getResources().getInteger(R.integer.anim_duration_long));
        lvMenuCategorias.setAnimation(animation);
        lvMenuCategorias.animate();
        animation.start();

        lvMenuCategorias.setVisibility(View.GONE);
        // Rebuilds the menu rows from tagsDiferentes after the menu is hidden.
        loadTags();
    }

}
