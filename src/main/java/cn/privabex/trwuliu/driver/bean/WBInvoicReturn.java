/*
 * Models a response of code, a list of WBR rows and a total string that is set independently of
 * the list's size.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

public class WBInvoicReturn {

	public String code;
	public List<WBR> returnData;
	public String total;

	/**
	 * Non-static inner class whose fields, amounts and weights included, are all strings.
	 */
	public class WBR {

		public String id;
		public String billno;
		public String ddh;
		public String jffs;
		public String ztj;
		public String sj;
		public String sl;
		public String shr;
		public String shdz;
		public String lxsj;
		public String thdz;
		public String mdcs;
		public String qycs;
		public String yf;
		public String zsl;// 总重量
		public String yqthrq;
		public String yqdhrq;
		public String hpmc;
		public String hpsx;
		public String zzl;//折算重量
		public String cph;
		public String lc;

		public String dw;// 单位
		public String jj;// 临时加价

		public String driverid;
		public String ownerid;
		public String venderid;
		public String khdm;

		public String routeName;
	}

}
