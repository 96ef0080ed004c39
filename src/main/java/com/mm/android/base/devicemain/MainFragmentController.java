/*
 * Singleton set of hidden titles: hide adds a title, show removes it and isHidden tests for it.
 * All three are synchronized on the instance, so every thread sees one consistent set.
 */
package com.mm.android.base.devicemain;

import java.util.HashSet;
import java.util.Set;

/** Which of the main screen's function pages are hidden, by title. */
public class MainFragmentController {

    private static final MainFragmentController instance = new MainFragmentController();

    private final Set<String> hidden = new HashSet<>();

    public static MainFragmentController getInstance() {
        return instance;
    }

    public synchronized void hide(String title) {
        // Adding a title twice keeps one entry, so a single show undoes any number of hides.
        hidden.add(title);
    }

    public synchronized void show(String title) {
        hidden.remove(title);
    }

    public synchronized boolean isHidden(String title) {
        return hidden.contains(title);
    }
}
