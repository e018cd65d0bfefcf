/*
 * setData builds a fixed query string around the image value and stores it encoded, so getData
 * never returns the raw argument.
 */
package cn.privabex.trwuliu.driver.dto.request;

import cn.privabex.trwuliu.driver.utils.Base64;

public class PoundAutoRecognitionRequest {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        String param = "object_type=weight_invoice&pos_tag=false&prob_tag=false&image="+data;

        this.data = Base64.encode(param.getBytes());
    }
}
