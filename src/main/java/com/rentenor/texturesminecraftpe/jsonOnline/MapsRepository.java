/*
 * Contract for loading the map catalogue asynchronously, then reading the loaded maps, or one map
 * by its integer id, from memory.
 */
package com.rentenor.texturesminecraftpe.jsonOnline;

import java.util.Map;

public interface MapsRepository {

    interface Callback {
        void onMapsLoadSuccess(Map<Integer, MinecraftMap> minecraftMaps);
        void onMapsLoadError(String errorMsg);
    }

    void requestMaps(Callback callback);

    Map<Integer, MinecraftMap> getMaps();

    /** true if maps are already loaded */
    boolean hasMaps();

    MinecraftMap getMapById(int id);
}
