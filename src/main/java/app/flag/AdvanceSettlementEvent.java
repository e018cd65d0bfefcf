package app.flag;

/**
 * 提前结算完成事件
 */
public class AdvanceSettlementEvent {

}
