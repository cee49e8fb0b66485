/*
 * Keeps rows in mList, which subclasses read in getView. setList replaces the list, setLists
 * appends to it and clear empties it, and each then refreshes the view.
 */
package cn.com.mitebex.fitness.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 基于 ArrayList 的列表适配器: 子类只写 getView
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected ArrayList<T> mList = new ArrayList<T>();

    public ArrayListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the live list; changes made through it appear only after notifyDataSetChanged.
     */
    public ArrayList<T> getList() {
        return mList;
    }

    /** 换成 list 的数据并刷新 (null 为清空) */
    public void setList(ArrayList<T> list) {
        // The given list is held, not copied, so later changes the caller makes show on the next
        // refresh.
        mList = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /** 把 list 加到后面并刷新 */
    public void setLists(ArrayList<T> list) {
        // A null list appends nothing but still refreshes.
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
