package com.rentenor.texturesminecraftpe.fragment;

import com.google.gson.Gson;
import com.rentenor.texturesminecraftpe.jsonInternal.FavManager;
import com.rentenor.texturesminecraftpe.jsonInternal.FavMap;
import com.rentenor.texturesminecraftpe.jsonOnline.MinecraftMap;

/**
 * The detail of a saved favourite, opened with its ID as "id_map": shown as DetailFragment shows
 * a map, the entry coming from favs.json instead of the maps repository.
 */
public class DetailFavFragment extends DetailFragment {
    private static final String FAV_JSON = "fav_json";

    /**
     * Keeps the entry found when the detail first opened, as JSON in its arguments, which outlive a
     * remade activity; the heart may take it out of favs.json.
     */
    @Override
    protected MinecraftMap getMapFromRepository(int id) {
        Gson gson = new Gson();
        String json = getArguments().getString(FAV_JSON);
        if (json == null) {
            FavMap fav = new FavManager(getActivity(), getContext()).loadAddonIDJSON(id).get(id);
            if (fav == null) {
                return null;
            }
            // A favourite holds every field of a map under the same names.
            json = gson.toJson(fav);
            getArguments().putString(FAV_JSON, json);
        }
        return gson.fromJson(json, MinecraftMap.class);
    }
}
