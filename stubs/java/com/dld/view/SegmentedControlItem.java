/*
 * Stand-in for the segmented control library's item (com.dld.view is served by no registry): one
 * segment's title.
 */
package com.dld.view;

public class SegmentedControlItem {
    private final String name;

    public SegmentedControlItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
