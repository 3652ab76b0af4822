/*
 * Offer variant that adds shop, user, contact and unfreeze-time fields and fixes its action rules:
 * payment is never offered, repeating always is, and cancelling depends on status and the partial
 * flag.
 */
package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class OfferByUser extends Offer{

    @SerializedName("id_shop")
    @Expose
    private Long idShop;

    @SerializedName("to_contact")
    @Expose
    private String toContact;

    @SerializedName("id_usr")
    @Expose
    private Long idUsr;

    @SerializedName("unfreeze_time")
    @Expose
    private Date unfreezeTime;


    /**
     *
     * @return
     *     The idShop
     */
    public Long getIdShop() {
        return idShop;
    }

    /**
     *
     * @param idShop
     *     The id_shop
     */
    public void setIdShop(Long idShop) {
        this.idShop = idShop;
    }

    /**
     *
     * @return
     *     The idUsr
     */
    public Long getIdUsr() {
        return idUsr;
    }

    /**
     *
     * @param idUsr
     *     The id_usr
     */
    public void setIdUsr(Long idUsr) {
        this.idUsr = idUsr;
    }

    /**
     *
     * @return
     *     The toContact
     */
    public String getToContact() {
        return toContact;
    }

    /**
     *
     * @param toContact
     *     The to_contact
     */
    public void setToContact(String toContact) {
        this.toContact = toContact;
    }

    public Date getUnfreezeTime() {
        return unfreezeTime;
    }

    public void setUnfreezeTime(Date unfreezeTime) {
        this.unfreezeTime = unfreezeTime;
    }

    @Override
    public boolean canCancel() {
        // True only when status is none of 1, 2 or 4 and partial is false. Both values are unboxed
        // here, so a null status or partial throws NullPointerException. Example: status 3 with
        // partial false gives true; status 0 with partial true gives false; status 2 gives false
        // before partial is read.
        return getStatus() != 1 && getStatus() !=2 && getStatus() != 4 && getPartial() != true;
    }

    @Override
    public boolean canPay() {
        return false;
    }

    @Override
    public boolean canRepeat() {
        return true;
    }
}
