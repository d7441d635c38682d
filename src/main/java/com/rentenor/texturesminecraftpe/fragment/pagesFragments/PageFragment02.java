package com.rentenor.texturesminecraftpe.fragment.pagesFragments;

import android.content.Context;
import android.content.Intent;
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
import android.text.format.Time;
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

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.rentenor.texturesminecraftpe.R;
import com.rentenor.texturesminecraftpe.adapter.CategoriasAdapter;
import com.rentenor.texturesminecraftpe.adapter.MinecraftMapsAdapter;
import com.rentenor.texturesminecraftpe.callback.CustomCallBack;
import com.rentenor.texturesminecraftpe.fragment.DetailFragment;
import com.rentenor.texturesminecraftpe.fragment.MainFragment;
import com.rentenor.texturesminecraftpe.jsonOnline.MapsRepository;
import com.rentenor.texturesminecraftpe.jsonOnline.MapsRepositoryImpl;
import com.rentenor.texturesminecraftpe.jsonOnline.MinecraftMap;
import com.rentenor.texturesminecraftpe.kissrater.KissRateActivity;
import com.rentenor.texturesminecraftpe.utils.androidCompControl.HideSoftKeyboard;
import com.rentenor.texturesminecraftpe.utils.customComponents.TextViewPlus;
import com.rentenor.texturesminecraftpe.utils.notifications.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Page fragment that lists maps in a staggered grid and filters them by search text or by tag. It
 * receives map data through the MapsRepository.Callback methods.
 */
public class PageFragment02 extends Fragment implements MapsRepository.Callback {

/**********************************************
 Declarar constantes y variables necesarias
 **********************************************/

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    //vistas enlazadas por PageFragment02$$ViewBinder
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView rvMain;
    TextViewPlus tvHour;

    /**
     * These views are static so other classes can reach them without an instance. They are
     * reassigned whenever this class inflates a new root view.
     */
    public static LinearLayout llTags;
    public static ListView lvMenuCategorias;
    public static TextView tvSearch;

    private boolean isListView = false;
    private String strSearch;
    View rootView;
    private String mParam1;
    private String mParam2;
    Toast toast;
    CustomCallBack customCallBack;
    ArrayAdapter<String> adapterTags;
    MapsRepository repository;
    MinecraftMapsAdapter adapter;
    Map<Integer, MinecraftMap> allMaps;
    StaggeredGridLayoutManager layoutManager;
    List<String> tagsDiferentes;
    HideSoftKeyboard hideSoftKeyboard;


    /**
     * The values go into the arguments Bundle, so they survive the fragment being recreated by the
     * system.
     */
    public static PageFragment02 newInstance(String param1, String param2) {
        PageFragment02 fragment = new PageFragment02();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public PageFragment02() {
        // Required empty public constructor
    }

//----------------------------------
//  onCreate, ON CREATE VIEW, ON RESUME
//----------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * The root view is kept after the first inflation. Binding, the search and tag listeners and
     * the swipe listener are set up only once per instance; later calls return the same view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragement_page02, container, false);

            //init views
            injectView();

            //load info date
            addHour();

            hideSoftKeyboard = new HideSoftKeyboard(getActivity(), rootView);

            toast = new Toast(getContext());
            tvSearch = (TextView) rootView.findViewById(R.id.tv_search_page);
            lvMenuCategorias = (ListView) rootView.findViewById(R.id.lv_menu_tags);
            llTags = (LinearLayout) rootView.findViewById(R.id.ll_tags);

