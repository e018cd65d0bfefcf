package cn.privabex.trwuliu.driver.bean;

import java.util.List;

/**
 * Holds code plus the nested types returnData and item. Neither nested type is used by a field in
 * this class.
 */
public class WayBillMoney {

	public String code;

	/**
	 * A non-static inner class, so creating it needs a WayBillMoney instance. An item in turn
	 * needs a returnData instance.
	 */
	public class returnData {

		public int total;
		public List<item> list;

		public class item {

			/**
			 * A primitive double, so a missing total reads as 0.0.
			 */
			public double zj;
			public String cargoName;
			//运单id:waybill_numbers  或者 付款单id:pay_invoice_id
			//14 运费/10 吨公里费/15 异提费
			public String billType;
			//是运单单号还是付款单的单号
			public String billCode;
			//  运单或者付款单的uuid
			public String billId;
			public String id;
			/**
			 * A primitive long, so an absent createTime reads as 0.
			 */
			public long createTime;
			public String taxRate;//税率
			public String creator;//收单人
			public String remark;//备注
			public String venderId;//请求的供应商公司的uuid
			public String driverId;//收单司机的uuid
			public String payInvoiceId;//付款单的uuid
			public String invoiceCode;//提交发票或者提交付款时的发票订单编号
			public String invoiceName;//发票抬头名称
			public String ownerId; //货主id
			public String receptionBillTotalPrice;//提交发票时填写的总金额
			public String receptionDeductMoney; //提交发票时填写的扣款
			public String receptionDeductOilCard; //提交发票时填写的石油卡
			public String receptionDeductOther; //提交发票时填写的其他扣款
			public String receptionDeductWeightMisc; // 提交发票时填写的杂费
			public String code;//提交付款时生成的code
			//billWeight车次付款记录里，标示是第几车，billWeight为1的那笔数据不识别和赋号
			//billWeight计费重量付款记录里，billWeight标示的是计费重量
			//billWeight里程付款记录里，billWeight标示的是里程
			//billWeight吨公里付款记录里，billWeight标示的是吨公里
			public String billWeight;
			//billPrice车次付款记录里，标示是单价运费总价，billWeight为1的那笔数据不识别
			//billPrice计费重量付款记录里，billWeight标示的吨价贵单价
			//billPrice里程付款记录里，billPrice标示的是公里单价
			//billPrice吨公里付款记录里，billPrice标示的是吨公里单价
			public String billPrice;

			/**
			 * The UI flags below are all primitive booleans, so each starts as false until set.
			 */
			public boolean isitemSelect; //每一个item是否被选中的标记
			//有三态
			//false 表示没被查看
			//true 表示有被查看过
			//state true表示没被展开，即是没被状态  false 表示被展开，即是展开状态
			public boolean state;
			public boolean whetherClose;//关闭
			//第一次进来全部关闭，如果点击其中的体量或者运费全部打开，关闭其他的
			public boolean isCheck;//判断是否是没数据的标记
			public String orgid;//企业id


		}

	}

}
