package com.peldevik.reflex.tools;

public class ReflexUtil {
    /**
     * Returns null when the class is not in the build.
     */
    public static Class<?> getClass(String className) {
        try {
            // Class.forName also runs the class's static initialisers. Errors other than
            // ClassNotFoundException, such as a linkage error, still propagate.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
