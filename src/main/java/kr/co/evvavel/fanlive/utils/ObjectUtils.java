package kr.co.evvavel.fanlive.utils;

public class ObjectUtils {

    /**
     * True for null and for a text with nothing in it.
     */
    public static boolean isEmpty(Object object) {
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        return object == null;
    }
}
