/*
 * Holds process-wide static state for a list of UgcModel items, plus labels, a loaded flag and a
 * selected URL. Every caller shares the same list instance. replaceAll and clear change it in
 * place rather than swapping it.
 */
package unnamed;

import com.belrelia.tunhuoji.model.LabelModel;
import com.belrelia.tunhuoji.model.UgcModel;

import java.util.ArrayList;
import java.util.List;

public class UgcStore {
    public static boolean loaded;

    public static String selectedUrl;

    public static ArrayList<UgcModel> ugcList = new ArrayList<>();

    public static List<LabelModel> labels = new ArrayList<>();

    public static int size() {
        return ugcList.size();
    }

    /**
     * Clears and refills the existing list, so references other code holds to ugcList see the new
     * contents.
     */
    public static void replaceAll(ArrayList<UgcModel> list) {
        ugcList.clear();
        ugcList.addAll(list);
    }

    public static boolean isEmpty() {
        return ugcList.isEmpty();
    }

    public static UgcModel getAt(int index) {
        return ugcList.get(index);
    }

    /**
     * Resets only selectedUrl and the list; loaded and labels keep their values.
     */
    public static void clear() {
        selectedUrl = null;
        ugcList.clear();
    }

    /**
     * Compares URLs with the first entry and returns false on an empty list. The ugc argument and
     * its URL must be non-null, or equals throws.
     */
    public static boolean isSameAsFirst(UgcModel ugc) {
        if (ugcList != null && !ugcList.isEmpty()) {
            return ugc.getUrl().equals(getAt(0).getUrl());
        }
        return false;
    }
}
