/*
 * Holds a patch download address and the file's MD5 string, with plain getters and setters.
 */
package com.belrelia.tunhuoji.model;

/**
 * 热修复补丁
 */
public class FixPatchModel {
    private String patchUrl;
    private String fileMD5;

    public String getPatchUrl() {
        return patchUrl;
    }

    public void setPatchUrl(String patchUrl) {
        this.patchUrl = patchUrl;
    }

    /**
     * Kept as text; nothing here computes or compares it.
     */
    public String getFileMD5() {
        return fileMD5;
    }

    public void setFileMD5(String fileMD5) {
        this.fileMD5 = fileMD5;
    }
}
