/*
 * Card data holder whose fields each carry an EMV tag through LKLEmvTagDefined, readable at
 * runtime by reflection. The constructor sets four fields. cardBalance is set by neither the
 * constructor nor any method here, so its getter returns null unless the field is written
 * reflectively.
 */
package cn.com.fenvetix.platform.watch.bean;

public class LKLEmvCardInfo {

    /** 卡有效期 */
    @LKLEmvTagDefined(tag = 0x5F24)
    private String cardExpirationDate;
    /** 卡号 */
    @LKLEmvTagDefined(tag = 0x5A)
    private String cardNo;
    /** 接口设备序列号 */
    @LKLEmvTagDefined(tag = 0x9F1E)
    private String interface_device_serial_number;
    /** 卡序列号 */
    @LKLEmvTagDefined(tag = 0x5F34)
    private String card_sequence_number;
    /** 卡余额 */
    @LKLEmvTagDefined(tag = 0x9F79)
    private String cardBalance;

    /**
     * Arguments map in order to card number, interface device serial number (0x9F1E), card
     * sequence number and expiry date. Swapping the middle two would silently cross the two serial
     * values.
     */
    public LKLEmvCardInfo(String cardNo, String cardSellNmber, String cardSeq, String card_expiry_date) {
        this.cardNo = cardNo;
        this.interface_device_serial_number = cardSellNmber;
        this.card_sequence_number = cardSeq;
        this.cardExpirationDate = card_expiry_date;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getInterface_device_serial_number() {
        return interface_device_serial_number;
    }

    public String getCard_sequence_number() {
        return card_sequence_number;
    }

    public String getCardExpirationDate() {
        return cardExpirationDate;
    }

    public String getCardBalance() {
        return cardBalance;
    }


}
