/*
 * Holds one card's values in private fields, read and written only through plain getters and
 * setters: an id, a count, an int hot flag, two prices and a cover picture string.
 */
package com.app.meiyuan.bean;

public class CorrectCardObject
{

    public int getCardid()
    {
        return cardid;
    }

    public void setCardid(int cardid)
    {
        this.cardid = cardid;
    }

    public int getNum()
    {
        return num;
    }

    public void setNum(int num)
    {
        this.num = num;
    }

    public int getIs_hot()
    {
        return is_hot;
    }

    public void setIs_hot(int is_hot)
    {
        this.is_hot = is_hot;
    }

    /**
     * The sale price is a double but card_price is an int, so a fractional sale price cannot go
     * into setCard_price without a cast.
     */
    public double getCard_sale_price()
    {
        return card_sale_price;
    }

    public void setCard_sale_price(double card_sale_price)
    {
        this.card_sale_price = card_sale_price;
    }

    public int getCard_price()
    {
        return card_price;
    }

    public void setCard_price(int card_price)
    {
        this.card_price = card_price;
    }

    public String getCoverpic()
    {
        return coverpic;
    }

    public void setCoverpic(String coverpic)
    {
        this.coverpic = coverpic;
    }

    /**
     * Until a setter runs, the numeric fields read 0 or 0.0 and coverpic reads null.
     */
    private int cardid;
    private int num;
    private int is_hot;
    private double card_sale_price;
    private int card_price;
    private String coverpic;
}
