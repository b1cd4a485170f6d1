/*
 * Defines the navigation drawer sections, each with a numeric id and a title resolved from string
 * resources, and builds an ordered map of LeftMenuItem rows for the drawer. The map keys are
 * consecutive positions from 0. LinkedHashMap keeps insertion order, so iteration follows drawer
 * order. The entries included depend on the flavor from CurrentFlavor and, for Bokon, on whether
 * the signed-in user has the choice flag.
 */
package com.qualerel.utils;

import com.bokon.android.R;
import com.qualerel.data.OAuthCredentials;
import com.qualerel.reader.ReaderApplication;

import java.util.LinkedHashMap;

public enum DrawerSections {

    LIBRARY( 0, R.string.library ),
    SEARCH( 1, R.string.search ),
    DISCOVER( 2, R.string.discover ),
    BROWSE( 3, R.string.browse ),
    CHOICE( 4, R.string.choice ),
    SETTINGS( 5, R.string.settings);

    private int id;
    private String title;

    DrawerSections( int id, int title ) {
        this.id = id;
        // Titles are resolved once when the enum initializes, so the app context must already
        // exist. A later locale change does not update these cached titles.
        this.title = ReaderApplication.getAppContext().getString( title );
    }

    public int id() {
        return id;
    }
    public String getTitle() { return title; }

    /**
     * Holder for one drawer row: the section id, the title text and an icon drawable resource.
     */
    public static class LeftMenuItem {

        public int mId;
        public String txtTitle;
        public int imgIconResource;

        public LeftMenuItem( int id, String title, int imgIconResource ) {
            this.mId = id;
            this.imgIconResource = imgIconResource;
            this.txtTitle = title;
        }
    }

    public static LinkedHashMap<Integer, LeftMenuItem> getDrawerSectionsMap(boolean showDiscover) {

        LinkedHashMap<Integer, LeftMenuItem> sectionsHashMap = new LinkedHashMap<>();

        if (CurrentFlavor.isBokon()) {

            sectionsHashMap.put(0, new LeftMenuItem(LIBRARY.id, LIBRARY.title, R.drawable.icon_library));
            sectionsHashMap.put(1, new LeftMenuItem(SEARCH.id, SEARCH.title, R.drawable.search_icon));

            // Positions after SEARCH are handed out with nextId++, so adding CHOICE shifts the
            // later rows. With CHOICE, DISCOVER, BROWSE and SETTINGS sit at 3, 4 and 5; without it
            // they sit at 2, 3 and 4.
            int nextId = 2;
            OAuthCredentials authCredentials = OAuthCredentials.getOAuthCredentials(ReaderApplication.getAppContext());
            // CHOICE is added only when the credentials, the user and the choice flag are all
            // present. Its title is fetched from resources again instead of using the enum's
            // cached title.
            if (authCredentials != null && authCredentials.getUser() != null && authCredentials.getUser().getHasPfChoice()) {
                sectionsHashMap.put(nextId++, new LeftMenuItem(CHOICE.id, ReaderApplication.getAppContext().getString(R.string.choice), R.drawable.icon_klub_qualerel));
            }
            sectionsHashMap.put(nextId++, new LeftMenuItem(DISCOVER.id, DISCOVER.title, R.drawable.icon_discover));
            sectionsHashMap.put(nextId++, new LeftMenuItem(BROWSE.id, BROWSE.title, R.drawable.icon_browse));
            sectionsHashMap.put(nextId++, new LeftMenuItem(SETTINGS.id, SETTINGS.title, R.drawable.icon_settings));
        } else {
            // Other flavors get five fixed rows at positions 0 to 4 and never include CHOICE.
            sectionsHashMap.put(0, new LeftMenuItem(LIBRARY.id, LIBRARY.title, R.drawable.icon_library));
            sectionsHashMap.put(1, new LeftMenuItem(SEARCH.id, SEARCH.title, R.drawable.search_icon));
            sectionsHashMap.put(2, new LeftMenuItem(DISCOVER.id, DISCOVER.title, R.drawable.icon_discover));
            sectionsHashMap.put(3, new LeftMenuItem(BROWSE.id, BROWSE.title, R.drawable.icon_browse));
            sectionsHashMap.put(4, new LeftMenuItem(SETTINGS.id, SETTINGS.title, R.drawable.icon_settings));
        }

        return sectionsHashMap;
    }
}
