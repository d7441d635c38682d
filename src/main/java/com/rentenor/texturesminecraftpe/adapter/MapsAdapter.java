/*
 * Keeps two parallel lists, the keys and the values of the last map given to actualizar, so one
 * position indexes both and the item id at position i is the key of the value shown there.
 * Subclasses only say where a value's icon URL and name come from. Binding cleans the name through
 * DetailFragment.loadNameMap, loads the icon with Picasso over a placeholder, and passes row taps
 * to the single listener, if one is set.
 */
package com.rentenor.texturesminecraftpe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentenor.texturesminecraftpe.R;
import com.rentenor.texturesminecraftpe.fragment.DetailFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists maps keyed by id, each with its icon and name, in the map's iteration order. The item id
 * of a position is the key of the map shown there.
 */
public abstract class MapsAdapter<T> extends RecyclerView.Adapter<MapsAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    /**
     * Filled from keySet and values of the same map, whose iteration orders match, so index i of
     * both lists describes one entry.
     */
    private final List<Integer> ids = new ArrayList<>();
    private final List<T> maps = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    MapsAdapter(Context context, Map<Integer, T> maps) {
        this.context = context;
        actualizar(maps);
    }

    protected abstract String getIcon(T map);

    protected abstract String getName(T map);

    /** Shows these maps instead of the ones shown before. */
    public void actualizar(Map<Integer, T> newMaps) {
        // Both lists are cleared first, so an empty map leaves zero rows; a map with keys 3 and 7
        // gives ids [3, 7] and its rows in that order.
        ids.clear();
        maps.clear();
        ids.addAll(newMaps.keySet());
        maps.addAll(newMaps.values());
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_map, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        T map = maps.get(position);
        // Cleaned as the detail cleans it.
        holder.name.setText(DetailFragment.loadNameMap(getName(map)).trim());
        Picasso.with(context)
                .load(getIcon(map))
                .placeholder(R.drawable.placeholder_image)
                .into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The position is read when the tap happens, not when the row was bound, so a
                    // row moved by a later update reports where it is now.
                    onItemClickListener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return maps.size();
    }

    @Override
    public long getItemId(int position) {
        // Widened from the Integer key, so the id is the source map's key and not the position.
        return ids.get(position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
