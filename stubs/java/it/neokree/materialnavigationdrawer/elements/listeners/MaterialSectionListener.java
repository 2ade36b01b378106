package it.neokree.materialnavigationdrawer.elements.listeners;

import it.neokree.materialnavigationdrawer.elements.MaterialSection;

/**
 * Stand-in for the navigation drawer library's section listener (not served by any registry):
 * called when its section is tapped.
 */
public interface MaterialSectionListener {
    void onClick(MaterialSection section);
}
