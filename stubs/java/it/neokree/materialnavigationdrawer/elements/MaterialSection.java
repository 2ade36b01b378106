package it.neokree.materialnavigationdrawer.elements;

import android.app.Fragment;
import android.content.Intent;

import it.neokree.materialnavigationdrawer.MaterialNavigationDrawer;
import it.neokree.materialnavigationdrawer.elements.listeners.MaterialSectionListener;

/**
 * Stand-in for the navigation drawer library's section (not served by any registry): a titled
 * drawer entry that shows a fragment, calls a listener or starts an intent.
 */
public class MaterialSection {

    private final String title;
    private final Object target;

    public MaterialSection(String title, Object target) {
        this.title = title;
        this.target = target;
    }

    public String getTitle() {
        return title;
    }

    /**
     * What tapping the section does.
     */
    public void select(MaterialNavigationDrawer drawer) {
        if (target instanceof Fragment) {
            drawer.setFragment((Fragment) target, title);
        } else if (target instanceof MaterialSectionListener) {
            ((MaterialSectionListener) target).onClick(this);
        } else {
            drawer.startActivity((Intent) target);
        }
    }
}
