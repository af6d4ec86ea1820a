package adapter;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import entity.ListItem;

/**
 * Part of the small replacement for BaseRecyclerViewAdapterHelper (not served here; see
 * HeaderFooterAdapter): an adapter whose items (entity.ListItem) each name their type, and each
 * type its row layout (layouts.getValue().put(type, layoutId)).
 */
public abstract class MultiTypeAdapter<T, VH extends BaseViewHolder> extends HeaderFooterAdapter<T, VH> {

    public final Layouts layouts = new Layouts();

    public MultiTypeAdapter() {
        super(0, null);
    }

    @Override
    protected int getDataItemViewType(int index) {
        return ((ListItem) data.get(index)).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.getValue().get(viewType);
    }

    /** The row layout of each item type. */
    public static class Layouts {
        private final SparseIntArray value = new SparseIntArray();

        public SparseIntArray getValue() {
            return value;
        }
    }
}
