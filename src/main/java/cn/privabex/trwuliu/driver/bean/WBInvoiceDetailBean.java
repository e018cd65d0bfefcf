/*
 * Models a response envelope of code plus one DataBean detail record of string fields covering
 * billing, goods, driver and bank data. getStatus and getSystemShipper replace a null field with
 * an empty string and store it, so callers using them never see null.
 */
package cn.privabex.trwuliu.driver.bean;

public class WBInvoiceDetailBean {

	public String code;
	public DataBean returnData;

	/**
	 * Inner, non-static class, so direct construction needs an enclosing WBInvoiceDetailBean.
	 */
	public class DataBean {

		public String id;
		public String planCode;// “计划单编号”：运单的uuid
		public String status;
		public String jffs;// 计费方式，重量:1，运费:0
		public String sj;
		public String cph;
		public String lxsj;
		public String jj;
		public String thdz;
		public String shr;
		public String yqthrq;// 提货 日期
		public String yqdhrq;// 到货日期
		public String dw;// 单位

		public String sl;// 数量/total ------两个数量
		public String zzl;// 实际重量//totalplaned 总重量

		public String lc;// 里程//distance
		public String shdz;// 送货地址
		public String qycs;// 签运次数
		public String mdcs;// 提货次数

		public String zsl;// 计划重量
		public String yf;// 金额
		public String ztj;// 累计增送量

		public String driverid;// 司机id
		public String ownerid;
		public String aldriverid;
		public String createtime;
		public String hpsx;

		public String hpmc;// 货品名称
		public String ddh; // 运单号/计划单号
		public String systemShipper;//托运公司编号

		public String bankOwnerName;//开户姓名
		public String bankCard;//银行卡号
		public String payment;//开户银行
		public String billno;//发票号
		public String drivertel;

		public String confirmPriceB;//运费金额
		public String khdm;// 客户代码

		/**
		 * A status absent from the data comes back as "" rather than null, so string comparisons
		 * on it need no null check.
		 */
		public String getStatus() {
			if (status == null) {
				status = "";
			}
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getSystemShipper() {
			if (systemShipper == null) {
				systemShipper = "";
			}
			return systemShipper;
		}

		public void setSystemShipper(String systemShipper) {
			this.systemShipper = systemShipper;
		}
	}


}
