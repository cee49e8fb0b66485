/*
 * Receives the second-level item that was picked, together with its position within its parent's
 * sub-menu.
 */
package cn.com.mitebex.fitness.tabranking;

/**
 * 级联菜单选中了第二级的一项（value 为它在第二级中的位置）
 */
public interface CascadingMenuViewOnSelectListener {
    void getValue(MenuItem menu, int value);
}
