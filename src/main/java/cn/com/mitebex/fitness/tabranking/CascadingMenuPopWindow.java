/*
 * Shows a two-column popup for picking a first-level item and then, if it has children, one of its
 * children. Item names are copied into two list adapters. A click on the left column records the
 * clicked item in current and either fills the right column with its children or, for an item with
 * no children, reports its position and closes. A click on the right column reports the child
 * picked from current's sub-menu and closes. Both listeners are optional and may be set at any
 * time before a click.
 */
package cn.com.mitebex.fitness.tabranking;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 两级菜单弹窗（俱乐部 - 门店）：左列第一级，点有下一级的项在右列列出它的下一级。
 */
public class CascadingMenuPopWindow extends PopupWindow {
    /**
     * Kept by reference and indexed by left-column position, so its order must match the names
     * shown on the left.
     */
    private final ArrayList<MenuItem> menuItems;
    /**
     * Built once from a copy of the names, so items added to menuItems later do not appear in the
     * left column.
     */
    private final ArrayAdapter<String> firstAdapter;
    private final ArrayAdapter<String> secondAdapter;
    /**
     * The last left-column item clicked; the right column always lists its children, and
     * right-column positions index its sub-menu.
     */
    private MenuItem current;
    private CascadingMenuViewOnSelectListener menuViewOnSelectListener;
    private OneMenuViewOnSelectListener oneMenuViewOnSelectListener;

    public CascadingMenuPopWindow(Context context, ArrayList<MenuItem> menuItems) {
        super(context);
        this.menuItems = menuItems;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setBackgroundColor(0xFFFFFFFF);
        ListView first = new ListView(context);
        ListView second = new ListView(context);
        // Width 0 with weight 1 on both columns splits the popup width in half.
        root.addView(first, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(second, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        firstAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names(menuItems));
        secondAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        first.setAdapter(firstAdapter);
        second.setAdapter(secondAdapter);
        first.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                current = CascadingMenuPopWindow.this.menuItems.get(position);
                // Cleared before either branch, so a leaf click never leaves the previous item's
                // children showing.
                secondAdapter.clear();
                // For example, a club with no stores closes the popup right away and reports only
                // its left-column position.
                if (current.getSubMenu().isEmpty()) {
                    if (oneMenuViewOnSelectListener != null) {
                        oneMenuViewOnSelectListener.setOneClickLister(position);
                    }
                    dismiss();
                } else {
                    // Names are added in sub-menu order, so position n on the right maps back to
                    // current.getSubMenu().get(n).
                    secondAdapter.addAll(names(current.getSubMenu()));
                }
            }
        });
        second.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // current is null only if the right column was clicked before any left click, and
                // it is empty then.
                if (menuViewOnSelectListener != null && current != null) {
                    menuViewOnSelectListener.getValue(current.getSubMenu().get(position), position);
                }
                dismiss();
            }
        });
        setContentView(root);
        // Full width with wrapped height; each column is half the screen wide.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable together let the back key or a touch outside the popup
        // close it.
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable, even a transparent one, is set so that outside touches are
        // delivered to the popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * Returns a new list of names in the same order as items; an empty input gives an empty list.
     */
    private static List<String> names(List<MenuItem> items) {
        List<String> names = new ArrayList<String>();
        for (MenuItem item : items) {
            names.add(item.getName());
        }
        return names;
    }

    public void setMenuViewOnSelectListener(CascadingMenuViewOnSelectListener listener) {
        this.menuViewOnSelectListener = listener;
    }

    public void setOneMenuViewOnSelectListener(OneMenuViewOnSelectListener listener) {
        this.oneMenuViewOnSelectListener = listener;
    }
}
