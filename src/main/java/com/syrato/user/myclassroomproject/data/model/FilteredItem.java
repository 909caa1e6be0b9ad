package com.syrato.user.myclassroomproject.data.model;

/**
 * A selectable chip (language, day, age range...); not persisted. Equality is identity, so lists
 * find the very item that was tapped.
 */
public class FilteredItem {

    private String name;

    /**
     * Starts false; only setSelected changes it, and no other item is cleared.
     */
    private boolean selected;

    public FilteredItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
