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

    /** Keeps the map found when the detail first opened; the heart may take it out of favs.json. */
    @Override
    protected MinecraftMap getMapFromRepository(int id) {
        if (map != null) {
            return map;
        }
        FavMap fav = new FavManager(getActivity(), getContext()).loadAddonIDJSON(id).get(id);
        // A favourite holds every field of a map under the same names.
        Gson gson = new Gson();
        return fav == null ? null : gson.fromJson(gson.toJson(fav), MinecraftMap.class);
    }
}
