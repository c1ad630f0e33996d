/*
 * Static helper that picks a random whole number in a range.
 */
package app.quest.dwarfcannon;

class RandomUtil {

    private RandomUtil() {

    }

    public static int randomInt(final double min,
                                final double max) {
        // The random value lies in [min, max + 1) and the cast truncates it, so for non-negative
        // whole bounds the result runs from min to max inclusive; for example, 2 and 5 give 2 to
        // 5.
        final double rand = (Math.random() * ((max - min) + 1)) + min;
        return (int) rand;
    }

}
