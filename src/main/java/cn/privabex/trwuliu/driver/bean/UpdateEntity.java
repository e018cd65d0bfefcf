/*
 * Serializable holder of a download URL, version name, description and status.
 */
package cn.privabex.trwuliu.driver.bean;

import java.io.Serializable;

public class UpdateEntity  implements Serializable {

    public String downloadUrl;
    public String versionName;
    public String upgradeDesc;
    public int status;
}
