/*
 * Maps the codes 1, 2 and 3 to their names; any other code yields the four-letter string "null",
 * not a null reference.
 */
package app.util.enums;

public final class BoundsTypeNames {
    public static String nameOf(int type) {
        String name;
        if (type == 1) {
            name = "INFLEXIBLE";
        } else if (type == 2) {
            name = "FLEXIBLE_UPPER_BOUND";
        } else if (type == 3) {
            name = "FLEXIBLE_LOWER_BOUND";
        } else {
            name = "null";
        }

        return name;
    }
}
