/*
 * Mutable order record that holds the title, description and amount as strings, with the amount
 * written as a decimal string such as "6.00". getDefaultItem builds a new 2.00 item on each call.
 * The three gift items are shared static instances, so calling a setter on one changes it for
 * every user.
 */
package com.ixrilor.huochaizzx2.vivo.pay;

public class OrderItem {
    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public OrderItem(String title,String desc,String amount){
        orderTitle = title;
        orderDesc = desc;
        orderAmount = amount;
    }

    /**
     * These fields are package-private, so classes in this package can read and write them without
     * the accessors.
     */
    String orderTitle;
    String orderDesc;
    String orderAmount;

    public static OrderItem getDefaultItem(){
        return new OrderItem("购买皮肤","购买皮肤","2.00");
    }

    public static OrderItem orderGift1 = new OrderItem("6元礼包","6元礼包","6.00");
    public static OrderItem orderGift2 = new OrderItem("28元礼包","28元礼包","28.00");
    public static OrderItem orderGift3 = new OrderItem("68元礼包","68元礼包","68.00");
}
