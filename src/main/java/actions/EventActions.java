/*
 * Maps a small integer id to the action string of one of the SDK's local broadcast events, or for
 * id 5 to an intent extra key, through a single static lookup; the class holds no state and cannot
 * be instantiated.
 */
package actions;

/**
 * Names of the SDK's local broadcasts that the analytics receiver listens to (5: the extra that carries the
 * easy id).
 */
public final class EventActions {

    /**
     * Private and empty, so only the static lookup is used.
     */
    private EventActions() {
    }

    /**
     * Returns a fixed string per id: 1 to 3 are user events, 4 a push event, 6 to 12 discover
     * preview and page events, 13 to 24 card info scanning events and 25 a content push event;
     * callers pass the id, not the string, so the strings live only here.
     */
    public static String getName(int id) {
        switch (id) {
            case 1:
                return "com.rakuten.esd.sdk.events.user.login";
            case 2:
                return "com.rakuten.esd.sdk.events.user.logout";
            case 3:
                return "com.rakuten.esd.sdk.events.user.easyid";
            case 4:
                return "com.rakuten.esd.sdk.events.push.notify";
            case 5:
                return "easyid";
            case 6:
                return "com.rakuten.esd.sdk.events.discover.visitpreview";
            case 7:
                return "com.rakuten.esd.sdk.events.discover.redirectpreview";
            case 8:
                return "com.rakuten.esd.sdk.events.discover.showmorepreview";
            case 9:
                return "com.rakuten.esd.sdk.events.discover.tappreview";
            case 10:
                return "com.rakuten.esd.sdk.events.discover.visitpage";
            case 11:
                return "com.rakuten.esd.sdk.events.discover.redirectpage";
            case 12:
                return "com.rakuten.esd.sdk.events.discover.tappage";
            case 13:
                return "com.rakuten.esd.sdk.events.cardinfo.number.scanned";
            case 14:
                return "com.rakuten.esd.sdk.events.cardinfo.number.scan.failed";
            case 15:
                return "com.rakuten.esd.sdk.events.cardinfo.scanui.user.manual";
            case 16:
                return "com.rakuten.esd.sdk.events.cardinfo.session.end";
            case 17:
                return "com.rakuten.esd.sdk.events.cardinfo.scanui.user.scan";
            case 18:
                return "com.rakuten.esd.sdk.events.cardinfo.cardtype.identified";
            case 19:
                return "com.rakuten.esd.sdk.events.cardinfo.cardtype.identify.failed";
            case 20:
                return "com.rakuten.esd.sdk.events.cardinfo.expiry.scanned";
            case 21:
                return "com.rakuten.esd.sdk.events.cardinfo.expiry.scan.failed";
            case 22:
                return "com.rakuten.esd.sdk.events.cardinfo.cardtype.modified";
            case 23:
                return "com.rakuten.esd.sdk.events.cardinfo.number.modified";
            case 24:
                return "com.rakuten.esd.sdk.events.cardinfo.expiry.modified";
            case 25:
                return "com.rakuten.esd.sdk.events.contentpush.pageload";
            // Ids outside 1 to 25, such as 0 or 26, throw rather than return null, so a caller
            // with an unchecked id must catch IllegalArgumentException.
            default:
                throw new IllegalArgumentException("Unknown id: " + id);
        }
    }
}
