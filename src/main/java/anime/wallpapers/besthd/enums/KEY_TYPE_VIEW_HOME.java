/*
 * Gives each home tab kind an int code and maps a code back to its constant, so a tab choice can
 * be passed around as a plain int.
 */
package anime.wallpapers.besthd.enums;

public enum KEY_TYPE_VIEW_HOME {
    KEY_HOME_NEW(2),
    KEY_HOME_TOP(3),
    KEY_HOME_TOP_DOWNLOADED(4),
    KEY_HOME_ALBUM(5);

    private int value;

    KEY_TYPE_VIEW_HOME(int value) {
        this.value = value;
    }

    public static KEY_TYPE_VIEW_HOME getKey(int type) {
        for (KEY_TYPE_VIEW_HOME view : values())
            if (type == view.getValue()) return view;
        // Any code that matches no constant falls back to KEY_HOME_NEW, including 0, so this never
        // returns null.
        return KEY_HOME_NEW;
    }

    public int getValue() {
        return value;
    }

}
