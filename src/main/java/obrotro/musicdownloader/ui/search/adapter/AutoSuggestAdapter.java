/*
 * Feeds suggestion strings to a drop-down from its own list, which setData refills; getCount and
 * getItem read that list, not the ArrayAdapter's own storage. The filter never narrows by typed
 * text: any non-null text returns every stored item, and publishing asks observers either to
 * redraw or to drop their views.
 */
package obrotro.musicdownloader.ui.search.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class AutoSuggestAdapter extends ArrayAdapter<String> implements Filterable {

    private List<String> mlistData = new ArrayList<String>();

    public AutoSuggestAdapter(@NonNull Context context, int layoutResource) {
        super(context, layoutResource);
    }

    /**
     * Clears and then copies the elements, so later changes to the caller's list don't show here;
     * it sends no notification itself.
     */
    public void setData(List<String> list) {
        mlistData.clear();
        mlistData.addAll(list);
    }

    @Override
    public int getCount() {
        return mlistData.size();
    }

    @Nullable
    @Override
    public String getItem(int position) {
        return mlistData.get(position);
    }

    public String getObject(int position) {
        return mlistData.get(position);
    }

    @NonNull
    @Override
    public Filter getFilter() {

        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                FilterResults filterResults = new FilterResults();
                if (charSequence != null) {
                    filterResults.values = mlistData;
                    filterResults.count = mlistData.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // Null text or an empty list leaves count at zero and takes the invalidated
                // branch.
                if (filterResults != null && filterResults.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
