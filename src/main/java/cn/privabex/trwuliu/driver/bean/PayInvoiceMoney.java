/*
 * Holds a code and declares the nested returnData type, which pairs an int total with a list of
 * item rows of payable invoice values.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

public class PayInvoiceMoney {
	public String code;
	public class returnData{
		public int total;
		public List<item> list;
		public class item{
			public String id;		
			public String payInvoiceId;     //应付发票ID
			public String invoiceName;       //发票名称
			public String payeeName;       //收款人名字
			public String amountPayable;   //应付总金额
			public String paidAmount;      //已付总金额
			/**
			 * A long, while the status and amount fields next to it are Strings.
			 */
			public long   applicationTime;   //申请时间
			public String payStatus;   //付款状态
			public String auditStatus;	//审查状态
			public String pushStatus;	//推送状态
			public String code;	//发票编号
			public String btnOpts;
		}
	}
}
