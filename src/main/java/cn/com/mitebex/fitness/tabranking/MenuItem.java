/*
 * One menu entry with a display name and a list of child entries, which is empty for a leaf.
 */
package cn.com.mitebex.fitness.tabranking;

import java.util.ArrayList;

/**
 * 级联菜单的一项：名称和它的下一级（俱乐部下的门店）
 */
public class MenuItem {
    private String name;
    /**
     * Starts out empty, so it is never null. Callers add children straight into the returned list.
     */
    private ArrayList<MenuItem> subMenu = new ArrayList<MenuItem>();

    public MenuItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ArrayList<MenuItem> getSubMenu() {
        return subMenu;
    }
}
