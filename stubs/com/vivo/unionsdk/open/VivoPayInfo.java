// Stand-in for the vivo union SDK's pay request (not served by any registry).
package com.vivo.unionsdk.open;

public class VivoPayInfo {
    private final String productName, productDesc, orderAmount, cpOrderNumber;

    public VivoPayInfo(String productName, String productDesc, String orderAmount, String cpOrderNumber) {
        this.productName = productName;
        this.productDesc = productDesc;
        this.orderAmount = orderAmount;
        this.cpOrderNumber = cpOrderNumber;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }
}
