/*
 * Pairs a license plate with a phone string given to its only constructor; both fields stay public
 * and mutable.
 */
package cn.privabex.trwuliu.driver.bean;

public class Driver {
	public String licensePlate;
	public String driverPhone;
	public Driver(String carno ,String tel){
		this.licensePlate =carno;
		this.driverPhone =tel;
	}
}
