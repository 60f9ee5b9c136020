/*
 * Holds a chip's tag id, label and highlight state. ActivityVideoList fills it from a language,
 * treats id 0 as the all-languages filter and keeps exactly one item selected.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.model;

/**
 * One tag chip of the list screens (not from JSON).
 */
public class Tagitems {

    private int mTagId;

    private String mTagName;

    private boolean selected;

    public int getmTagId() {
        return mTagId;
    }

    public void setmTagId(int mTagId) {
        this.mTagId = mTagId;
    }

    public String getmTagName() {
        return mTagName;
    }

    public void setmTagName(String mTagName) {
        this.mTagName = mTagName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
