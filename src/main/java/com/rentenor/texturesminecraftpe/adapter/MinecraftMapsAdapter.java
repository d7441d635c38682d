/*
 * Shows online maps through MapsAdapter, reading each row's icon URL and name from its
 * MinecraftMap, so each row id is the integer key the map was given under.
 */
package com.rentenor.texturesminecraftpe.adapter;

import android.content.Context;

import com.rentenor.texturesminecraftpe.jsonOnline.MinecraftMap;

import java.util.Map;

/** The online maps of tab 1. */
public class MinecraftMapsAdapter extends MapsAdapter<MinecraftMap> {

    public MinecraftMapsAdapter(Context context, Map<Integer, MinecraftMap> maps) {
        super(context, maps);
    }

    @Override
    protected String getIcon(MinecraftMap map) {
        return map.getIcon();
    }

    @Override
    protected String getName(MinecraftMap map) {
        return map.getName();
    }
}
