package com.alipay.euler.andfix.patch;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for AndFix's patch manager, which no registry serves: it keeps the patch files it is
 * given, copied into the app's files dir under the app version set in init, and loads the ones
 * kept for that version. Changing the running code by a patch is beyond it.
 */
public class PatchManager {

    private final Context context;
    private File dir;
    private final List<File> loaded = new ArrayList<>();

    public PatchManager(Context context) {
        this.context = context;
    }

    public void init(String appVersion) {
        // This keeps one folder per version and never deletes any. AndFix instead deletes its
        // patches when init gets a new version.
        dir = new File(new File(context.getFilesDir(), "apatch"), String.valueOf(appVersion));
        dir.mkdirs();
    }

    public void loadPatch() {
        loaded.clear();
        File[] files = dir.listFiles();
        if (files != null) {
            loaded.addAll(Arrays.asList(files));
        }
    }

    public void addPatch(String path) throws IOException {
        File kept = new File(dir, new File(path).getName());
        Files.copy(new File(path).toPath(), kept.toPath(), StandardCopyOption.REPLACE_EXISTING);
        if (!loaded.contains(kept)) {
            loaded.add(kept);
        }
    }

    /**
     * The patch files loaded and added, for tests.
     */
    public List<File> getLoadedPatches() {
        return loaded;
    }
}
