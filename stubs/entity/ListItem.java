package entity;

/**
 * Part of the small replacement for BaseRecyclerViewAdapterHelper (not served here; see
 * adapter.HeaderFooterAdapter): an item of a MultiTypeAdapter, whose type picks its row layout.
 */
public interface ListItem {

    int getItemType();
}
