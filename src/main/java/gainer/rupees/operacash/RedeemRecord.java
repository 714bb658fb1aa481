/*
 * Three public strings describing one redeem request, set by the constructor in argument order.
 */
package gainer.rupees.operacash;

public class RedeemRecord {

    public String type;
    public String txid;
    public String category;

    public RedeemRecord(String type, String txid, String category) {
        this.type = type;
        this.txid = txid;
        this.category = category;
    }
}
