package listener;

import android.view.View;

import adapter.HeaderFooterAdapter;

/**
 * Part of the small replacement for BaseRecyclerViewAdapterHelper (not served here; see
 * adapter.HeaderFooterAdapter): told when a data row is tapped, with the row's index in the
 * adapter's data (the header row not counted).
 */
public interface ItemClickCallback {

    void onItemClicked(HeaderFooterAdapter<?, ?> adapter, View view, int position);
}
