package cn.privabex.trwuliu.driver.bean;

import java.util.List;

/**
 * Invoice response; the returnData class is declared but no field of that type is declared in
 * InvoiceBean.
 */
public class InvoiceBean {
	public String code;
	public class returnData{
		public int total;
		public List<item> list;
		public class item{
			public String billId;	// 运单ID
			public String id;	// 主键ID
			public String invoiceName;	//开票名称
			public String invoiceCode;	// 发票代码
			public String code;	// 发票号码
			public String billCode;	//运单编号
			public String billPrice;// 单价
			public String billWeight;	//重量
			public String billType;	//单位
			public String amountPayable;//	价税合计
			public String cargoName;	//货品名称
			public String ownerId;  //货主ID
			public String venderId;  //车主ID
			public String driverId;	//司机ID
			public String payInvoiceId;	//付款单ID
			public String taxRate;	//税率
			
			/**
			 * Reception and backstage deductions mirror each other and are kept as strings.
			 */
			public String receptionBillTotalPrice;	//接货总价
			public String receptionDeductWeightMisc;	//接货过弹力
			public String receptionDeductOilCard;	//接货油卡
			public String receptionDeductMoney;	//接货现金
			public String receptionDeductOther;	//接货其他
			
			public String backstageBillTotalPrice;	//货主总价
			public String backstageDeductMoney;	//货主现金
			public String backstageDeductWeightMisc;	//货主过弹力
			public String backstageDeductOilCard;	//货主油卡
			public String backstageDeductOther;	//货主其他
			
			/**
			 * Primitive booleans default to false when the value is absent.
			 */
			public boolean state;
			public boolean whetherClose;//	是否已结束
			public long createTime;	//创建时间
			public String orgid;	//公司ID
			public String creator;	//创建者
			public String remark;	//备注			
		}
	}
}
