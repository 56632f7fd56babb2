/*
 * Feeds a RecyclerView from a list of OpenSourceItem. Each row is inflated from item_open_source,
 * its Holder looks up the four text views once, and binding copies the item's name, version,
 * licence and description into them. The list is read on every bind and count, so after changing
 * it the adapter must be notified.
 */
package item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.solnemex.LayoutIds;
import app.solnemex.ViewIds;

import java.util.List;

/**
 * One row a library: name, version, licence and description.
 */
public final class OpenSourceAdapter extends RecyclerView.Adapter<OpenSourceAdapter.Holder> {
    public final List<OpenSourceItem> items;

    public OpenSourceAdapter(List<OpenSourceItem> items) {
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent's layout params apply while RecyclerView attaches
        // the row itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_open_source, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        OpenSourceItem item = items.get(position);
        holder.name.setText(item.name);
        holder.version.setText(item.version);
        holder.license.setText(item.license);
        holder.description.setText(item.description);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so rebinding reuses them without searching the tree.
         */
        final TextView name, version, license, description;

        Holder(View view) {
            super(view);
            name = view.findViewById(ViewIds.tv_lib_name);
            version = view.findViewById(ViewIds.tv_lib_version);
            license = view.findViewById(ViewIds.tv_lib_license);
            description = view.findViewById(ViewIds.tv_lib_description);
        }
    }
}
