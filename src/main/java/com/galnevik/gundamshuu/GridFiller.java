/*
 * Contract for screens that load their items into a grid.
 */
package com.galnevik.gundamshuu;

public interface GridFiller {

    public void fillGrid();

}
