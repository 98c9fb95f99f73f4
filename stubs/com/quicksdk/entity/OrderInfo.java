// Stand-in for QuickSDK's OrderInfo (a channel SDK no registry serves): keeps what is set.
// A game's build uses QuickSDK's own.
package com.quicksdk.entity;

public class OrderInfo {

    private String cpOrderID;
    private String goodsName;
    private String goodsID;
    private int count;
    private int amount;

    public String getCpOrderID() {
        return cpOrderID;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
