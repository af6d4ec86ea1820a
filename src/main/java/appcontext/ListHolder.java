package appcontext;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

import model.Item;

import java.util.List;

import com.google.android.gms.ads.AdSize;

/**
 * List Holder
 */
public class ListHolder {
    /**
     * 列表数据
     */
    public final List<Item> items;

    /**
     * 列表保存单元构造器
     * 
     * @param context
     *            上下文
     * @param items
     *            List列表
     * @param args
     *            参数
     * @param adSize
     *            广告尺寸
     */
    public ListHolder(@RecentlyNonNull Context context, 
            @RecentlyNonNull List<Item> items, 
            @RecentlyNonNull Bundle args, 
            AdSize adSize) {
        // Only the items reference is stored, without a copy; context, args and adSize are
        // accepted but not kept.
        this.items = items;
    }
}
