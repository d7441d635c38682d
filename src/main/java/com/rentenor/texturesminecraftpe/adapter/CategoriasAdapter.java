package com.rentenor.texturesminecraftpe.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** The rows of the tag menu, one label each in a row_tags_main TextView. */
public class CategoriasAdapter extends ArrayAdapter<String> {

    public CategoriasAdapter(Context context, int resource, List<String> tags) {
        super(context, resource, tags);
    }
}
