/*
 * Gson fills one shop id, group id, amount and currency id from JSON into this holder, which has
 * unchecked getters and setters.
 */
package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ShopDiagram {
    /**
     * idShop is Long while idGroup and idCurrency are Integer; all are wrappers and are null when
     * their key is absent.
     */
    @SerializedName("id_shop")
    @Expose
    private Long idShop;

    @SerializedName("id_group")
    @Expose
    private Integer idGroup;

    /**
     * The sum keeps the JSON decimal digits exactly as a BigDecimal.
     */
    @SerializedName("sum")
    @Expose
    private BigDecimal sum;

    @SerializedName("id_currency")
    @Expose
    private Integer idCurrency;

    public Long getIdShop() {
        return idShop;
    }

    public void setIdShop(Long idShop) {
        this.idShop = idShop;
    }

    public Integer getIdGroup() {
        return idGroup;
    }

    public void setIdGroup(Integer idGroup) {
        this.idGroup = idGroup;
    }

    public BigDecimal getSum() {
        return sum;
    }

    public void setSum(BigDecimal sum) {
        this.sum = sum;
    }

    public Integer getIdCurrency() {
        return idCurrency;
    }

    public void setIdCurrency(Integer idCurrency) {
        this.idCurrency = idCurrency;
    }
}
