package cn.privabex.trwuliu.driver.bean;

/**
 * 油品价格
 */
public class GasStationPrice {
    private String mode;
    private double price;
    private int type;

    public String getMode() {
        return mode;
    }

    public double getPrice() {
        return price;
    }

    public int getType() {
        return type;
    }
}
