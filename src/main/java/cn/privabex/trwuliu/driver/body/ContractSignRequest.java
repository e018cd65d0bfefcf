package cn.privabex.trwuliu.driver.body;

import java.util.List;

/**
 * 签署借款合同
 */
public class ContractSignRequest {
    private List<Long> list;

    public ContractSignRequest(List<Long> list) {
        this.list = list;
    }
}
