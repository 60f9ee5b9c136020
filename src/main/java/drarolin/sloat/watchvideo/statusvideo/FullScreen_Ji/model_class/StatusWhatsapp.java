/*
 * Pairs a File with an int view type. Both setters return this, so calls can be chained; viewType
 * is 0 until set.
 */
package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class;

import java.io.File;

public class StatusWhatsapp {

    private File file;
    private int viewType;

    public StatusWhatsapp setFile(File file) {
        this.file = file;
        return this;
    }

    public int getViewType() {
        return viewType;
    }

    public File getFile() {
        return file;
    }

    public StatusWhatsapp setViewType(int viewType) {
        this.viewType = viewType;
        return this;
    }


}
