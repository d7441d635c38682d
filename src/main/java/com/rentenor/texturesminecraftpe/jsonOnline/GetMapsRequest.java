package com.rentenor.texturesminecraftpe.jsonOnline;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Downloads the maps JSON off the UI thread and reports the result through Callback in
 * onPostExecute.
 */
public class GetMapsRequest extends Request {

    private static final String URL_JSON_MAPS = "https://maps-server.example/texturesMC/android/json.php";

    public interface Callback {
        void onMapsLoadSuccess(Map<Integer, MinecraftMap> minecraftMaps);
        void onMapsLoadError(String errorMsg);
    }

    private Callback callback;
    private Map<Integer, MinecraftMap> minecraftMaps;

    public GetMapsRequest(Context context, Callback callback)  {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void ejecutarBackground() {
    	minecraftMaps = convertirJsonAMaps(request(System.getProperty("maps.url", URL_JSON_MAPS)));
    }

    /**
     * The response must be a JSON object whose keys are integer map ids. A null download makes
     * fromJson return null, and so does any other body, which onPostExecute reports as an error.
     */
    protected Map<Integer, MinecraftMap> convertirJsonAMaps(String mapasString) {
        Gson gson = new Gson();
        Type type  = new TypeToken<Map<Integer, MinecraftMap>>() {}.getType();
        try {
            return gson.fromJson(mapasString, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // A failed download and an empty object are both reported as an error.
        if (minecraftMaps == null || minecraftMaps.isEmpty()) {
            callback.onMapsLoadError("No Json loaded");
        } else {
            callback.onMapsLoadSuccess(minecraftMaps);
        }
    }
}
