/*
 * Shows favourites through MapsAdapter, reading each row's icon URL and name straight from its
 * FavMap, so each row id is the favourite ID keying the given map.
 */
package com.rentenor.texturesminecraftpe.adapter;

import android.content.Context;

import com.rentenor.texturesminecraftpe.jsonInternal.FavMap;

import java.util.Map;

/** The saved favourites of tab 0, keyed by their ID. */
public class MinecraftFavAdapter extends MapsAdapter<FavMap> {

    public MinecraftFavAdapter(Context context, Map<Integer, FavMap> maps) {
        super(context, maps);
    }

    @Override
    protected String getIcon(FavMap map) {
        return map.getIcon();
    }

    @Override
    protected String getName(FavMap map) {
        return map.getName();
    }
}