            //add a listener to edit text for search in maps
            if (MainFragment.etSerach != null) {

                //add a listener to edit text for search in maps
                MainFragment.etSerach.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        //copiar el texto de búsqueda al buscador de la página
                        try {
                            // strSearch must be assigned before setText. The tvSearch watcher
                            // reads strSearch, not the CharSequence it receives, when it filters.
                            strSearch = MainFragment.etSerach.getText().toString();
                            tvSearch.setText(strSearch);
                        } catch (Exception e) {
                            //Enviar log de error a Fabric
                            Crashlytics.log(1, "SEARCH ERROR", "PageFragment02");
                            Crashlytics.logException(e);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                //hide keyboard listener
                MainFragment.etSerach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                        //cerrar teclado
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            hideSoftKeyboard.hideKey();
                        }
                        // Returning true for every action marks it as handled, so the editor's
                        // default action never runs.
                        return true;
                    }
                });

            } else {//Enviar log de error a Fabric
                // Without the shared search field, no search listener is attached. The page then
                // only lists and tag-filters.
                Crashlytics.log(1, "SEARCH ERROR", "PageFragment02");
            }

            ////change listener for filter
            tvSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    //if is empty then return info
                    if (tvSearch.getText().toString().length() == 0) {
                        configureRvMain();
                        configRepository();
                        loadMaps();
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Search filtering only runs while tab 1 is selected. Changes on other tabs
                    // leave the list as it is.
                    if (MainFragment.tabLayout.getSelectedTabPosition() == 1) {
                        if (tvSearch.getText().toString().length() != 0) {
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

                    //if is empty then return info
                    if (tvSearch.getText().toString().length() == 0) {
                        configureRvMain();
                        configRepository();
                        loadMaps();
                    }

                }
            });

            //set on item top menu
            lvMenuCategorias.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    //filter tag on tab 1
                    if (MainFragment.tabLayout.getSelectedTabPosition() == 1) {
                        filterTags(adapter, position);
                        hideTags();
                    }
                }
            });

            //swipe listener
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    configureRvMain();
                    configRepository();
                    loadMaps();
                    // The spinner stops as soon as these calls return. It does not wait for an
                    // asynchronous requestMaps to finish.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });

        }
        //load content
         return rootView;
    }


    /**
     * This runs on every view creation, including when rootView is reused.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //Configurar rv (con la orientación) y cargar mapas
        configureRvMain();
        configRepository();
        loadMaps();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    //-------------------------------------------
    //  Metodos para mostrar hora actualizada
    //-------------------------------------------

    private void addHour() {
        //add time
        Time timeNow = new Time(Time.getCurrentTimezone());
        timeNow.setToNow();
        // Only the whole hour is shown, with minutes fixed. For example, 14:37 is shown as
        // "14:00".
        String hour = timeNow.format("%k") + ":00";
        tvHour.setText(getString(R.string.tv_update) + " " + hour);
    }

    //-----------------------------------
    // ButterKnife
    //-----------------------------------

    private void injectView() {
        // This fills swipeRefreshLayout, rvMain and tvHour. It must run before addHour and before
        // the swipe listener is set.
        ButterKnife.bind(this, rootView);
    }

    //-----------------------------------
    //  Detectar tipo de orientación en cambio de orientacion. columnas
    //-----------------------------------

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape uses two columns and portrait uses one. Any other orientation keeps the
        // current span count.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //Landscape
            layoutManager.setSpanCount(2);
            isListView = true;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutManager.setSpanCount(1);
            isListView = false;
        }
    }

    //------------------------------------------------
    //  Detectar Organización del rv vertical u horizontal
    //------------------------------------------------

    private void detectScreenOri() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //Landscape
            layoutManager.setSpanCount(2);
            isListView = true;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutManager.setSpanCount(1);
            isListView = false;
        }
    }
    //------------------------------------------------
    // CONFIGURAR RECYCLER VIEW
    //------------------------------------------------

    private void configureRvMain() {
        //Crear layout para rv y movimiento vertical u horizontal
        isListView = true;
        // This starts with 1 column. detectScreenOri then sets the columns for the orientation,
        // also on the search and refresh paths.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        rvMain.setLayoutManager(layoutManager);
        detectScreenOri();
    }


//------------------------------------------------
//  Configurar repo y mostrar información
//------------------------------------------------

    private void configRepository() {
        repository = MapsRepositoryImpl.getInstance(getContext());
    }

    private void loadMaps() {

        // Cached maps are shown at once. Otherwise the result arrives later through
        // onMapsLoadSuccess or onMapsLoadError.
        if (repository.hasMaps()) {
            showMaps(repository.getMaps());
        } else {
            repository.requestMaps(this);
        }
    }

    @Override
    public void onMapsLoadSuccess(Map<Integer, MinecraftMap> maps) {
        showMaps(maps);
    }

    @Override
    public void onMapsLoadError(String error) {
        // On a load error only a toast is shown, and the current list stays as it is.
        toast.addToast(getString(R.string.no_connection));
    }

//------------------------------------------------
//  Crear el adaptador para mostrar mapas en rv
//------------------------------------------------

    private void showMaps(final Map<Integer, MinecraftMap> maps) {
        // allMaps is kept as the source for both filterSearch and filterTags.
        allMaps = maps;
        //Crear array de tags para TopMenu
        tagsDiferentes = new ArrayList<>();
        for (MinecraftMap map : maps.values()) {
            // The "px" suffix means the string is never empty, so charAt(0) is safe. For example,
            // "x32" becomes "X32px".
            String tag = map.getTag() + "px";

            String firstLetter = ("" + tag.charAt(0)).toUpperCase();
            tag = tag.replaceFirst("" + tag.charAt(0), firstLetter);

            // Duplicate labels are dropped. The first-seen order follows the iteration order of
            // the maps collection.
            if (!tagsDiferentes.contains(tag)) {
                tagsDiferentes.add(tag);
            }
        }
        loadTags();


        //Crear el adaptador
        adapter = new MinecraftMapsAdapter(getContext(), maps);
        rvMain.setAdapter(adapter);
        // Up to 5 off-screen item views are kept without rebinding.
        rvMain.setItemViewCacheSize(5);
        //Poner el listener de click en los items
        setOnItemClickListener();
    }

    //-----------------------------------
    // METODO ITEM CLICK LISTENER
    //-----------------------------------

    private void setOnItemClickListener() {
        //Selección de fragmento según el item seleccionado
        MinecraftMapsAdapter.OnItemClickListener onItemClickListener = new MinecraftMapsAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                //Obtener el tipo de vista en posición, id
                int viewType = adapter.getItemViewType(position);
                int idMap = (int) adapter.getItemId(position);

                hideSoftKeyboard.hideKey();

                //mostrar kiss rate desde el item 5 o abrir el mapa
                if (position >= 5 && !alreadyRatedToday()) {
                    showKissRate();
                } else {

                    // Only view type 0 opens the detail. Clicks on other view types do nothing.
                    if (viewType == 0)
                    {
                        //Versiones desde 21 deberán tener transiciones
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                            //Return
                            setSharedElementReturnTransition(TransitionInflater.from(
                                    getActivity()).inflateTransition(R.transition.shared_image_view));

                            // Exit Transition
                            setExitTransition(TransitionInflater.from(getActivity())
                                    .inflateTransition(android.R.transition.explode));
                        }

                        /*--------------------------------------------------------------
                        Abrir detalle de mapa
                         --------------------------------------------------------------*/

                        //Imagen compartida
                        ImageView imgMap = (ImageView) view.findViewById(R.id.image);
                        DetailFragment detailMapFragment = new DetailFragment();
                        Bundle args = new Bundle();
                        args.putInt("id_map", idMap);
                        detailMapFragment.setArguments(args);

                        try {

                            FragmentTransaction transaction = getFragmentManager().beginTransaction();

                            //Versiones desde 21 deberán tener transiciones
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                //shared element
                                detailMapFragment.setSharedElementEnterTransition(
                                        TransitionInflater.from(getActivity()).
                                                inflateTransition(R.transition.shared_image_view));
                                //Enter Transition
                                detailMapFragment.setEnterTransition(TransitionInflater.from(getActivity())
                                        .inflateTransition(android.R.transition.explode));
                            }

                            // The detail replaces the whole activity content. The back-stack entry
                            // lets the back button return to this list.
                            transaction.replace(android.R.id.content, detailMapFragment);
                            transaction.addToBackStack(null);
                            // The shared element name must match the transition name of the image
                            // in the entering fragment for the image animation to run.
                            transaction.addSharedElement(imgMap, "shared_image_v");
                            // If the transaction throws, the exception goes to Crashlytics and the
                            // list stays on screen.
                            transaction.commit();

                        } catch (Exception e) {
                            Crashlytics.logException(e);
                        }
                    }
                }
            }
        };
        adapter.setOnItemClickListener(onItemClickListener);
    }

    //---------------------------------------------------------------------
    //  Mostrar KISS-RATE desde el item 5
    //---------------------------------------------------------------------

    private void showKissRate() {
        //para capturar el código de retorno
        startActivityForResult(new Intent(getActivity(), KissRateActivity.class), 999);
    }

    //---------------------------------------------------------------------
    //  Verificar si han pasado 5 días desde la fecha guardada. Getting Miliseconds time between Dates
    //---------------------------------------------------------------------

    public boolean alreadyRatedToday() {
        //Obtener la fecha guardada en shared preferences
        long lDateLong = getActivity().getSharedPreferences("KissRate", Context.MODE_PRIVATE).getLong("KissRate", 0);

        //Sí la fecha desde preferences es nula, entonces generar una actual para fecha actual
        if (lDateLong == 0L) {
            //Guardar la fecha actual en kiss rate
            getActivity().getSharedPreferences("KissRate", Context.MODE_PRIVATE).edit().putLong("KissRate", System.currentTimeMillis()).apply();
            return false;
        }
        //Devolver un objeto tipo date con la fecha obtenida desde preferences
        Date lDate = new Date(lDateLong);
        // The difference is in milliseconds. 5 days × 86,400,000 ms gives the 432000000 limit
        // below.
        long diffDays = new Date().getTime() - lDate.getTime();
        //Si hay una diferencia menos que 432000000 = 5 días, ya ha pasado menos de ese tiempo
        return diffDays < 432000000L;
    }

    //---------------------------------------------------------------------
    //  Cargar array de tabs para el menu de arriba de recyclerview
    //---------------------------------------------------------------------

    private void loadTags() {

        // With no tags, nothing changes and any earlier tag adapter stays in place.
        if (tagsDiferentes.size() > 0) {
            String[] stockArr = new String[tagsDiferentes.size()];
            stockArr = tagsDiferentes.toArray(stockArr);

            //remove default filter, labelled as the menu labels each tag
            stockArr = ArrayUtils.removeElement(stockArr, "Mapspx");

            //convert array to list
            List<String> filtro = Arrays.asList(stockArr);

            //show on ListView
            try {
                adapterTags = new CategoriasAdapter(getContext(), R.layout.row_tags_main, filtro) {

                };
                lvMenuCategorias.setAdapter(adapterTags);
                adapterTags.notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
    }

    //---------------------------------------------------------------------
    //  Filtrar búsqueda de imagenes con el buscador
    //---------------------------------------------------------------------

    private void filterSearch(MinecraftMapsAdapter adapter, String query) {

        //limpiar map filtrado
        Map<Integer, MinecraftMap> matchMap = new HashMap<>();

        //nombre y descripción se comparan en minúscula
        String lowerQuery = query.toLowerCase();

        for (Map.Entry<Integer, MinecraftMap> allItems : allMaps.entrySet()) {

            String tag = allItems.getValue().getTag();
            String name = allItems.getValue().getName().toLowerCase();
            String description = allItems.getValue().getDescription().toLowerCase();

            //query
            if (tag.contains(query) || name.contains(lowerQuery) || description.contains(lowerQuery))

            {
                matchMap.put(allItems.getKey(), allItems.getValue());
            }
        }

        adapter.actualizar(matchMap);
    }

    //---------------------------------------------------------
    // Filtrar mapas por tag
    //---------------------------------------------------------

    private void filterTags(MinecraftMapsAdapter adapter, int pos) {

        //Obtener texto filtrar de la fila del menú
        String textFind = adapterTags.getItem(pos);

        //limpiar map filtrado
        Map<Integer, MinecraftMap> matchMap = new HashMap<>();

        //Buscar los mapas cuya etiqueta del menú, hecha de su tag, es la buscada
        for (Map.Entry<Integer, MinecraftMap> allItems : allMaps.entrySet()) {

            if (textFind.equalsIgnoreCase(allItems.getValue().getTag() + "px")) {
                matchMap.put(allItems.getKey(), allItems.getValue());
            }
            // The adapter is updated on every iteration, so the last call carries the full result.
            // When allMaps is empty, the adapter is not updated at all.
            adapter.actualizar(matchMap);
        }
    }

    //------------------------------------------
    //  Convertir lista en minuscula.
    //------------------------------------------

    public static void replace(List<String> list) {
        ListIterator<String> iterator = list.listIterator();
        while (iterator.hasNext()) {
            String string = iterator.next();
            iterator.set(string.toLowerCase());
        }
    }

    //------------------------------------------
    //  Hide top Menu tags
    //------------------------------------------

    private void hideTags() {

        // From API 21 a slide-down animation is started before hiding. Older versions hide the
        // list at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //animación
            Animation slideDownAnimation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.slide_down);
            // The animation duration comes from the anim_duration_long integer resource.
            slideDownAnimation.setDuration(getContext().getResources().getInteger((R.integer.anim_duration_long)));

            lvMenuCategorias.setAnimation(slideDownAnimation);
            lvMenuCategorias.animate();
            slideDownAnimation.start();

            //hide
            lvMenuCategorias.setVisibility(View.GONE);
        } else {
            //hide
            lvMenuCategorias.setVisibility(View.GONE);
        }
    }
}
