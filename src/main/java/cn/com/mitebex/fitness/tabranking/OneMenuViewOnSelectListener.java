/*
 * Receives the position of a first-level item that had no children when it was clicked.
 */
package cn.com.mitebex.fitness.tabranking;

/**
 * 级联菜单选中了没有下一级的第一级项（status 为它的位置）
 */
public interface OneMenuViewOnSelectListener {
    void setOneClickLister(int status);
}
