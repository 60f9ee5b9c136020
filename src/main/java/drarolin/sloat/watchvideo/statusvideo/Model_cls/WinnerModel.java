/*
 * Plain holder for one paid user's name, mobile number, amount, image and transaction id, all kept
 * as strings and set one by one through setters.
 */
package drarolin.sloat.watchvideo.statusvideo.Model_cls;

/**
 * One paid user of the hub's ticker, read from assets/paid_user.json.
 */
public class WinnerModel {

    private String name;
    private String mobileNumber;
    /**
     * Stored as text, so no number format is checked here and any arithmetic on it has to parse it
     * first.
     */
    private String amount;
    private String userImage;
    private String transactionId;

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
