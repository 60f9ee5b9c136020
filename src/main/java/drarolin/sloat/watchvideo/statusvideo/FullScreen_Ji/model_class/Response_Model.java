/*
 * Gson model of the success flag and message that the API answers carry. A missing "success" key
 * leaves the primitive false, so an answer without it reads as failed; a missing "message" key
 * leaves null.
 */
package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The envelope of every MobileAPI answer; its "data" is read by JsonParser.
 */
public class Response_Model implements Serializable {

    @Expose
    @SerializedName("success")
    private boolean success;

    @Expose
    @SerializedName("message")
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
