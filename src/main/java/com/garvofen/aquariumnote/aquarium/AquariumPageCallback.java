package com.garvofen.aquariumnote.aquarium;

/**
 * What an AquariumPageFragment asks of the activity that shows it. The activity hands itself to
 * the page through setData.
 */
public interface AquariumPageCallback {

    /**
     * The page's aquarium has been deleted from the database, so its page has to go.
     */
    void onAquariumDeleted();
}
