package cn.privabex.trwuliu.driver.bean;

/**
 * 绑定银行卡预留电话
 */
public class BindReservedTelBean
{
	
}
